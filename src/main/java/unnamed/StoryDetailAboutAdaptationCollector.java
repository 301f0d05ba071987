/*
 * Collects window metrics. For each non-null value, it takes the about fragment's adaptation
 * binder from adaptationBinderLazy and applies a BinderAction with selector 1 to the binder's
 * current view binding.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.story.storydetail.about.StoryDetailAboutFragment;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutAdaptationBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StoryDetailAboutAdaptationCollector implements FlowCollector {
    public final StoryDetailAboutFragment fragment;

    public StoryDetailAboutAdaptationCollector(StoryDetailAboutFragment storyDetailAboutFragment) {
        this.fragment = storyDetailAboutFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        // Null metrics are skipped without reading the binder.
        if (windowMetrics == null) {
            return Unit.INSTANCE;
        }
        StoryDetailAboutFragment.Companion companion = StoryDetailAboutFragment.Companion;
        StoryDetailAboutAdaptationBinder storyDetailAboutAdaptationBinder = (StoryDetailAboutAdaptationBinder) this.fragment.adaptationBinderLazy.getValue();
        // getClass() throws NullPointerException when the lazy holder yields null, before any
        // action is built.
        storyDetailAboutAdaptationBinder.getClass();
        // The action is created before the binding check but is invoked only on a non-null
        // binding, and it receives that binding as its argument.
        BinderAction action = new BinderAction(storyDetailAboutAdaptationBinder, (byte) 1);
        // The layout update only applies while the binder holds a view binding
        ViewBinding viewBinding = storyDetailAboutAdaptationBinder.getBinding();
        if (viewBinding != null) {
            action.invoke(viewBinding);
        }
        return Unit.INSTANCE;
    }
}
