/*
 * Gives a view a rounded-rectangle outline the size of the stored image view, using the header
 * component's edge margin as the corner radius.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.feature.ai_quest.detail.component.ZalreViaDetailHeaderComponent;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final SimpleDraweeView imageView;
    public final ZalreViaDetailHeaderComponent headerComponent;

    public RoundedOutlineProvider(SimpleDraweeView imageView, ZalreViaDetailHeaderComponent headerComponent) {
        this.imageView = imageView;
        this.headerComponent = headerComponent;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The size comes from the stored image view, not from the view passed in, and is read each
        // time an outline is requested.
        outline.setRoundRect(0, 0, imageView.getWidth(), imageView.getHeight(), headerComponent.getEdgeMargin());
    }
}
