/*
 * Flow collector that receives an integer count for the character profile page and writes it,
 * formatted, as the subtitle of the fragment's second tab.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CharacterSubtitleCollector implements FlowCollector {
    public final AiChatCharacterProfileFragment fragment;

    public CharacterSubtitleCollector(AiChatCharacterProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // obj must be a Number. A value of 0 or below gives an empty string, so the subtitle is
        // cleared rather than showing zero.
        int intValue = ((Number) obj).intValue();
        String formatIntCount = intValue > 0 ? NumberFormatter.formatIntCount(NumberFormatter.INSTANCE, intValue) : "";
        AiChatCharacterProfileFragment.Companion companion = AiChatCharacterProfileFragment.Companion;
        // The second tab shows the formatted count as its subtitle
        View childAt = fragment.getBinding().tabLayout.getTabAt(1);
        // If the tab or its subtitle view is missing, the update is skipped. emit still returns
        // Unit, so collection goes on.
        if (childAt != null) {
            TextView textView = (TextView) childAt.findViewById(R.id.subtitle_view);
            if (textView != null) {
                textView.setText(formatIntCount);
            }
        }
        return Unit.INSTANCE;
    }
}
