/*
 * One class serves two roles, chosen by the constructor's mode. Mode 1 is a disk bitmap cache,
 * reached through getAppInstance. It keeps a URL-to-file-name map, loaded from and saved to
 * SharedPreferences, and PNG files in a directory under the cache dir. Any other mode is the
 * avatar registry returned by getInstance: cacheIndex holds the current avatar name and
 * cacheStorage the list of registered views, which applyDrawable updates. getBitmap and putBitmap
 * need a mode 1 instance and applyDrawable a registry instance; otherwise their casts throw
 * ClassCastException.
 */
package app.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ImageCache {

    /**
     * Registry singleton; volatile so the unlocked null check in getInstance sees a fully built
     * object.
     */
    public static volatile ImageCache instance = null;
    /**
     * Disk-cache singleton, created lazily and without locking.
     */
    public static ImageCache appInstance = null;

    // mode 1: url -> file name index; otherwise: the current avatar name
    public Serializable cacheIndex;
    // mode 1: cache directory; otherwise: the attached avatar views
    public final Serializable cacheStorage;
    public Context context;

    public ImageCache(Context context, int mode) {
        if (mode != 1) {
            cacheIndex = null;
            cacheStorage = new ArrayList<Marker3>();
            this.context = context;
            return;
        }
        this.context = context;
        SharedPreferences sp;

        HashMap<String, String> items = new HashMap<String, String>();
        sp = this.context.getSharedPreferences("ing_wrapper_cache_index", Context.MODE_PRIVATE);

        // Copies each persisted entry into memory, so later lookups don't read preferences again.
        for(String key:sp.getAll().keySet())
            items.put(key,sp.getString(key,null));

        cacheIndex = items;

        File baseDir = new File(context.getCacheDir(),"ing_wrapper_image_cache");
        cacheStorage = baseDir;

        if (!baseDir.exists()) baseDir.mkdirs();
    }

    public static ImageCache getInstance(Context context) {
        if(instance == null) {
            synchronized (ImageCache.class) {
                // Second check inside the lock, so two threads that both saw null build only one
                // instance.
                instance = (instance == null) ? new ImageCache(context, 0) : instance;
            }
        }
        // ShortcutState calls this with null, which can create an instance without a context; a
        // later call with a real context fills it in, and a set context is never replaced.
        if(context != null && instance.context == null) instance.context = context;
        return instance;
    }

    public static ImageCache getAppInstance(Context context) {
        if (appInstance == null) {
            // Stores the application context rather than the caller's context.
            appInstance = new ImageCache(context.getApplicationContext(), 1);
        }
        return appInstance;
    }

    public final Bitmap getBitmap(String url) {
        String fileName = ((HashMap < String,String>) cacheIndex).get(url);
        Bitmap bmp = null;
        // An unknown URL returns null without touching disk; a known file that BitmapFactory
        // cannot decode also yields null.
        if (fileName != null) {
            File file = new File((File) cacheStorage, fileName);
            bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return bmp;
    }

    public final void putBitmap(String url, Bitmap bmp) {
        String fileName = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Both branches hash the URL bytes: from KitKat the UTF-8 charset is named explicitly,
            // and before that the platform default charset is used.
            byte[] hash = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? digest.digest(url.getBytes(StandardCharsets.UTF_8)) : digest.digest(url.getBytes());
            StringBuilder hexString = new StringBuilder();
            // Each of the 32 digest bytes becomes two lowercase hex digits, so the file name has
            // 64 characters; for example, byte 0x0a gives "0a".
            for (byte b:hash) hexString.append(String.format("%02x", b));
            fileName = hexString.toString();
        }
        catch (Exception e) {
            Log.e("Cache",e.toString());
        }
        File file = new File((File) cacheStorage,fileName);
        // Try-with-resources closes the stream even when compression throws. A write failure is
        // only logged, and the index entry below is still written.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        }
        catch (Exception e) {
            Log.e("Cache",e.toString());
        }
        ((HashMap<String,String>) cacheIndex).put(url,fileName);
        // commit() writes the preferences synchronously on the calling thread; its boolean result
        // is not checked.
        context.getSharedPreferences("ing_wrapper_cache_index", Context.MODE_PRIVATE).edit().putString(url,fileName).commit();
    }

    public final void applyDrawable(String newVal) {
        String currentVal = (String) cacheIndex;
        int oldIdx = -1,newIdx = -1;
        // the avatar name table holds 24 entries
        for (int i=0;i<24 && oldIdx==-1;i++) if (Constants.AVATAR_NAMES[i].equals(currentVal)) oldIdx = i;
        for (int i=0;i<24 && newIdx==-1;i++) if (Constants.AVATAR_NAMES[i].equals(newVal)) newIdx = i;
        // Null-safe equality: both null or equal strings make the call a no-op. For example, a
        // current name at table index 3 and a new one at index 7 start a thread running
        // DeferredTask(context,3,7,0), then repaint the views.
        if (!(newVal == currentVal || (newVal != null && newVal.equals(currentVal)))) {

            Context context = this.context;
            if(oldIdx!=-1 && newIdx!=-1) new Thread(new DeferredTask(context,oldIdx,newIdx,0)).start();

            cacheIndex = newVal;
            // Every registered marker is cast to AvatarView. getIdentifier yields 0 when no
            // drawable has the new name.
            for (Marker3 marker : (List <Marker3>) cacheStorage) {
                AvatarView imageView = (AvatarView) marker;
                Context localContext = imageView.getContext();
                imageView.setImageResource(localContext.getResources().getIdentifier(newVal, "drawable", localContext.getPackageName()));
            }
        }
    }
}
