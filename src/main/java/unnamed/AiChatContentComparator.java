/*
 * Orders AiChatContent.Companion.ParsedMatch objects ascending by the first value of their range;
 * comparing any other object type throws ClassCastException.
 */
package unnamed;

import com.velvoto.crucio.data.ai_chat.internal.AiChatContent;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AiChatContentComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(
                ((AiChatContent.Companion.ParsedMatch) obj).getRange().getFirst(),
                ((AiChatContent.Companion.ParsedMatch) obj2).getRange().getFirst()
        );
    }
}
