/*
 * Click listener that applies or removes a decoration on a SelfDecorationTabFragment through its
 * decorationUsingItem method. The constructor used sets mode, and mode decides on click whether
 * the uuid argument is always null or depends on the item's current state.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.decoration.self.Decoration;
import com.velvoto.crucio.feature.decoration.self.SelfDecorationTabFragment;

public final class DecorationTabClickListener implements View.OnClickListener {
    public final byte mode;
    public final SelfDecorationTabFragment fragment;
    public final Decoration item;

    /**
     * Mode 1 is used when the decoration comes first; invoke then treats item as a
     * Decoration.Normal.
     */
    public DecorationTabClickListener(Decoration decoration, SelfDecorationTabFragment fragment) {
        this.mode = 1;
        this.fragment = fragment;
        this.item = decoration;
    }

    /**
     * Mode 0: each click passes the item with a null uuid, regardless of its type or state.
     */
    public DecorationTabClickListener(SelfDecorationTabFragment fragment, Decoration item) {
        this.mode = 0;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any mode other than 0 takes the Normal-item branch.
        switch (this.mode) {
            case 0:
                SelfDecorationTabFragment.Companion companion = SelfDecorationTabFragment.Companion;
                this.fragment.decorationUsingItem(this.item, null);
                return;
            default:
                SelfDecorationTabFragment.Companion companion2 = SelfDecorationTabFragment.Companion;
                // Mode 1 requires a Decoration.Normal item; any other subtype makes this cast
                // throw ClassCastException on click.
                DecorationComposite decorationItem = ((Decoration.Normal) this.item).getData();
                // The item in use is taken off (a null uuid); otherwise its uuid is put on.
                if (decorationItem.isDecoration()) {
                    this.fragment.decorationUsingItem(this.item, null);
                    return;
                } else {
                    this.fragment.decorationUsingItem(this.item, decorationItem.getDecorationItem().getUuid());
                    return;
                }
        }
    }
}
