package unnamed;

import android.view.View;

import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomBarBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The story3 reader bottom bar's scrim follows its setting panel (kind 3, ReaderBottomBarCollector2):
 * shown while the panel is open, faded over 250 ms when the change is animated.
 */
public final class VisibilityBindingLambda implements Function1 {
    public final boolean animate;
    public final boolean visible;
    public final byte kind;

    public VisibilityBindingLambda(boolean animate, boolean visible, byte kind) {
        this.animate = animate;
        this.visible = visible;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        View scrimView = ((IncludeStory3ReaderBottomBarBinding) obj).scrimView;
        scrimView.animate().cancel();
        if (!this.animate) {
            scrimView.setAlpha(1.0F);
            scrimView.setVisibility(this.visible ? View.VISIBLE : View.GONE);
        } else if (this.visible) {
            scrimView.setAlpha(0.0F);
            scrimView.setVisibility(View.VISIBLE);
            scrimView.animate().alpha(1.0F).setDuration(250L).start();
        } else {
            scrimView.animate().alpha(0.0F).setDuration(250L).withEndAction(() -> scrimView.setVisibility(View.GONE)).start();
        }
        return Unit.INSTANCE;
    }
}
