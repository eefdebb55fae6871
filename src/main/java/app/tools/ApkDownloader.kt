/*
 * Gets an app package file onto disk and hands it to the system installer. fetchOrInstall reuses a
 * local copy whose checksum matches. Otherwise it queues a DownloadManager download and registers
 * a DownloadReceiver for the completion broadcast. Installing builds a view intent, starts
 * CheckService with the package details, then launches the installer. downloadId and completedId
 * together track whether a queued download is still pending, and subclasses supply the completion
 * and install-started callbacks.
 */
package app.tools

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import com.buongiorno.wrapper.StartActivity
import com.gameanalytics.tools.utils.MGMFileProvider
import com.gameanalytics.tools.utils.nativeManager.CheckService
import java.io.File
import java.io.IOException

abstract class ApkDownloader constructor(
    @JvmField val context: Context,
    @JvmField val url: String,
    @JvmField val checksum: String,
    @JvmField val packageName: String,
    @JvmField val appName: String,
    @JvmField val partner: String,
    @JvmField val origin: String,
    @JvmField val gameId: Int
) {

    @JvmField val logTag = "DCtr"
    /**
     * Id returned by DownloadManager.enqueue; stays 0 until a download has been queued.
     */
    @JvmField var downloadId: Long = 0L
    /**
     * Set equal to downloadId once the download ends or is aborted, which turns isDownloading
     * false.
     */
    @JvmField var completedId: Long = 0L

    abstract fun onDownloadComplete()

    abstract fun onInstallStarted()


    // ── Download management ───────────────────────────────────────────────────

    val apkFileName = "$checksum.apk"
    val fileUriPrefix = "file://"
    val mimeType = "application/vnd.android.package-archive"
    /**
     * Appended to this app's package name to form the file provider authority used by
     * buildInstallIntent.
     */
    val fileProviderSuffix = ".mgmFileProvider"

    /** A download was queued and its completion has not come yet. */
    fun isDownloading(): Boolean = downloadId != 0L && completedId != downloadId

    /** The file's checksum (see Preconditions.readText). */
    fun computeChecksum(file: File): String = Preconditions.readText(file)

    /**
     * Cancels the queued download, marks it completed so isDownloading turns false, then runs
     * onDownloadComplete; any failure is only logged, and the callback is skipped if removal
     * throws.
     */
    fun abortDownload() {
        try {
            val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            dm.remove(downloadId)
            completedId = downloadId
            onDownloadComplete()
        } catch (e: Exception) {
            Log.e(logTag, e.toString())
        }
    }

    fun fetchOrInstall() {
        // The file sits in the app's external Downloads directory and is named after the expected
        // checksum, so one build always maps to one path.
        val destDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()
        val localPath = "$destDir/$apkFileName"
        val uri = Uri.parse("$fileUriPrefix$localPath")
        val file = File(localPath)
        // An existing file is installed at once only when its checksum, uppercased, equals
        // checksum exactly, so a lower-case checksum never allows reuse.
        if (file.exists()) {
            val currentChecksum = computeChecksum(file).uppercase()
            if (currentChecksum == checksum) {
                onInstallStarted()
                val launchIntent = buildInstallIntent(uri, localPath)
                startCheckService(localPath)
                StartActivity.startActivity(context, launchIntent)
                return
            }
        }
        // A mismatching copy is deleted so the download writes a fresh file to the same
        // destination.
        if (file.exists()) {
            file.delete()
        }
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Only URLs starting with the CDN base URL are downloaded; any other URL returns without
        // queuing or any callback.
        if (!StringUtils.startsWith(url, Constants.cdnBaseURL)) return
        try {
            val request = DownloadManager.Request(Uri.parse(url))
            request.setMimeType(mimeType)
            request.setTitle("Téléchargement de $appName")
            request.setDescription("en cours...")
            request.setDestinationUri(uri)
            // The receiver gets this downloader plus the local path and URI so it can continue
            // once the download ends.
            val receiver = DownloadReceiver(this, localPath, uri)
            // From API 33 registration goes through AndroidCompat; older versions use the plain
            // Context call.
            if (Build.VERSION.SDK_INT >= 33) {
                AndroidCompat.registerReceiver(context, receiver, IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"))
            } else {
                context.registerReceiver(receiver, IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"))
            }
            // Enqueue comes after registration, so the receiver is already listening when the
            // completion broadcast is sent; any exception in this block is swallowed and leaves
            // downloadId unchanged.
            downloadId = manager.enqueue(request)
        } catch (e: Exception) { }
    }

    /**
     * On API 24 and up the intent carries a content URI resolved from the provider's configured
     * roots, with read permission granted; earlier versions use the file URI with the package MIME
     * type.
     */
    fun buildInstallIntent(uri: Uri, localPath: String): Intent {
        val intent: Intent
        if (Build.VERSION.SDK_INT >= 24) {
            val ctx = context
            val authority = "${ctx.packageName}$fileProviderSuffix"
            val file = File(localPath)
            val strategy = MGMFileProvider.getPathStrategy(ctx, authority)
            val canonicalPath = try {
                file.canonicalPath
            } catch (e: IOException) {
                throw IllegalArgumentException("Failed to resolve canonical path for $file")
            }
            // Pick the longest configured root that contains the file
            var root: Map.Entry<*, *>? = null
            // The longest matching root wins: with roots /a and /a/b, the file /a/b/x.apk resolves
            // against /a/b.
            for (candidate in strategy.roots.entries) {
                val path = (candidate.value as File).path
                if (canonicalPath.startsWith(path)
                    && (root == null || path.length > (root.value as File).path.length)
                ) {
                    root = candidate
                }
            }
            if (root == null) {
                throw IllegalArgumentException("Failed to find configured root that contains $canonicalPath")
            }
            val rootPath = (root.value as File).path
            // Strips the root and its separator: root /data/files with file /data/files/d/x.apk
            // gives d/x.apk.
            val relativePath = if (rootPath.endsWith("/")) {
                canonicalPath.substring(rootPath.length)
            } else {
                canonicalPath.substring(rootPath.length + 1)
            }
            // The root key and the relative path are encoded separately, keeping slashes in the
            // relative path, giving for example name/d/x.apk.
            val encodedPath = Uri.encode(root.key as String) + "/" + Uri.encode(relativePath, "/")
            val contentUri = Uri.Builder().scheme("content").authority(strategy.authority).encodedPath(encodedPath).build()
            intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
            intent.data = contentUri
        } else {
            intent = Intent(Intent.ACTION_VIEW)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.setDataAndType(uri, mimeType)
        }
        return intent
    }

    /**
     * Passes the install details and the current downloadId to CheckService; from API 26 it is
     * started as a foreground service.
     */
    fun startCheckService(localPath: String) {
        val intent = Intent(context, CheckService::class.java)
        intent.putExtra("targetPackageName", packageName)
        intent.putExtra("installFileName", localPath)
        intent.putExtra("appName", appName)
        intent.putExtra("partner", partner)
        intent.putExtra("origin", origin)
        intent.putExtra("gameId", gameId.toString())
        intent.putExtra("downloadId", downloadId)
        if (Build.VERSION.SDK_INT >= 26) {
            AndroidCompat.startForegroundService(context, intent)
        } else {
            context.startService(intent)
        }
    }

    /**
     * Returns true only when the package lookup succeeds and a launch intent exists; a failed
     * lookup or any other exception yields false.
     */
    fun launchInstalledApp(): Boolean {
        try {
            val api = Build.VERSION.SDK_INT
            val ctx = context
            if (api >= 33) {
                PackageFlags.requirePackageInfo(ctx.packageManager, packageName, PackageFlags.getActivityPackageFlags())
            } else {
                ctx.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            }
            val launchIntent = ctx.packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent != null) {
                try {
                    // An OpenNative event is sent before launching; if sending fails it is logged
                    // and the launch still goes ahead.
                    EventParamsBuilder(this, ctx, "OpenNative", 1).send()
                } catch (e: Exception) {
                    Log.e(logTag, e.toString())
                }
                StartActivity.startActivity(ctx, launchIntent)
                // onInstallStarted also runs after opening an already installed app.
                onInstallStarted()
                return true
            }
        } catch (e: Exception) { }

        return false
    }

    companion object {
        @JvmStatic
        fun removeDownload(downloader: ApkDownloader) {
            try {
                val dm = downloader.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                dm.remove(downloader.downloadId)
            } catch (e: Exception) {
                Log.e(downloader.logTag, e.toString())
            }
        }
    }
}
