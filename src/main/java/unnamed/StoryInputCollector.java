/*
 * Collects each string a flow emits and hands it to the story presenter's adapter2.handleInput. It
 * returns Unit directly, so emit never suspends.
 */
package unnamed;

import com.velvoto.crucio.feature.story.story.StoryPresenter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StoryInputCollector implements FlowCollector {
    public final StoryPresenter presenter;

    public StoryInputCollector(StoryPresenter storyPresenter) {
        this.presenter = storyPresenter;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Each emitted value must be a String, or the cast throws.
        this.presenter.adapter2.handleInput((String) obj);
        return Unit.INSTANCE;
    }
}
