/*
 * Collects user entrance responses for the profile fragment and applies each one to two header
 * areas: the member button and the milerex entry. A null response hides the member button and
 * passes null button info to the milerex bind. Each area is updated only when its binder currently
 * holds a binding.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeProfileMemberHeaderBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.skywidget.button.SkyStateButton;

public final class ProfileUserFlowCollector implements FlowCollector {
    public final ProfileUserFragment fragment;

    public ProfileUserFlowCollector(ProfileUserFragment profileUserFragment) {
        this.fragment = profileUserFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        UserEntranceResponse userEntranceResponse = (UserEntranceResponse) obj;
        ProfileUserFragment.Companion companion = ProfileUserFragment.Companion;

        BaseBinder memberEntranceBinder = this.fragment.getMemberHeaderBinder();
        UserBadgeWallBean userBadgeWallBean;
        if (userEntranceResponse != null) {
            userBadgeWallBean = userEntranceResponse.getUserBadgeWall();
        } else {
            userBadgeWallBean = null;
        }

        ViewBinding viewBinding = memberEntranceBinder.getBinding();
        // A null binding means the member header is not bound, so its update is skipped for this
        // emission and is not repeated later by this collector.
        if (viewBinding != null) {

            IncludeProfileMemberHeaderBinding binding = (IncludeProfileMemberHeaderBinding) viewBinding;
            SkyStateButton memberBtn = binding.memberButton;

            if (userBadgeWallBean == null) {

                memberBtn.setVisibility(View.GONE);
            } else {
                memberBtn.setVisibility(View.VISIBLE);

                // The button shows the badge wall title, and its click goes to ClickHandler action
                // 17 with the binder and the badge wall.
                memberBtn.setText(userBadgeWallBean.getTitle());
                memberBtn.setOnClickListener(
                        new ClickHandler(memberEntranceBinder, userBadgeWallBean, (byte) 17)
                );
            }

        }

        BaseBinder milerexBinder = this.fragment.getMilerexBinder();
        MilerexButtonInfo buttonInfo = userEntranceResponse != null ? userEntranceResponse.getMilerexButtonInfo() : null;

        // The milerex bind is built as ActionFunction action 1 and runs only when the binder has
        // a binding.
        ActionFunction bindFun = new ActionFunction(
                buttonInfo,
                milerexBinder,
                (byte) 1
        );

        ViewBinding milerexBinding = milerexBinder.getBinding();
        if (milerexBinding != null) {
            bindFun.invoke(milerexBinding);
        }

        // Returning Unit.INSTANCE directly tells the flow that this emission finished without
        // suspending.
        return Unit.INSTANCE;
    }
}
