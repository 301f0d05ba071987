/*
 * Applies each emitted discussion to the detail screen's header and toolbar through the fragment's
 * two binders. Each part is updated only when its binder currently has a binding, so the header or
 * the toolbar can be skipped on its own.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.databinding.IncludeDiscussDetailHeaderBinding;
import com.velvoto.crucio.databinding.IncludeDiscussDetailToolbarBinding;
import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment;
import com.velvoto.crucio.feature.discuss.detail2.binder.DiscussDetailHeaderBinder;
import com.velvoto.crucio.feature.discuss.detail2.binder.DiscussDetailToolbarBinder;
import com.velvoto.crucio.ui.follow.user.FollowUserButtonV2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DiscussDetailHeaderCollector implements FlowCollector {
    public final DiscussDetail2Fragment fragment;

    public DiscussDetailHeaderCollector(DiscussDetail2Fragment discussDetail2Fragment) {
        this.fragment = discussDetail2Fragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // An emission that is not a DiscussComposite throws ClassCastException here.
        DiscussComposite it = (DiscussComposite) obj;
        DiscussDetail2Fragment discussDetail2Fragment = this.fragment;
        DiscussDetailHeaderBinder discussDetailHeaderBinder = discussDetail2Fragment.headerBinder;
        // getClass() throws NullPointerException when the binder is null, so a missing binder
        // fails before any view is touched.
        discussDetailHeaderBinder.getClass();
        // The header work is packaged in DiscussHeaderBindAction with mode 0 and the discussion,
        // and runs only against a non-null binding.
        DiscussHeaderBindAction discussHeaderBindFunction = new DiscussHeaderBindAction((byte) 0, it, discussDetailHeaderBinder);
        ViewBinding viewBinding = discussDetailHeaderBinder.getBinding();
        if (viewBinding != null) {
            discussHeaderBindFunction.invoke((IncludeDiscussDetailHeaderBinding) viewBinding);
        }
        DiscussDetailToolbarBinder discussDetailToolbarBinder = discussDetail2Fragment.toolbarBinder;
        discussDetailToolbarBinder.getClass();
        ViewBinding viewBinding2 = discussDetailToolbarBinder.getBinding();
        if (viewBinding2 != null) {
            IncludeDiscussDetailToolbarBinding includeDiscussDetailToolbarBinding = (IncludeDiscussDetailToolbarBinding) viewBinding2;
            UserBean user = it.getUser();
            includeDiscussDetailToolbarBinding.nameView.setText(SpannableTextBuilder.buildStyledTextWithDefault(user, null, 0));
            View moreView = includeDiscussDetailToolbarBinding.moreView;
            // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the more view shows only for an
            // editable discussion.
            moreView.setVisibility(!it.getDiscuss().getEditable() ? 8 : 0);
            SimpleDraweeView avatarView = includeDiscussDetailToolbarBinding.avatarView;
            // The avatar URL is built from the user's avatar uuid at the toolbar binder's
            // buttonSize.
            avatarView.setImageURI(ApiUrl.Image.smallUrl(discussDetailToolbarBinder.buttonSize, user.getAvatarUuid()));
            FollowUserButtonV2 followUserButtonV2 = includeDiscussDetailToolbarBinding.followButton;
            // The follow button is bound to the same user and passes back its own
            // getRefreshOnBind() value as the refresh flag.
            followUserButtonV2.bind(user, null, followUserButtonV2.getRefreshOnBind());
        }
        return Unit.INSTANCE;
    }
}
