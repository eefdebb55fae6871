/*
 * Answers whether the app may post notifications, picking a method by Android version. From Nougat
 * on it uses the platform call, on KitKat through Marshmallow it runs a reflective app-ops query,
 * and on older releases it returns true. Any failure of the reflective path also yields true, so
 * false only comes from the system reporting notifications as off.
 */
package app.tools;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

public final class PermissionCheck {

    public final Context mContext;
    public final NotificationManager mNotificationManager;

    static {
        new HashSet<String>();
    }

    public PermissionCheck(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @SuppressLint("ObsoleteSdkInt")
    public boolean areNotificationsEnabled() {
        if (VERSION.SDK_INT >= VERSION_CODES.N) {
            return mNotificationManager.areNotificationsEnabled();
        } else if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            AppOpsManager appOps = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo info = mContext.getApplicationInfo();
            final String packageName = mContext.getApplicationContext().getPackageName();
            final int uid = info.uid;
            try {
                // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection because they
                // are not public API; a missing member lands in the catch below.
                final Class<?> appops = Class.forName(AppOpsManager.class.getName());
                final Method method = appops.getMethod("checkOpNoThrow",
                        int.class, int.class, String.class);
                final Field field = appops.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the object passed to get is ignored, and the returned
                // Integer is unboxed to an int.
                final int op = (Integer) field.get(Integer.class);
                // Any mode other than MODE_ALLOWED, such as ignored or errored, counts as
                // disabled.
                return ((Integer) method.invoke(appOps, op, uid, packageName) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException
                    | NoSuchMethodException
                    | NoSuchFieldException
                    | InvocationTargetException
                    | IllegalAccessException
                    | RuntimeException ignored) {
                // the reflective check failed; notifications count as enabled
            }
            return true;
        } else {
            return true;
        }
    }
}
