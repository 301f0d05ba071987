/*
 * One-argument callback for the standalone face verification screen, chosen by a variant byte.
 * Variant 0 takes a string, ignores it and simulates a tap on the jump button. Any other value
 * takes window insets and pads the root layout by the system bar and IME insets.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2StandaloneFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FaceVerifyInsetsHandler implements Function1 {
    public final AccountFaceVerify2StandaloneFragment fragment;
    public final byte variant;

    public FaceVerifyInsetsHandler(AccountFaceVerify2StandaloneFragment fragment, byte variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        AccountFaceVerify2StandaloneFragment currentFragment = fragment;
        byte currentVariant = variant;
        switch (currentVariant) {
            default: {
                WindowInsetsCompat windowInsets = (WindowInsetsCompat) value;
                Insets insets = WindowInsetsUtils.getSystemBarsAndImeInsets(windowInsets);
                int top = insets.top;
                int bottom = insets.bottom;
                View rootLayout = currentFragment.getBinding().rootLayout;
                // Only top and bottom padding change and left and right keep their values, so each
                // inset pass replaces the vertical padding rather than adding to it.
                rootLayout.setPadding(rootLayout.getPaddingLeft(), top, rootLayout.getPaddingRight(), bottom);
                return Unit.INSTANCE;
            }
            case 0: {
                String text = (String) value;
                currentFragment.getBinding().jumpButton.performClick();
                return Unit.INSTANCE;
            }
        }
    }
}
