/*
 * Serves as one click listener for three MaterialDatePicker buttons, with the action byte choosing
 * the target. 0 runs the picker's header-toggle lambda, 1 sends a positive click, and any other
 * value sends a negative click, each with the clicked view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

public final class DatePickerClickListener implements View.OnClickListener {
    public final byte action;
    public final MaterialDatePicker picker;

    public DatePickerClickListener(MaterialDatePicker materialDatePicker, byte b) {
        this.action = b;
        this.picker = materialDatePicker;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.action;
        MaterialDatePicker materialDatePicker = this.picker;
        switch (b) {
            case 0:
                // The picker and view are passed to MaterialDatePicker's header-toggle lambda,
                // named by class and method.
                LibraryLambdasKt.callLibraryLambda("com.google.android.material.datepicker.MaterialDatePicker", "lambda$initHeaderToggle$0", materialDatePicker, view);
                return;
            case 1:
                materialDatePicker.onPositiveButtonClick(view);
                return;
            default:
                materialDatePicker.onNegativeButtonClick(view);
                return;
        }
    }
}
