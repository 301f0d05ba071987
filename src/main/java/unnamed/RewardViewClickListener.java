/*
 * Routes clicks in a reward template view to one of four static helpers of RewardTemplateView,
 * picked by the byte kind fixed at construction. Kind 0 goes to callContinuePlay, 1 to
 * callDismissExitDialog, 2 to callResumeFromExitDialog, and 3 or any other value to
 * callEndCardClick. Each helper receives both the template view and the view that was clicked.
 */
package unnamed;

import android.view.View;

import com.talnobex.ixvovo.openadsdk.template.rendering.reward.view2.RewardTemplateView;

public final /* synthetic */ class RewardViewClickListener implements View.OnClickListener {
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ RewardTemplateView f$0;

    public /* synthetic */ RewardViewClickListener(RewardTemplateView rewardTemplateView, byte classId) {
        this.$r8$classId = classId;
        this.f$0 = rewardTemplateView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.$r8$classId;
        RewardTemplateView rewardTemplateView = this.f$0;
        switch (b) {
            case 0:
                RewardTemplateView.callContinuePlay(rewardTemplateView, view);
                break;
            case 1:
                RewardTemplateView.callDismissExitDialog(rewardTemplateView, view);
                break;
            case 2:
                RewardTemplateView.callResumeFromExitDialog(rewardTemplateView, view);
                break;
            default:
                RewardTemplateView.callEndCardClick(rewardTemplateView, view);
                break;
        }
    }
}
