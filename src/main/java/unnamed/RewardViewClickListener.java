package unnamed;

import android.view.View;

import com.talnobex.ixvovo.openadsdk.template.rendering.reward.RewardTemplate;

/**
 * One listener for the reward template buttons; the byte id picks the handler.
 */
public final /* synthetic */ class RewardViewClickListener implements View.OnClickListener {
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ RewardTemplate.RewardTemplateView f$0;

    public /* synthetic */ RewardViewClickListener(RewardTemplate.RewardTemplateView rewardTemplateView, byte b) {
        this.$r8$classId = b;
        this.f$0 = rewardTemplateView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.$r8$classId;
        RewardTemplate.RewardTemplateView rewardTemplateView = this.f$0;
        switch (b) {
            case 0:
                RewardTemplate.RewardTemplateView.onContinuePlayClick(rewardTemplateView, view);
                break;
            case 1:
                RewardTemplate.RewardTemplateView.onDialogCancelClick(rewardTemplateView, view);
                break;
            case 2:
                RewardTemplate.RewardTemplateView.onExitDialogContinueClick(rewardTemplateView, view);
                break;
            // Any id from 3 up is treated as an end card click.
            default:
                RewardTemplate.RewardTemplateView.onEndCardClick(rewardTemplateView, view);
                break;
        }
    }
}
