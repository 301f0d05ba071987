package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story3.block.Story3BlockFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Shows the action view only when the block has text and its story is unlocked.
 */
public final class BlockFragmentCollector implements FlowCollector {
    public final Story3BlockFragment fragment;

    public BlockFragmentCollector(Story3BlockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        String txt;
        BlockContent blockContent;
        BlockState it = (BlockState) value;
        if (it != null) {
            blockContent = it.content;
        } else {
            blockContent = null;
        }
        Story3BlockFragment f = fragment;
        f.getClass();
        BlockContent blockContent2 = blockContent;
        if (blockContent2 != null) {
            txt = blockContent2.text;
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
            BlockViewState blockViewState = (BlockViewState) f.getReaderViewModel().viewState.getValue();
            if (blockViewState == null) {
                visible = false;
            } else if (blockViewState.story == null) {
                visible = false;
            } else {
                Story story = blockViewState.story;
                visible = !story.isLocked;
            }
        }

        View view = f.getBinding().actionView;
        view.getClass();
        // 0 is VISIBLE and 8 is GONE, so a hidden action takes no layout space.
        view.setVisibility(((visible) ? 0 : 8));
        // The listener is replaced on every emission so it always holds the latest text.
        f.getBinding().actionView.setOnClickListener(new BlockClickListener(txt, f, (byte) 26));
        return Unit.INSTANCE;
    }
}
