/*
 * Applies each emitted Story3ContextModel to the about fragment's intro and chapter binders. A
 * null value is skipped. Otherwise an update function is built for each binder and run on that
 * binder's current view binding. A binder whose binding is null is not updated for that value.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story3.detail.about.Story3DetailAboutFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3DetailAboutFlowCollector implements FlowCollector {
    public final Story3DetailAboutFragment fragment;

    public Story3DetailAboutFlowCollector(Story3DetailAboutFragment story3DetailAboutFragment) {
        this.fragment = story3DetailAboutFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Story3ContextModel commentItemData = (Story3ContextModel) obj;
        // Returning normally on a null value lets the collector go on receiving later emissions.
        if (commentItemData == null) {
            return Unit.INSTANCE;
        }
        Story3DetailAboutFragment.Companion companion = Story3DetailAboutFragment.Companion;
        Story3DetailAboutFragment story3DetailAboutFragment2 = this.fragment;
        BaseBinder introBinder = story3DetailAboutFragment2.introBinder.getValue();
        // ActionFunction action 25 receives both the model and the intro binder, while the chapter
        // update below takes only the model through BindingDispatcher action 4.
        ActionFunction introUpdate = new ActionFunction(commentItemData, introBinder, (byte) 25);
        // the binders only update once their view is bound
        ViewBinding introBinding = introBinder.getBinding();
        if (introBinding != null) {
            introUpdate.invoke(introBinding);
        }
        BaseBinder chapterBinder = story3DetailAboutFragment2.chapterBinder.getValue();
        BindingDispatcher chapterUpdate = new BindingDispatcher(commentItemData, (byte) 4);
        ViewBinding chapterBinding = chapterBinder.getBinding();
        if (chapterBinding != null) {
            chapterUpdate.invoke(chapterBinding);
        }
        return Unit.INSTANCE;
    }
}
