/*
 * Updates the reader's bottom AI-chat avatar whenever the flow emits character data. A null
 * emission, or a binder whose view binding is not yet set, leaves the view untouched. Otherwise it
 * loads the avatar image and attaches a click listener bound to that character.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.databinding.IncludeStory3AiChatLayoutBinding;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomAiChatBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ReaderAiChatCollector implements FlowCollector {
    public final Story3ReaderFragment fragment;

    public ReaderAiChatCollector(Story3ReaderFragment story3ReaderFragment) {
        this.fragment = story3ReaderFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        AiCharacterData character = (AiCharacterData) obj;
        Story3ReaderBottomAiChatBinder aiChatBinder = this.fragment.bottomBinders.aiChatBinder;
        // Null means no character, so the previous avatar and click listener stay as they were.
        if (character != null) {
            ViewBinding viewBinding = aiChatBinder.binding;
            // The binder's binding can be null. It is checked before the cast so that no view is
            // touched.
            if (viewBinding != null) {
                IncludeStory3AiChatLayoutBinding binding = (IncludeStory3AiChatLayoutBinding) viewBinding;
                SimpleDraweeView avatarView = binding.avatarView;
                // The image URL is built from the binder's avatarSize and the character's avatar
                // UUID.
                avatarView.setImageURI(ApiUrl.Image.avatarUrl(aiChatBinder.avatarSize, character.getAvatarUuid()));
                // Replaces any earlier listener, so clicks always act on the latest character. The
                // byte 14 is the mode passed to ReaderClickListener.
                avatarView.setOnClickListener(new ReaderClickListener(aiChatBinder, character, (byte) 14));
            }
        }
        return Unit.INSTANCE;
    }
}
