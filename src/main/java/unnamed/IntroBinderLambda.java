/*
 * One function class with two bodies chosen by kind. Kind 0 sets up the introduction binding's tag
 * list; any other kind opens the tag detail screen for a tapped tag name. Both go through the same
 * StoryDetailAboutIntroBinder, using either its tag adapter or its intro callback's fragment, and
 * both return Unit.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutIntroductionBinding;
import com.velvoto.crucio.feature.story.story.adapter.StoryTag2Adapter;
import com.velvoto.crucio.feature.story.storydetail.about.StoryDetailAboutFragment;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutIntroBinder;
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntroBinderLambda implements Function1 {
    public final StoryDetailAboutIntroBinder binder;
    public final byte kind;

    public IntroBinderLambda(StoryDetailAboutIntroBinder storyDetailAboutIntroBinder, byte b) {
        this.kind = b;
        this.binder = storyDetailAboutIntroBinder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument is cast to the introduction binding: a wrong type throws
                // ClassCastException, and null fails at getClass.
                IncludeStoryDetail3AboutIntroductionBinding binding = (IncludeStoryDetail3AboutIntroductionBinding) obj;
                binding.getClass();
                StoryDetailAboutIntroBinder storyDetailAboutIntroBinder = this.binder;
                RecyclerView recyclerView = binding.recyclerView;
                RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                // Change animations are switched off only when the animator is a
                // SimpleItemAnimator; a null or other animator is left alone.
                SimpleItemAnimator simpleItemAnimator = itemAnimator instanceof SimpleItemAnimator ? (SimpleItemAnimator) itemAnimator : null;
                if (simpleItemAnimator != null) {
                    simpleItemAnimator.setSupportsChangeAnimations(false);
                }
                // With nested scrolling off, the list doesn't pass its scroll events on to a
                // nested-scrolling parent.
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new LinearLayoutManagerFixed(recyclerView.getContext(), 0, false));
                // Reads the binder's lazily made tag adapter (DispatchingThunk 7), so the same adapter
                // is reused across setups and the one BindingConsumer fills is the one shown.
                recyclerView.setAdapter(storyDetailAboutIntroBinder.getTagAdapter());
                return Unit.INSTANCE;
            default:
                // This branch expects a non-null String tag name, checked by getClass.
                String tagName = (String) obj;
                tagName.getClass();
                // The binder's intro callback must be a StoryDetailAboutFragment.IntroCallback or
                // the cast throws; that callback's fragment supplies the Context for starting the
                // screen.
                StoryDetailAboutFragment.IntroCallback introCallback = (StoryDetailAboutFragment.IntroCallback) this.binder.getIntroCallback();
                introCallback.getClass();
                TagDetailFragment.Companion companion = TagDetailFragment.Companion;
                Context requireContext = introCallback.getFragment().requireContext();
                requireContext.getClass();
                companion.getClass();
                TagDetailFragment.Companion.start(requireContext, tagName, null);
                return Unit.INSTANCE;
        }
    }
}
