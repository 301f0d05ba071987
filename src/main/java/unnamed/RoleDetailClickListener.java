/*
 * Opens the role detail screen for a role card tapped in a RoleCardGalleryFragment. On click, it
 * reads the card from item and launches RoleDetail2Fragment through its Companion. The launch gets
 * the fragment's context, the card's role uuid and the card's own uuid. Every type value, 0 or
 * otherwise, reaches the same launch call.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment;
import com.velvoto.crucio.feature.role.gallery.RoleCardGalleryFragment;

public final class RoleDetailClickListener implements View.OnClickListener {
    public final byte type;
    public final RoleCardGalleryFragment fragment;
    public final RoleCardComposite item;

    public RoleDetailClickListener(RoleCardGalleryFragment roleCardGalleryFragment, RoleCardComposite roleCardComposite, byte type) {
        this.type = type;
        this.fragment = roleCardGalleryFragment;
        this.item = roleCardComposite;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                RoleCardGalleryFragment.Companion galleryCompanion = RoleCardGalleryFragment.Companion;
                RoleDetail2Fragment.Companion companion = RoleDetail2Fragment.Companion;
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the click arrives.
                Context requireContext = this.fragment.requireContext();
                // The card is read at click time, so the launch uses whatever getRoleCard returns
                // then rather than a value captured at construction.
                RoleCardBean roleCardBean = this.item.getRoleCard();
                // fromStory and tag are passed as their defaults (false, null)
                companion.launch(requireContext, null, roleCardBean.getRoleUuid(), false, null, roleCardBean.getUuid());
                return;
            }
            default: {
                RoleCardGalleryFragment.Companion galleryCompanion = RoleCardGalleryFragment.Companion;
                RoleDetail2Fragment.Companion companion = RoleDetail2Fragment.Companion;
                Context requireContext = this.fragment.requireContext();
                RoleCardBean roleCardBean = this.item.getRoleCard();
                companion.launch(requireContext, null, roleCardBean.getRoleUuid(), false, null, roleCardBean.getUuid());
                return;
            }
        }
    }
}
