/*
 * Forwards a click to the stored LargeDraweeView by calling its performClick(), which runs that
 * view's own click handling. Mode 0 and every other mode do the same.
 */
package unnamed;

import android.view.View;

import me.relex.largeimage.LargeDraweeView;

public final class LargeDraweeViewClickListener implements View.OnClickListener {
    public final byte mode;
    /**
     * Must be non-null at click time, since performClick is called on it without a check.
     */
    public final LargeDraweeView object;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.mode;
        LargeDraweeView largeDraweeView = this.object;
        switch (b) {
            case 0:
                LargeDraweeView.a_2 companion = LargeDraweeView.r;
                largeDraweeView.performClick();
                return;
            default:
                LargeDraweeView.a_2 companion2 = LargeDraweeView.r;
                largeDraweeView.performClick();
                return;
        }
    }

    public LargeDraweeViewClickListener(LargeDraweeView largeDraweeView, byte b) {
        this.mode = b;
        this.object = largeDraweeView;
    }
}
