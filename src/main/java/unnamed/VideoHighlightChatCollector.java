/*
 * Pushes each list emitted by a flow into the chat-selection fragment's adapter. A
 * DispatchRunnable3 of kind 3 on the same fragment is passed as submitList's second argument.
 */
package unnamed;

import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class VideoHighlightChatCollector implements FlowCollector {
    public final VideoHighlightUgcSelectChatFragment fragment;

    public VideoHighlightChatCollector(VideoHighlightUgcSelectChatFragment videoHighlightUgcSelectChatFragment) {
        this.fragment = videoHighlightUgcSelectChatFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The emitted value must be a List; a value of any other type fails this cast.
        List list = (List) obj;
        VideoHighlightUgcSelectChatFragment videoHighlightUgcSelectChatFragment = this.fragment;
        videoHighlightUgcSelectChatFragment.adapter.submitList(list, new DispatchRunnable3(videoHighlightUgcSelectChatFragment, (byte) 3));
        return Unit.INSTANCE;
    }
}
