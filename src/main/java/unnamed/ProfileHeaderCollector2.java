/*
 * Collects character data from a flow and shows its like state in the profile fragment's header:
 * the like count text, the button's activated state and the like animation. If the header binder
 * has no view binding yet, the value is dropped. Unit is still returned, so collection goes on.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeAiChatSingleProfileHeaderBinding;
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.ui.widget.like.LikeV5AnimatedView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.skywidget.button.SkyStateButton;

public final class ProfileHeaderCollector2 implements FlowCollector {
    public final AiChatCharacterProfileFragment fragment;

    public ProfileHeaderCollector2(AiChatCharacterProfileFragment aiChatCharacterProfileFragment) {
        this.fragment = aiChatCharacterProfileFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        AiCharacterBean aiCharacterBean2 = (AiCharacterBean) obj;
        AiChatCharacterProfileFragment.Companion companion = AiChatCharacterProfileFragment.Companion;
        BaseBinder headerBinder = this.fragment.getHeaderBinder();
        ViewBinding viewBinding = headerBinder.getBinding();
        if (viewBinding != null) {
            IncludeAiChatSingleProfileHeaderBinding includeAiChatSingleProfileHeaderBinding = (IncludeAiChatSingleProfileHeaderBinding) viewBinding;
            Boolean bool = aiCharacterBean2.isLiked();
            // A null isLiked counts as not liked.
            boolean booleanValue = bool != null ? bool.booleanValue() : false;
            SkyStateButton skyStateButton = includeAiChatSingleProfileHeaderBinding.likeCountView;
            LikeV5AnimatedView likeV5AnimatedView = includeAiChatSingleProfileHeaderBinding.likeView;
            long likeCount = aiCharacterBean2.getLikeCount();
            // Positive counts are formatted by CountFormatter; zero or negative counts show a
            // fixed label instead.
            skyStateButton.setText(likeCount > 0L ? CountFormatter.format(likeCount) : "\u70b9\u8d5e");
            skyStateButton.setActivated(booleanValue);
            // Every emission that is liked plays the animation; an unliked one only sets the
            // view's state, without animation.
            if (booleanValue) {
                likeV5AnimatedView.playLikeAnimation();
            } else {
                likeV5AnimatedView.updateLikeState(booleanValue);
            }
            Unit unit = Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
