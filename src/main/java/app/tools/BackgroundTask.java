/*
 * Runs doInBackground on the thread that executes run, then posts a DeferredTask2 carrying the
 * result to the main looper. With a null args array it posts a BackgroundTask2 instead.
 */
package app.tools;

import android.os.Handler;
import android.os.Looper;

public abstract class BackgroundTask extends Thread {
    public static final int DEFAULT_MODE = 0;
    public final Object[] args;
    public final Handler handler;

    public abstract Object doInBackground(Object... params);

    public abstract void onPostExecute(Object obj);

    public BackgroundTask(Object... objArr) {
        this.args = objArr;
        // The handler is tied to the main looper, so posted tasks run on the UI thread whichever
        // thread built this object.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void run() {
        // A call with no arguments gives an empty array, not null. args is null only when a null
        // array is passed explicitly.
        if (this.args != null) {
            this.handler.post(new DeferredTask2(this, doInBackground(this.args), 0));
            return;
        }
        this.handler.post(new BackgroundTask2(1, this));
    }
}
