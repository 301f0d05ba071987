/*
 * Single-argument callback for MomentEditorStoryRecommendFragment; the type byte decides what the
 * argument is. Type 0 takes a page index and asks the choose-story view model to show more of that
 * page. Any other type takes a StoryComposite and then either opens its collection's chapter list
 * or marks the story as checked.
 */
package unnamed;

import com.velvoto.crucio.feature.moment.publish.story.MomentEditorChooseStoryViewModel;
import com.velvoto.crucio.feature.moment.publish.story.recommend.MomentEditorStoryRecommendFragment;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MomentStoryRecommendLambda implements Function1 {
    public final byte type;
    public final MomentEditorStoryRecommendFragment fragment;

    public MomentStoryRecommendLambda(MomentEditorStoryRecommendFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        byte type = this.type;
        MomentEditorStoryRecommendFragment fragment = this.fragment;
        switch (type) {
            case 0:
                {
                    // Unboxing throws NullPointerException for a null argument and
                    // ClassCastException for a non-Integer one.
                    int index = (Integer) value;
                    fragment.viewModel.getValue().showMorePage(index);
                    return Unit.INSTANCE;
                }
            default:
                {
                    StoryComposite story = (StoryComposite) value;
                    story.getClass();
                    CollectionBean collection = story.getCollection();
                    int storyCount = collection.getStoryCount();
                    Lazy viewModelLazy = fragment.viewModel;
                    // A collection with 2 or more stories needs a chapter choice; with 1 or 0
                    // stories, the story itself is selected directly.
                    if (storyCount > 1) {
                        ((MomentEditorChooseStoryViewModel) viewModelLazy.getValue()).showStoryChapter(collection);
                    } else {
                        ((MomentEditorChooseStoryViewModel) viewModelLazy.getValue()).storyChecked(story);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
