package app.tools;

import java.lang.reflect.InvocationTargetException;

public class ThrowableSuppressor2 extends ThrowableSuppressor {

    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        Preconditions.checkParameterIsNotNull(cause, "cause");

        Integer version = SdkVersion.sdkVersion;
        // An unknown SDK level is treated as 19 or higher, so reflection is tried.
        boolean isSdk = version == null || version >= 19;

        // Check the SDK version and call the appropriate method to add the suppressed exception
        if (isSdk) {
            try {
                // Any reflection failure leaves the exception unattached and raises no error.
                Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(cause, exception);

            } catch (Exception e) {
                // Reflection failures are ignored
            }
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
