package unnamed;

import android.view.View;

import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomBarBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The story3 reader bottom bar's scrim follows its setting panel (kind 3, ReaderBottomBarCollector2):
 * shown while the panel is open, gone while it is closed.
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
        scrimView.setVisibility(this.visible ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
