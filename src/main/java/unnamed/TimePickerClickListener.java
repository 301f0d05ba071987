/*
 * Forwards a click on a MaterialTimePicker view to one of two static methods of the picker, chosen
 * by the byte kind set at construction. Kind 0 goes to the first method and any other value to the
 * second. Each method receives the picker and the clicked view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

public final /* synthetic */ class TimePickerClickListener implements View.OnClickListener {
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ MaterialTimePicker f$0;

    public /* synthetic */ TimePickerClickListener(MaterialTimePicker materialTimePicker, byte b) {
        this.$r8$classId = b;
        this.f$0 = materialTimePicker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.$r8$classId;
        MaterialTimePicker materialTimePicker = this.f$0;
        switch (b) {
            case 0:
                MaterialTimePicker.N(materialTimePicker, view);
                break;
            default:
                MaterialTimePicker.O(materialTimePicker, view);
                break;
        }
    }
}
