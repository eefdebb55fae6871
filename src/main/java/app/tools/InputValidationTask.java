/*
 * Polls a CGActivity's form and switches its submit button between active and inactive. Each run
 * scans inputFields for a blank field, then combines the result with the address controller's
 * valid flag. The button is restyled and rewired only when buttonActive changes. The task then
 * reposts itself on the given handler.
 */
package app.tools;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.gameanalytics.tools.view.activity.CGActivity;

import java.util.Iterator;

public final class InputValidationTask implements Runnable {

    public final CGActivity activity;
    public final Handler handler;

    public InputValidationTask(CGActivity activity, Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Starts true and turns false at the first blank field, so an empty inputFields list
        // leaves it true.
        boolean valid = true;
        Iterator iterator = this.activity.inputFields.iterator();

        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            EditText element = (EditText) iterator.next();
            Preconditions.checkExpressionValueIsNotNull(element, "inputField");
            // A field that shows an error counts as blank, so any error blocks the button.
            CharSequence value = element.getError() != null ? null : element.getText();

            boolean isBlank;
            if (value == null) {
                isBlank = true;
            } else {
                CharSequence charSequence = value;
                if (charSequence.length() == 0) {
                    isBlank = true;
                } else {
                    // Trims both ends without copying: start moves forward to the first non-space,
                    // then endIndex moves back. For "  a ", both stop at 2 and subSequence(2, 3)
                    // is "a".
                    int start = 0;
                    int endIndex = charSequence.length() - 1;
                    boolean startFound = false;

                    while (start <= endIndex) {
                        int index = startFound ? endIndex : start;
                        boolean isSpace = Character.isWhitespace(value.charAt(index)) || Character.isSpaceChar(value.charAt(index));
                        if (startFound) {
                            if (!isSpace) break;
                            --endIndex;
                        } else if (isSpace) {
                            ++start;
                        } else {
                            startFound = true;
                        }
                    }

                    // An all-space value pushes start past endIndex, so for "   " the loop ends at
                    // start 3, endIndex 2 and the subsequence is empty.
                    if (value.subSequence(start, endIndex + 1).length() == 0) {
                        isBlank = true;
                    } else {
                        isBlank = false;
                    }
                }
            }

            if (isBlank) {
                valid = false;
                break;
            }
        }

        AddressInputController addressInput = this.activity.addressInput;
        if (addressInput == null) {
            // addressInput must be assigned before the first run; otherwise this run throws and is
            // never reposted.
            Preconditions.throwUninitializedPropertyAccessException("addressInput");
            throw null;
        } else {
            if (addressInput.valid && valid) {
                // Only a switch from inactive rebuilds the background and listener, so repeated
                // valid ticks do no view work.
                if (!this.activity.buttonActive) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(45.0F);
                    drawable.setColor(ColorRegistry.parseColorKey("main"));
                    drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    View validBtn = this.activity.validBtn;
                    if (validBtn == null) {
                        Preconditions.throwUninitializedPropertyAccessException("validBtn");
                        throw null;
                    }
                    validBtn.setBackground(drawable);
                    View button = this.activity.validBtn;
                    if (button != null) {
                        // The active button gets a ButtonClickListener built with this task; the
                        // inactive branch swaps in NoOpClickListener so taps do nothing.
                        button.setOnClickListener((new ButtonClickListener(1, this)));
                    } else {
                        Preconditions.throwUninitializedPropertyAccessException("validBtn");
                        throw null;
                    }
                }

                this.activity.buttonActive = true;
            } else {
                if (this.activity.buttonActive) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(45.0F);
                    drawable.setColor(Color.GRAY);
                    drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    View validBtn = this.activity.validBtn;
                    if (validBtn == null) {
                        Preconditions.throwUninitializedPropertyAccessException("validBtn");
                        throw null;
                    }
                    validBtn.setBackground(drawable);
                    View button = this.activity.validBtn;
                    if (button != null) {
                        button.setOnClickListener(NoOpClickListener.INSTANCE);
                    } else {
                        Preconditions.throwUninitializedPropertyAccessException("validBtn");
                        throw null;
                    }
                }

                this.activity.buttonActive = false;
            }

            // Every finished run reposts itself, so the check repeats every 500 ms until this
            // callback is removed from the handler.
            this.handler.postDelayed(this,500L);
        }
    }
}
