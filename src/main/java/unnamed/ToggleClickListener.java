/*
 * A click listener for toggle-style items. actionType picks one of three branches, each casting
 * owner and data to its own types, and checked records the item's state when the listener was
 * built. Branches 0 and 1 report the opposite of checked as the requested state, while the default
 * branch passes checked unchanged.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.decoration.store.DecorationStoreActivity;
import com.velvoto.crucio.feature.decoration.store.component.DecorationStoreBottomBarComponent;
import com.velvoto.crucio.feature.discuss.adapter.DiscussEditorRoleAdapter;
import com.velvoto.crucio.feature.milerex.self.SelfMilerexPageFragment;
import com.velvoto.crucio.feature.milerex.self.adapter.SelfMilerexPageViewHolder;

public final class ToggleClickListener implements View.OnClickListener {
    public final byte actionType;
    public final Object owner;
    public final Object data;
    /**
     * Fixed at construction, so the listener must be rebuilt when the item's state changes for
     * later clicks to report the new state.
     */
    public final boolean checked;

    public ToggleClickListener(Object owner, boolean checked, Object data, byte actionType) {
        this.actionType = actionType;
        this.owner = owner;
        this.data = data;
        this.checked = checked;
    }

    @Override
    public final void onClick(View view) {
        boolean checked = this.checked;

        switch (this.actionType) {
            case 0: {
                DecorationStoreBottomBarComponent self = (DecorationStoreBottomBarComponent) this.owner;
                DecorationItemBean itemBean = (DecorationItemBean) this.data;
                // The component's listener must be a DecorationStoreActivity.BottomBarListener.
                // With checked true, the item is sent with false.
                DecorationStoreActivity.BottomBarListener clickListener = (DecorationStoreActivity.BottomBarListener) self.listener;
                clickListener.onItemClick.invoke(itemBean, Boolean.valueOf(!checked));
                return;
            }
            case 1: {
                DiscussEditorRoleAdapter self = (DiscussEditorRoleAdapter) this.owner;
                DiscussEditorRoleAdapter.RoleModel model = (DiscussEditorRoleAdapter.RoleModel) this.data;
                kotlin.jvm.functions.Function2 listener = self.getListener();
                // With no listener set, the role click does nothing.
                if (listener != null) {
                    listener.invoke(model.getRole(), Boolean.valueOf(!checked));
                }
                return;
            }
            default: {
                MilerexBean self = (MilerexBean) this.owner;
                MilerexPageTarget target = (MilerexPageTarget) this.data;
                SelfMilerexPageViewHolder.Companion companion = SelfMilerexPageViewHolder.Companion;
                // Expired items ignore the click. Otherwise the item's uuid and checked are passed
                // to toggleDressUp as they are.
                if (!self.isExpired()) {
                    String uuid = self.getUuid();
                    target.toggleDressUp(uuid, checked);
                }
                return;
            }
        }
    }
}
