package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story3.block.Story3BlockFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Shows the fan club entrance only when the collection has a fan club (milerex uuid) and its story is
 * unlocked.
 */
public final class BlockFragmentCollector implements FlowCollector {
    public final Story3BlockFragment fragment;

    public BlockFragmentCollector(Story3BlockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        String txt;
        MilerexUserResponse blockContent;
        // The reader's collection extras: the collection's fan club (milerex) is the content.
        Story3CollectionExtras it = (Story3CollectionExtras) value;
        if (it != null) {
            blockContent = it.getMilerex();
        } else {
            blockContent = null;
        }
        Story3BlockFragment f = fragment;
        f.getClass();
        MilerexUserResponse blockContent2 = blockContent;
        if (blockContent2 != null) {
            txt = blockContent2.getMilerexUuid();
        } else {
            txt = null;
        }

        // A missing state, content or text all become empty, which hides the action.
        if (txt == null) {
            txt = "";
        }

        boolean visible;
        if (txt.length() <= 0) {
            visible = false;
        } else {
            // The view state may still be null while loading, which keeps the action hidden.
            StoryBean story = f.getReaderViewModel().getStoryState().getValue();
            if (story == null) {
                visible = false;
            } else {
                visible = !story.isLocked();
            }
        }

        // The block's fan club (milerex) entrance.
        View view = f.getBinding().milerexEntranceView;
        view.getClass();
        // 0 is VISIBLE and 8 is GONE, so a hidden action takes no layout space.
        view.setVisibility(((visible) ? 0 : 8));
        // The listener is replaced on every emission so it always holds the latest text.
        // ClickDispatcher2 kind 26 takes (milerex uuid, block fragment) and opens the fan club.
        f.getBinding().milerexEntranceView.setOnClickListener(new ClickDispatcher2(txt, f, (byte) 26));
        return Unit.INSTANCE;
    }
}
