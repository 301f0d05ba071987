package unnamed;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import kotlin.jvm.functions.Function1;

/**
 * A date picker's answer: kind 0 hands the picked day (UTC milliseconds) to the given function, as
 * the AI character editor's birthday picker does.
 */
public final class DatePickerPositiveListener implements MaterialPickerOnPositiveButtonClickListener {
    public final Function1 action;
    public final byte kind;

    public DatePickerPositiveListener(Function1 action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onPositiveButtonClick(Object selection) {
        this.action.invoke(selection);
    }
}
