/*
 * One-argument callback for the avatar decoration page whose type byte picks how the argument is
 * handled: 0 applies a widget decoration, 1 sets the expired flag on the footer adapter, and any
 * other value applies a normal decoration. Both decoration branches keep the same order: store the
 * item on the fragment, redraw the avatar widget, select it in the view model, then clear
 * selection state in an adapter.
 */
package unnamed;

import com.velvoto.crucio.feature.decoration.self.Decoration;
import com.velvoto.crucio.feature.decoration.self.SelfDecorationViewModel;
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationDefaultItemAdapter;
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationExpiredFooterAdapter;
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationPageAdapter;
import com.velvoto.crucio.feature.decoration.self.avatar.SelfDecorationAvatarPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SelfDecorationAvatarFunction implements Function1 {
    public final byte type;
    public final SelfDecorationAvatarPageFragment fragment;

    @Override
    public final Object invoke(Object object) {
        Unit unit;
        SelfDecorationAvatarPageFragment selfDecorationAvatarPageFragment = this.fragment;
        switch (this.type) {
            case 0: {
                Decoration.WidgetDecoration widgetDecoration = (Decoration.WidgetDecoration) object;
                // Throws before any fragment state changes when the argument is null.
                Intrinsics.checkNotNullParameter(widgetDecoration, "it");
                selfDecorationAvatarPageFragment.setAvatarItem(widgetDecoration);
                // Passes null where the normal branch passes the decoration's image uuid, so no
                // decoration id reaches the avatar widget in this case.
                selfDecorationAvatarPageFragment.getBinding().avatarWidgetView.setAvatar(selfDecorationAvatarPageFragment.getAvatarSize(), null, selfDecorationAvatarPageFragment.getAvatarUrl());
                SelfDecorationViewModel selfDecorationViewModel = selfDecorationAvatarPageFragment.getViewModel();
                selfDecorationViewModel.selectDecoration(widgetDecoration);
                SelfDecorationPageAdapter selfDecorationPageAdapter = selfDecorationAvatarPageFragment.getPageAdapter();
                // Only the page adapter's selection is cleared here; the default item adapter is
                // left as it is.
                selfDecorationPageAdapter.clearSelected();
                unit = Unit.INSTANCE;
                return unit;
            }
            case 1: {
                // Unboxing means a null argument throws a NullPointerException.
                boolean bl = (Boolean) object;
                SelfDecorationExpiredFooterAdapter selfDecorationExpiredFooterAdapter = selfDecorationAvatarPageFragment.getExpiredFooterAdapter();
                selfDecorationExpiredFooterAdapter.setExpired(bl);
                unit = Unit.INSTANCE;
                return unit;
            }
            default: {
                Decoration.Normal normalDecoration = (Decoration.Normal) object;
                Intrinsics.checkNotNullParameter(normalDecoration, "it");
                selfDecorationAvatarPageFragment.setAvatarItem(normalDecoration);
                // The image uuid is read through a chain of getters, so a null data or item object
                // fails here, after setAvatarItem has already run.
                String decorationApplyId = normalDecoration.getData().getDecorationItem().getImageUuid();
                selfDecorationAvatarPageFragment.getBinding().avatarWidgetView.setAvatar(selfDecorationAvatarPageFragment.getAvatarSize(), decorationApplyId, selfDecorationAvatarPageFragment.getAvatarUrl());
                SelfDecorationViewModel selfDecorationViewModel = selfDecorationAvatarPageFragment.getViewModel();
                selfDecorationViewModel.selectDecoration(normalDecoration);
                // The default item adapter holds a single model, and its using flag decides below
                // whether that item is deselected.
                SelfDecorationDefaultItemAdapter selfDecorationDefaultItemAdapter = selfDecorationAvatarPageFragment.getDefaultItemAdapter();
                // clear the default item's selection and redraw it
                Decoration defaultDecoration = selfDecorationDefaultItemAdapter.getModel();
                // Position 0 is refreshed only when the default item was actually selected (its
                // stroke follows using), so no redraw happens otherwise.
                if (defaultDecoration.getUsing()) {
                    selfDecorationDefaultItemAdapter.setSelected(false);
                }
                unit = Unit.INSTANCE;
                return unit;
            }
        }
    }
    /**
     * The type byte is fixed at construction; any value other than 0 or 1 selects the
     * normal-decoration branch.
     */
    public SelfDecorationAvatarFunction(SelfDecorationAvatarPageFragment selfDecorationAvatarPageFragment, byte b) {
        this.type = b;
        this.fragment = selfDecorationAvatarPageFragment;
    }
}
