/*
 * Clips a Fresco image view to a rounded rectangle with a 10 dp corner radius.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.facebook.drawee.view.SimpleDraweeView;

public final class RoundedViewOutlineProvider extends ViewOutlineProvider {
    public final SimpleDraweeView view;

    public RoundedViewOutlineProvider(SimpleDraweeView view) {
        this.view = view;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        // The size comes from the stored view, not the view argument; a 200 by 100 view gets the
        // outline 0, 0, 200, 100.
        outline.setRoundRect(0, 0, this.view.getWidth(), this.view.getHeight(), DimenUtils.dpToPx(10));
    }
}
