package app.tools;

/** Carries the address field's search runnable (its target is the AddressInputController) to the search. */
public final class RunnableHolder {
    public final ClaimFormRunnable runnable;

    public RunnableHolder(ClaimFormRunnable runnable) {
        this.runnable = runnable;
    }
}
