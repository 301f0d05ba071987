/*
 * On click, reports the error code "Z1008" with an empty message through the FaceVerifyManager
 * singleton, then finishes every activity held by ActivityStack.
 */
package unnamed;

import android.view.View;

import com.veldavan.face.ui.AuthDegradeActivity;

public class DegradeClickListener implements View.OnClickListener {

    public final AuthDegradeActivity activity;

    public DegradeClickListener(AuthDegradeActivity authDegradeActivity) {
        this.activity = authDegradeActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = AuthDegradeActivity.REQUEST_CODE_FOR_ALIPAY;
        FaceVerifyManager.getInstance().sendErrorCode("Z1008", "");
        ActivityStack.instance.finishAll();
    }
}
