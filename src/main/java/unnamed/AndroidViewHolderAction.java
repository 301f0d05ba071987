/*
 * Wraps one AndroidViewHolder in a Function0 whose invoke returns AndroidViewHolder.k(holder) for
 * kind 0 and AndroidViewHolder.f(holder) for every other kind value.
 */
package unnamed;

import androidx.compose.ui.viewinterop.AndroidViewHolder;

import kotlin.jvm.functions.Function0;

public final class AndroidViewHolderAction implements Function0 {
    public final byte kind;
    public final AndroidViewHolder holder;

    public AndroidViewHolderAction(AndroidViewHolder androidViewHolder, byte b) {
        this.kind = b;
        this.holder = androidViewHolder;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        AndroidViewHolder androidViewHolder = this.holder;
        // The kind is fixed at construction, so each instance always makes the same one of the two
        // calls.
        switch (b) {
            case 0:
                return AndroidViewHolder.k(androidViewHolder);
            default:
                return AndroidViewHolder.f(androidViewHolder);
        }
    }
}
