/*
 * Handles clicks in the short UGC detail activity. Type 0 finishes the activity. Any other type
 * shows an alert with a title, a message of four numbered tips and a single acknowledgment button.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity;
import com.velvoto.theme.dialog.AppAlertDialog;

public final class SugcDetailClickListener2 implements View.OnClickListener {
    public final byte type;
    public final SugcDetailActivity activity;

    public SugcDetailClickListener2(SugcDetailActivity activity, byte type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        BaseActivity activity = this.activity;
        switch (type) {
            case 0:
                int i = SugcDetailActivity.flag;
                activity.finish();
                return;
            default:
                int i2 = SugcDetailActivity.flag;
                // Title and message are written straight into the builder's params object, so they
                // must be set before show is called.
                AlertBuilder alertBuilder = new AppAlertDialog.AlertBuilder(activity);
                AlertDialogParams alertDialogParams = alertBuilder.params;
                alertDialogParams.title = "上锁位置";
                alertDialogParams.message = "1. 可手动调整上锁位置\n\n2. 若剧情关键点或转折点在段落中，建议将段落进行拆分\n\n3. 第一段和最后一段不可设置\n\n4. 正文内容最好保证8000字以上和三个段落以上";
                // The positive button is the only button, labeled from the i_know string, with its
                // listener built with type 2.
                alertBuilder.setPositiveButton(R.string.i_know, new DialogClickListener2((byte) 2));
                alertBuilder.show();
                return;
        }
    }
}
