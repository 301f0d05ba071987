package unnamed;

import com.talnobex.ixvovo.openadsdk.interaction.handler.ViewInteractionHandler;
import com.talnobex.ixvovo.openadsdk.shake2.AdInfo2;

/**
 * Shake callback shared by several owners; the variant picks the owner's handler. Variant 1 hands
 * a detected shake to a ViewInteractionHandler.
 */
public final class MultiCaseShakeCallback implements AdInfo2 {
    public final byte variant;
    public final Object target;

    public MultiCaseShakeCallback(Object target, byte variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onShakeDetected() {
        switch (this.variant) {
            case 1:
                ViewInteractionHandler.callOnShakeTriggered((ViewInteractionHandler) this.target);
                break;
            default:
                break;
        }
    }
}
