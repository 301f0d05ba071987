/*
 * Applies window insets as padding on a target view chosen at construction, not on the view passed
 * with the insets. Kind 1 sets top and bottom padding from the system bar insets. Every other kind
 * sets only the top padding from CommonUtils2.getSystemInsets and keeps the other three sides.
 * Because setPadding replaces values rather than adding to them, repeated inset dispatches do not
 * stack up padding.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.velvoto.crucio.feature.story.story.StoryActivity;
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2;
import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity;
import com.velvoto.crucio.feature.ugc_video.detail.PugcDetailActivity2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WindowInsetsApplier implements Function2 {
    public final byte kind;
    public final View target;

    public WindowInsetsApplier(View target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte kind = this.kind;
        // Both arguments are cast unchecked, so the caller must pass a View first and a
        // WindowInsetsCompat second.
        View view = (View) first;
        WindowInsetsCompat windowInsetsCompat = (WindowInsetsCompat) second;
        View view2 = this.target;
        switch (kind) {
            case 0: {
                int stability = PugcDetailActivity2.stability;
                int top = CommonUtils2.getSystemInsets(view, windowInsetsCompat, windowInsetsCompat).top;
                view2.setPadding(view2.getPaddingLeft(), top, view2.getPaddingRight(), view2.getPaddingBottom());
                return Unit.INSTANCE;
            }
            case 1: {
                int stability = StoryActivity.stability;
                Insets systemBarsInsets = WindowInsetsUtils.getSystemBarsInsets(windowInsetsCompat);
                int top = systemBarsInsets.top;
                int bottom = systemBarsInsets.bottom;
                // Example: a 24 px status bar and a 48 px navigation bar give top padding 24 and
                // bottom padding 48, with left and right kept.
                view2.setPadding(view2.getPaddingLeft(), top, view2.getPaddingRight(), bottom);
                return Unit.INSTANCE;
            }
            case 2: {
                int stability = SugcDetailActivity.stability;
                int top = CommonUtils2.getSystemInsets(view, windowInsetsCompat, windowInsetsCompat).top;
                view2.setPadding(view2.getPaddingLeft(), top, view2.getPaddingRight(), view2.getPaddingBottom());
                return Unit.INSTANCE;
            }
            default: {
                int stability = UgcDetailActivity2.stability;
                int top = CommonUtils2.getSystemInsets(view, windowInsetsCompat, windowInsetsCompat).top;
                view2.setPadding(view2.getPaddingLeft(), top, view2.getPaddingRight(), view2.getPaddingBottom());
                return Unit.INSTANCE;
            }
        }
    }
}
