/*
 * Shows each emitted profile balance in the story block fragment's balance view.
 */
package unnamed;

import com.velvoto.crucio.feature.story.story.block.StoryBlockFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StoryBlockBalanceCollector implements FlowCollector {
    public final StoryBlockFragment fragment;

    public StoryBlockBalanceCollector(StoryBlockFragment storyBlockFragment) {
        this.fragment = storyBlockFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ProfileBalanceBean profileBalanceBean = (ProfileBalanceBean) obj;
        StoryBlockFragment storyBlockFragment = this.fragment;
        // Skips the update when the fragment has no view lifecycle, so emissions after the view is
        // gone never reach the binding; a null balance clears the text.
        if (FragmentViewBindingKt.hasViewLifecycle(storyBlockFragment)) {
            storyBlockFragment.getBinding().balanceView.setText(profileBalanceBean != null ? GeneralUtils.concatLong(profileBalanceBean.getXyg(), "小鱼干余额：") : "");
        }
        return Unit.INSTANCE;
    }
}
