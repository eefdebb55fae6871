/*
 * Pulls notifications for a NotificationPullJob. The worker thread POSTs InitPostBuilder's init
 * data as UTF-8 text to ApiConfig.pullUrl with signature, timestamp and key headers, and returns
 * the response body, or null on any failure. onPostExecute parses the body as a JSON array, passes
 * each element to NotificationScheduler.scheduleCreation and finishes the job. A null body or an
 * exception finishes the job with a reschedule instead.
 */
package app.tools;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.gameanalytics.tools.notification.service.NotificationPullJob;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NotificationPullTask extends BackgroundTask {
    public final JobParameters parameters;
    public final NotificationPullJob job;

    public NotificationPullTask(NotificationPullJob notificationPullJob, Context context, JobParameters jobParameters) {
        // Passing the context makes args {context}, so args is never null and doInBackground
        // always runs with args[0] as that context.
        super(context);
        this.job = notificationPullJob;
        this.parameters = jobParameters;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        String readLine;
        HttpURLConnection connection = null;
        try {
            Context context = (Context) args[0];
            connection = (HttpURLConnection) new URL(ApiConfig.pullUrl).openConnection();
            // The signature starts as a random UUID without dashes, 32 hex characters, and sign
            // replaces it with a value built from the timestamp. If signing throws, the random
            // string is sent unchanged in x-api-cg.
            String signature = UUID.randomUUID().toString().replace("-", "");
            String timestamp = Long.toString(System.currentTimeMillis());
            try {
                signature = Preconditions.sign(timestamp, signature);
                // Line breaks are stripped because an HTTP header value may not contain them.
                signature = signature.replace("\n", "");
            } catch (Exception e) { }
            connection.setRequestProperty("x-api-cg", signature);
            connection.setRequestProperty("x-api-ts", timestamp);
            connection.setRequestProperty("x-api-key", ApiConfig.apiKey);
            // Ten seconds each to connect and to wait for data; a timeout throws and ends in a
            // null result.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setInstanceFollowRedirects(false);
            OutputStream outputStream = connection.getOutputStream();
            InitPostBuilder postBuilder = new InitPostBuilder(context);

            // StandardCharsets exists from API 19. Older versions name the charset instead, which
            // gives the same UTF-8 bytes.
            if (Build.VERSION.SDK_INT >= 19) {
                outputStream.write(postBuilder.buildInitData().toString().getBytes(StandardCharsets.UTF_8));
            } else {
                outputStream.write(postBuilder.buildInitData().toString().getBytes("UTF-8"));
            }
            outputStream.close();
            // For an error status such as 404 or 500, getInputStream throws IOException, so the
            // method returns null.
            InputStream inputStream = connection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            
            // readLine drops line breaks, so a body sent over several lines is joined into one.
            // JSON treats those breaks as whitespace, so parsing is unaffected.
            while ((readLine = bufferedReader.readLine()) != null) {
                sb.append(readLine);
            }
            
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            // Releases the connection and its streams once the body is read, or on failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        String body = (String) obj;
        JobParameters jobParameters = this.parameters;
        NotificationPullJob notificationPullJob = this.job;
        // A null body means the request failed, so the job is finished with a reschedule.
        if (body == null) {
            CompatHelper.finishPullJobWithReschedule(notificationPullJob, jobParameters);
            return;
        }
        try {
            JSONArray notifications = new JSONArray(body);
            for (int i = 0; i < notifications.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and that null is
                // still passed to scheduleCreation.
                JSONObject notification = notifications.optJSONObject(i);
                Context pullJobContext = NotificationEnumHelper.pullJobContext(notificationPullJob);
                NotificationScheduler.scheduleCreation(pullJobContext, notification);
            }
            // Reached only after every element was handed on. If one throws midway, the earlier
            // ones stay scheduled and the job is still rescheduled.
            CompatHelper.finishPullJob(notificationPullJob, jobParameters);
        } catch (Exception e) {
            Log.e("NotificationPullJob", e.toString());
            // A body that is not a list or a failed scheduling ends the job like a failed pull.
            CompatHelper.finishPullJobWithReschedule(notificationPullJob, jobParameters);
        }
    }
}
