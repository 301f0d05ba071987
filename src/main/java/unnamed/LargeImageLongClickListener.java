/*
 * Relays a long click on any view to the captured LargeDraweeView and reports the event as
 * consumed.
 */
package unnamed;

import android.view.View;

import me.relex.largeimage.LargeDraweeView;

public final class LargeImageLongClickListener implements View.OnLongClickListener {
    public final byte id;
    public final LargeDraweeView view;

    public LargeImageLongClickListener(LargeDraweeView view, byte id) {
        this.id = id;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        // Forwards the long click to the large image view
        switch (this.id) {
            case 0:
                this.view.performLongClick();
                // Returning true marks the long click as handled; both branches match, so id has
                // no effect.
                return true;
            default:
                this.view.performLongClick();
                return true;
        }
    }
}
