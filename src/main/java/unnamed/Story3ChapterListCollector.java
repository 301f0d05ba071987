/*
 * Collects string and list pairs from a flow and applies them to the chapter binder of a story
 * detail about page. Each emission unpacks the pair and builds an ActionDispatcher2 of kind 16
 * from the list, the binder and the string. It then runs that dispatcher on the binder's current
 * binding; a pair that arrives without a binding is not kept.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story3.detail.about.Story3DetailAboutFragment;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3ChapterListCollector implements FlowCollector {
    public final Story3DetailAboutFragment fragment;

    public Story3ChapterListCollector(Story3DetailAboutFragment story3DetailAboutFragment) {
        this.fragment = story3DetailAboutFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Pair pair = (Pair) obj;
        String str = (String) pair.component1();
        List list = (List) pair.component2();
        Story3DetailAboutFragment story3DetailAboutFragment = this.fragment;
        Story3DetailAboutFragment.Companion companion = Story3DetailAboutFragment.Companion;
        // The binder is fetched through chapterBinder on every emission rather than cached in this
        // collector.
        BaseBinder baseBinder = story3DetailAboutFragment.chapterBinder.getValue();
        // These checks throw NullPointerException on a null binder, list or string before any
        // binding work starts.
        baseBinder.getClass();
        list.getClass();
        str.getClass();
        ActionDispatcher2 actionDispatcher2 = new ActionDispatcher2(list, baseBinder, str, (byte) 16);
        // Applied only while the binder has a view binding
        ViewBinding binding = baseBinder.getBinding();
        if (binding != null) {
            actionDispatcher2.invoke(binding);
        }
        return Unit.INSTANCE;
    }
}
