package unnamed;

import com.talnobex.ixvovo.openadsdk.interaction.handler.ViewInteractionHandler;

/**
 * The step run after an ad's auto-jump attempt (JumpHelper.tryAutoJump), shared by several owners;
 * the variant picks the owner's step. Variant 13 is a ViewInteractionHandler's render report.
 */
public final class MultiCaseJumpCallback implements Runnable {
    public final byte variant;
    public final Object target;

    public MultiCaseJumpCallback(Object target, byte variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 13:
                ViewInteractionHandler.callReportRender((ViewInteractionHandler) this.target);
                break;
            default:
                break;
        }
    }
}
