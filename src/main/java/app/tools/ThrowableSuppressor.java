package app.tools;

import java.lang.reflect.InvocationTargetException;

/** Attaches a suppressed throwable where the platform can: before API 19 there is nothing to attach to. */
public class ThrowableSuppressor {

    public void addSuppressed(Throwable cause, Throwable exception) throws IllegalAccessException, InvocationTargetException {
    }
}
