package app.tools;

import android.view.View;
import android.widget.EditText;

import com.gameanalytics.tools.view.activity.CGActivity;

/**
 * The mode fixes the target type: 0 is CGActivity, 1 is InputValidationTask, 2 is ContextHolder
 * and any other value is GiftDialog. A mismatch throws ClassCastException.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ButtonClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        GeoFeature resultHolder = null;
        boolean z = false;
        switch (this.mode) {
            case 0:
                ((CGActivity) this.target).finish();
                return;
            case 1:
                InputValidationTask inputValidationTask = (InputValidationTask) this.target;
                CGActivity activity = inputValidationTask.activity;
                // Fields are read as 2, 0, 1 and passed to SignedRequestTask in that order.
                Object obj = activity.inputFields.get(2);
                Preconditions.checkExpressionValueIsNotNull(obj, "inputFields[2]");
                String obj2 = ((EditText) obj).getText().toString();
                Object obj4 = activity.inputFields.get(0);
                Preconditions.checkExpressionValueIsNotNull(obj4, "inputFields[0]");
                String obj5 = ((EditText) obj4).getText().toString();
                Object obj6 = activity.inputFields.get(1);
                Preconditions.checkExpressionValueIsNotNull(obj6, "inputFields[1]");
                String obj7 = ((EditText) obj6).getText().toString();
                EditText editText = activity.comptAdrInput;
                if (editText != null) {
                    String obj8 = editText.getText().toString();
                    AddressInputController addressInputController = activity.addressInput;
                    if (addressInputController != null) {
                        // A place is attached only when the address is valid, using the adapter's
                        // first item. Otherwise null is sent.
                        if (addressInputController.valid) {
                            z = true;
                        }
                        if (z) {
                            PoiArrayAdapter poiArrayAdapter = addressInputController.adapter;
                            if (poiArrayAdapter != null) {
                                resultHolder = (GeoFeature) poiArrayAdapter.getItem(0);
                            } else {
                                Preconditions.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                        }
                        // The request runs on its own thread, so the click returns at once.
                        new SignedRequestTask(this, activity, obj2, obj5, obj7, obj8, resultHolder).start();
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
            default:
                GiftDialog giftDialog = (GiftDialog) this.target;
                // The dialog is dismissed before its activity finishes.
                giftDialog.dismiss();
                giftDialog.activity.finish();
                return;
        }
    }
}
