package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.feature.story3.detail.binder.Story3DetailHeaderBinder;

/**
 * Clips the story3 detail header's cover to a rounded rectangle: the cover view's current size,
 * with the binder's corner radius read on each call.
 */
public final class CoverOutlineProvider extends ViewOutlineProvider {
    public final SimpleDraweeView imageView;
    public final Story3DetailHeaderBinder headerBinder;

    public CoverOutlineProvider(SimpleDraweeView imageView, Story3DetailHeaderBinder headerBinder) {
        this.imageView = imageView;
        this.headerBinder = headerBinder;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, imageView.getWidth(), imageView.getHeight(), headerBinder.getRadius());
    }
}
