package app.tools;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * kind 1 (target: AddressInputController): watches the address field; after autoCompleteSuggestionDelay
 * without typing it searches the typed text. kind 0 (target: RunnableHolder): the search failed, the
 * field shows the address error.
 */
public final class ClaimFormRunnable implements Runnable, TextWatcher {
    public final int kind;
    public final Object target;

    public ClaimFormRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 0) {
            AddressInputController controller = (AddressInputController) ((RunnableHolder) target).runnable.target;
            AddressInputController.getEditText(controller).setError(ColorRegistry.lookupString("claimGiftAddressErrorText"));
            return;
        }
        AddressInputController controller = (AddressInputController) target;
        String query = AddressInputController.getEditText(controller).getText().toString().trim();
        if (!controller.valid && !query.isEmpty()) {
            new Thread(new DeferredTask2(query, new RunnableHolder(this), 3)).start();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        AddressInputController controller = (AddressInputController) target;
        controller.valid = false;
        controller.handler.removeCallbacks(this);
        controller.handler.postDelayed(this, controller.cooldownMs);
    }
}
