/*
 * Collects AiCharacterBean emissions and copies their like state and like count into the profile
 * fragment's header views. An emission is applied only while the header binder returns a binding;
 * otherwise it is dropped. The collector returns Unit either way, so the flow goes on.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeAiChatSingleProfileHeaderBinding;
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.AiChatSingleProfileFragment;
import com.velvoto.crucio.ui.widget.like.LikeV5AnimatedView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.skywidget.button.SkyStateButton;

public final class AiChatProfileLikeCollector implements FlowCollector {
    public final AiChatSingleProfileFragment fragment;

    public AiChatProfileLikeCollector(AiChatSingleProfileFragment aiChatSingleProfileFragment) {
        this.fragment = aiChatSingleProfileFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        AiCharacterBean it = (AiCharacterBean) obj;
        AiChatSingleProfileFragment.Companion companion = AiChatSingleProfileFragment.Companion;
        // getBinding() may return null, and the emission is then ignored rather than kept for
        // later.
        ViewBinding vb = this.fragment.getHeaderBinder().getBinding();
        if (vb != null) {
            IncludeAiChatSingleProfileHeaderBinding includeAiChatSingleProfileHeaderBinding = (IncludeAiChatSingleProfileHeaderBinding) vb;
            Boolean bool = it.isLiked();
            // A null isLiked counts as not liked.
            boolean booleanValue = bool != null ? bool.booleanValue() : false;
            SkyStateButton likeCountView = includeAiChatSingleProfileHeaderBinding.likeCountView;
            LikeV5AnimatedView likeView = includeAiChatSingleProfileHeaderBinding.likeView;
            long j = it.getLikeCount();
            // A count of zero or below shows the fixed label instead of a number; for example, 0
            // shows the label and 1234 goes through NumberFormatter.formatCount.
            likeCountView.setText(j > 0 ? NumberFormatter.formatCount(j) : "点赞");
            // The activated state follows the like flag, so the count view's styling matches the
            // like view.
            likeCountView.setActivated(booleanValue);
            // A liked state plays the animation, while an unliked state is set on the view
            // directly, so removing a like is not animated.
            if (booleanValue) {
                likeView.playAnimation();
            } else {
                likeView.setLiked(booleanValue);
            }
            Unit unit = Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
