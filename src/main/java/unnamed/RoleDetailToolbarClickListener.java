/*
 * Click handler for the role detail page toolbar, bound to the toolbar binder and a type byte.
 * Each case reaches the owning RoleDetail2Fragment through the binder's callback, cast to the
 * page's ToolbarCallback, so the binder must hold that callback type. Type 0 finishes the hosting
 * activity, 1 opens the role editor in a new activity, 2 lights up the role, and any other type
 * opens the gift donation.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment;
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailToolbarBinder;
import com.velvoto.crucio.feature.role.editor.RoleEditor3Fragment;
import com.velvoto.crucio.feature.role.editor.RoleEditor3Repository;

import kotlin.jvm.internal.Intrinsics;

public final class RoleDetailToolbarClickListener implements View.OnClickListener {
    public final byte type;
    public final RoleDetailToolbarBinder binder;

    public RoleDetailToolbarClickListener(RoleDetailToolbarBinder roleDetailToolbarBinder, byte type) {
        this.type = type;
        this.binder = roleDetailToolbarBinder;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        RoleDetailToolbarBinder roleDetailToolbarBinder = this.binder;
        switch (type) {
            // requireActivity throws IllegalStateException if the fragment is detached, so a click
            // after detach fails rather than being ignored.
            case 0:
                ((RoleDetail2Fragment.ToolbarCallback) roleDetailToolbarBinder.getCallback()).getFragment().requireActivity().finish();
                return;
            case 1:
                RoleDetail2Fragment.ToolbarCallback toolbarCallback = (RoleDetail2Fragment.ToolbarCallback) roleDetailToolbarBinder.getCallback();
                toolbarCallback.getClass();
                RoleEditor3Fragment.Companion companion = RoleEditor3Fragment.Companion;
                RoleDetail2Fragment roleDetail2Fragment = toolbarCallback.getFragment();
                Context requireContext = roleDetail2Fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                // Both ids are read from the page's view model and may be null; Bundle accepts
                // null strings.
                String collectionRoleUuid = roleDetail2Fragment.getViewModel().getRoleUuid();
                String storyCharacterUuid = roleDetail2Fragment.getViewModel().getCharacterUuid();
                companion.getClass();
                FragmentLauncher fragmentLauncher = FragmentLauncher.INSTANCE;
                String name = RoleEditor3Fragment.class.getName();
                // buildIntent receives the editor's class name, the grey-theme base arguments and
                // the editor's own bundle as separate values.
                Bundle baseArgs = BaseActivity.Companion.createGreyThemeArgs();
                RoleEditor3Repository.Companion.getClass();
                Bundle bundle = new Bundle();
                // These keys must match what the editor reads; a null uuid is stored as null under
                // its key.
                bundle.putString("bundle_collection_role_uuid", collectionRoleUuid);
                bundle.putString("bundle_story_character_uuid", storyCharacterUuid);
                // The detail page is not finished here, so it stays below the editor.
                requireContext.startActivity(FragmentLauncher.buildIntent(fragmentLauncher, requireContext, name, baseArgs, bundle));
                return;
            case 2:
                RoleDetail2Fragment.Companion companion2 = RoleDetail2Fragment.Companion;
                ((RoleDetail2Fragment.ToolbarCallback) roleDetailToolbarBinder.getCallback()).getFragment().lightUpRole();
                return;
            default:
                RoleDetail2Fragment.Companion companion3 = RoleDetail2Fragment.Companion;
                ((RoleDetail2Fragment.ToolbarCallback) roleDetailToolbarBinder.getCallback()).getFragment().openDonateGift();
                return;
        }
    }
}
