package unnamed;

import android.view.View;

/**
 * Click on a decoration item of the profile decoration list: the item goes to the page's callback,
 * if any. kind names the holder (0 app theme, 1 avatar, 2 info card); all three hand on the item alike.
 */
public final class DecorationClickListener implements View.OnClickListener {
    public final ResultCallback callback;
    public final DecorationComposite item;
    public final int kind;

    public DecorationClickListener(ResultCallback callback, DecorationComposite item, int kind) {
        this.callback = callback;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (callback != null) {
            callback.accept(item);
        }
    }
}
