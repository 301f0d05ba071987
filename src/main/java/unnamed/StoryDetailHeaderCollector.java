package unnamed;

import android.view.View;

import com.velvoto.crucio.databinding.IncludeStoryDetail3HeaderBinding;
import com.velvoto.crucio.ui.base.BaseContract$ComponentBinding;
import com.velvoto.crucio.feature.story.story.data.StoryDataRepository;
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collector that refreshes the milerex entry in the story detail header; the emitted value is
 * ignored and the state is read from the view model's repository instead.
 */
public final class StoryDetailHeaderCollector implements FlowCollector {
    public final StoryDetailFragment3 fragment;

    public StoryDetailHeaderCollector(StoryDetailFragment3 storyDetailFragment3) {
        this.fragment = storyDetailFragment3;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        StoryDetailFragment3.Companion companion = StoryDetailFragment3.Companion;
        StoryDetailFragment3 storyDetailFragment3 = this.fragment;
        BaseContract$ComponentBinding componentBinding = storyDetailFragment3.getHeaderComponent();
        StoryDataRepository.StoryMilerex storyMilerex = storyDetailFragment3.getViewModel().repository.milerex;
        MilerexBean milerexBean = storyMilerex != null ? storyMilerex.milerexData : null;
        // With no milerex data, the entry is hidden with GONE (8), since there is nothing to
        // open.
        if(milerexBean == null) {
            IncludeStoryDetail3HeaderBinding includeStoryDetail3HeaderBinding = (IncludeStoryDetail3HeaderBinding)componentBinding.binding;
            View milerexView = includeStoryDetail3HeaderBinding.milerexView;
            milerexView.setVisibility(8);
        } else {
            IncludeStoryDetail3HeaderBinding includeStoryDetail3HeaderBinding2 = (IncludeStoryDetail3HeaderBinding)componentBinding.binding;
            View milerexView2 = includeStoryDetail3HeaderBinding2.milerexView;
            // Data that has an expire time also hides the entry (8); otherwise it is shown with
            // VISIBLE (0).
            milerexView2.setVisibility(milerexBean.hasExpireTime() ? 8 : 0);
            // The click listener takes the header binding and this milerex data, with kind 29
            // selecting its branch.
            ItemClickListener3 itemClickListener3 = new ItemClickListener3(componentBinding, milerexBean, (byte) 29);
            milerexView2.setOnClickListener(itemClickListener3);
        }
        // No suspension happens here, so Unit is returned directly.
        return Unit.INSTANCE;
    }


}
