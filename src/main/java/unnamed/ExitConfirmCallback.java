/*
 * Handles the OK button of a message box over a FaceLoadingActivity: it logs a userBack event with
 * the stored type, then calls the activity's p with the stored target; cancel does nothing.
 */
package unnamed;

import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.FaceLoadingActivity;

public class ExitConfirmCallback implements IDTLoadingFragment.IMessageBoxCB
{
    public final FaceLoadingActivity activity;
    public final String type;
    public final String target;

    public ExitConfirmCallback(FaceLoadingActivity activity2, String type, String target)
    {
        activity = activity2;
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCancel()
    {
    }

    @Override
    public final void onOK()
    {
        // The event is recorded before control passes to the activity.
        RecordService.getInstance().recordEvent(2, "userBack", "type", type);
        activity.p(target);
    }
}
