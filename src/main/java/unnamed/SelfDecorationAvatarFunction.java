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

/**
 * One callback class for three fragment actions chosen by type: 0 selects a widget decoration, 1
 * sets the expired flag on the footer, any other value selects a normal decoration.
 */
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
                Intrinsics.checkNotNullParameter(widgetDecoration, "it");
                selfDecorationAvatarPageFragment.selectedDecoration = widgetDecoration;
                // A widget decoration is previewed with a null decoration id, so only the plain
                // avatar is bound.
                selfDecorationAvatarPageFragment.getBinding().avatarView.bindDecoration(selfDecorationAvatarPageFragment.avatarUrl, null);
                SelfDecorationViewModel selfDecorationViewModel = (SelfDecorationViewModel) selfDecorationAvatarPageFragment.viewModelLazy.getValue();
                selfDecorationViewModel.selectDecoration(widgetDecoration);
                SelfDecorationPageAdapter selfDecorationPageAdapter = (SelfDecorationPageAdapter) selfDecorationAvatarPageFragment.pageAdapterLazy.getValue();
                // Selecting the widget clears the selection in the page list, so only one choice
                // stays highlighted.
                selfDecorationPageAdapter.cancelSelected();
                unit = Unit.INSTANCE;
                return unit;
            }
            case 1: {
                boolean bl = (Boolean) object;
                SelfDecorationExpiredFooterAdapter selfDecorationExpiredFooterAdapter = (SelfDecorationExpiredFooterAdapter) selfDecorationAvatarPageFragment.expiredFooterAdapterLazy.getValue();
                selfDecorationExpiredFooterAdapter.setExpired(bl);
                unit = Unit.INSTANCE;
                return unit;
            }
            default: {
                Decoration.NormalDecoration normalDecoration = (Decoration.NormalDecoration) object;
                Intrinsics.checkNotNullParameter(normalDecoration, "it");
                selfDecorationAvatarPageFragment.selectedDecoration = normalDecoration;
                String decorationApplyId = normalDecoration.item.decoration.applyId;
                // A normal decoration is previewed on the avatar using its applyId.
                selfDecorationAvatarPageFragment.getBinding().avatarView.bindDecoration(selfDecorationAvatarPageFragment.avatarUrl, decorationApplyId);
                SelfDecorationViewModel selfDecorationViewModel = (SelfDecorationViewModel) selfDecorationAvatarPageFragment.viewModelLazy.getValue();
                selfDecorationViewModel.selectDecoration(normalDecoration);
                SelfDecorationDefaultItemAdapter selfDecorationDefaultItemAdapter = (SelfDecorationDefaultItemAdapter) selfDecorationAvatarPageFragment.defaultItemAdapterLazy.getValue();
                // clear the default item's selection and redraw it
                Decoration defaultDecoration = selfDecorationDefaultItemAdapter.defaultDecoration;
                // Position 0 is refreshed only when the default item was actually selected, so no
                // redraw happens otherwise.
                if (defaultDecoration.selected) {
                    defaultDecoration.selected = false;
                    selfDecorationDefaultItemAdapter.notifyItemChanged(0);
                }
                unit = Unit.INSTANCE;
                return unit;
            }
        }
    }
    public SelfDecorationAvatarFunction(SelfDecorationAvatarPageFragment selfDecorationAvatarPageFragment, byte b) {
        this.type = b;
        this.fragment = selfDecorationAvatarPageFragment;
    }
}
