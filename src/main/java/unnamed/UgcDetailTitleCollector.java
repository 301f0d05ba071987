/*
 * Reacts to each title string from a flow in a fixed order: it saves the binding's current content
 * state into the view model, then updates the title, then refreshes the controller. emit returns
 * Unit without suspending, and a value that is not a String fails the cast.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcDetailTitleCollector implements FlowCollector {
    public final UgcDetailActivity2 activity;

    public UgcDetailTitleCollector(UgcDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        String title = (String) object;
        int initMarker = UgcDetailActivity2.initMarker;
        UgcDetailActivity2 activity = this.activity;
        activity.getViewModel().lastState = activity.getBinding().content.state;
        activity.getViewModel().updateTitle(title);
        activity.getController().refresh();
        return Unit.INSTANCE;
    }
}
