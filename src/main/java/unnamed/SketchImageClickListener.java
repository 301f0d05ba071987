/*
 * Forwards a click to the view holder's action button, so tapping a view this listener is attached
 * to acts like tapping that button. Both variants do the same thing, and performClick also runs
 * the button's own listener, click sound and accessibility event.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ugc_aiif.character.adapter.AugcCharacterSketchImageViewHolder;

public final class SketchImageClickListener implements View.OnClickListener {
    // Distinguishes the views this listener is attached to; both forward the click
    public final byte variant;
    public final AugcCharacterSketchImageViewHolder holder;

    public SketchImageClickListener(AugcCharacterSketchImageViewHolder augcCharacterSketchImageViewHolder, byte b) {
        this.variant = b;
        this.holder = augcCharacterSketchImageViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.variant;
        AugcCharacterSketchImageViewHolder augcCharacterSketchImageViewHolder = this.holder;
        switch (b) {
            case 0:
                // The button's listener is looked up at click time, so a listener set on the
                // button later still receives the forwarded click.
                augcCharacterSketchImageViewHolder.binding.actionButton.performClick();
                return;
            default:
                augcCharacterSketchImageViewHolder.binding.actionButton.performClick();
                return;
        }
    }
}
