/*
 * Collects the user's badge wall state and updates the member button in the profile header. Each
 * emit looks up the header binder's current binding and, if there is one, shows or hides the
 * button and sets its title and click handler.
 */
package unnamed;

import android.view.View;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeProfileMemberHeaderBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.skywidget.button.SkyStateButton;

public final class ProfileMeHeaderEmitter implements FlowCollector {
    public final ProfileMeFragment fragment;

    public ProfileMeHeaderEmitter(ProfileMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        UserBadgeWallBean bean = (UserBadgeWallBean) o;
        BaseBinder binder = this.fragment.getMemberHeaderBinder();
        ViewBinding binding = binder.getBinding();
        // A null binding means the header views are not available, so the value is dropped without
        // any update.
        if (binding != null) {
            SkyStateButton memberButton = ((IncludeProfileMemberHeaderBinding) binding).memberButton;
            // No bean: the member button is hidden
            if (bean == null) {
                memberButton.setVisibility(View.GONE);
            } else {
                memberButton.setVisibility(View.VISIBLE);
                memberButton.setText(bean.getTitle());
                // The handler captures the binder and this bean, so a later emit replaces it with
                // one bound to the newer bean.
                memberButton.setOnClickListener(new ClickHandler(binder, bean, (byte) 17));
            }
        }
        return Unit.INSTANCE;
    }
}
