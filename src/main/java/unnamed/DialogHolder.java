package unnamed;

import android.app.Dialog;

/**
 * Holds a shown dialog for the click listener that closes it (TaggedClickListener2 kind 7 dismisses
 * it).
 */
public final class DialogHolder {
    public final Dialog dialog;

    public DialogHolder(Dialog dialog) {
        this.dialog = dialog;
    }
}
