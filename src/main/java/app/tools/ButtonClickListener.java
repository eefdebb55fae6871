/*
 * Shared click handler whose mode decides both the target's type and the action. Mode 0 finishes a
 * CGActivity, and mode 1 reads a contact form from an InputValidationTask's activity and starts a
 * SignedRequestTask. Mode 2 toggles a ContextHolder's winner dialog, and any other mode dismisses
 * a GiftDialog and finishes its activity. A target of the wrong type for the mode throws
 * ClassCastException.
 */
package app.tools;

import android.view.View;
import android.widget.EditText;

import com.gameanalytics.tools.view.activity.CGActivity;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ButtonClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // place stays null unless the address controller reports valid, so SignedRequestTask can
        // receive a null place.
        GeoFeature place = null;
        boolean addressValid = false;
        switch (this.mode) {
            case 0:
                ((CGActivity) this.target).finish();
                return;
            case 1:
                InputValidationTask inputValidationTask = (InputValidationTask) this.target;
                CGActivity activity = inputValidationTask.activity;
                // The slots are fixed: inputFields index 2 is the phone, 0 the name and 1 the
                // email, so the activity must fill the list in that order.
                Object phoneField = activity.inputFields.get(2);
                Preconditions.checkExpressionValueIsNotNull(phoneField, "inputFields[2]");
                String phone = ((EditText) phoneField).getText().toString();
                Object nameField = activity.inputFields.get(0);
                Preconditions.checkExpressionValueIsNotNull(nameField, "inputFields[0]");
                String name = ((EditText) nameField).getText().toString();
                Object emailField = activity.inputFields.get(1);
                Preconditions.checkExpressionValueIsNotNull(emailField, "inputFields[1]");
                String email = ((EditText) emailField).getText().toString();
                EditText editText = activity.comptAdrInput;
                // A null comptAdrInput, addressInput or adapter goes to
                // throwUninitializedPropertyAccessException and then throw null, so no request
                // starts without these views.
                if (editText != null) {
                    String complement = editText.getText().toString();
                    AddressInputController addressInputController = activity.addressInput;
                    if (addressInputController != null) {
                        if (addressInputController.valid) {
                            addressValid = true;
                        }
                        if (addressValid) {
                            PoiArrayAdapter poiArrayAdapter = addressInputController.adapter;
                            if (poiArrayAdapter != null) {
                                // The first suggestion in the adapter is taken as the chosen
                                // place. With an empty suggestion list, getItem(0) throws
                                // IndexOutOfBoundsException.
                                place = (GeoFeature) poiArrayAdapter.getItem(0);
                            } else {
                                Preconditions.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                        }
                        // The argument order phone, name, email, complement, place must match
                        // SignedRequestTask's constructor, since every argument but place is a
                        // plain string.
                        new SignedRequestTask(this, activity, phone, name, email, complement, place).start();
                        return;
                    }
                    Preconditions.throwUninitializedPropertyAccessException("addressInput");
                    throw null;
                }
                Preconditions.throwUninitializedPropertyAccessException("comptAdrInput");
                throw null;
            case 2:
                DialogView dialogView = ((ContextHolder) this.target).winnerDialog;
                if (dialogView != null) {
                    dialogView.toggle();
                    return;
                } else {
                    Preconditions.throwUninitializedPropertyAccessException("winnerDialog");
                    throw null;
                }
            // Reached for mode 3 and any other value not matched above.
            default:
                GiftDialog giftDialog = (GiftDialog) this.target;
                giftDialog.dismiss();
                giftDialog.activity.finish();
                return;
        }
    }
}
