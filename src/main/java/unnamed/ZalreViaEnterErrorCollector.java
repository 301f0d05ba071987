/*
 * Puts the message of each EnterError view state into the fragment's hint text; any other state is
 * ignored and the current hint is left as it is.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_quest.enter.ZalreViaEnterErrorFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ZalreViaEnterErrorCollector implements FlowCollector {

    public final ZalreViaEnterErrorFragment fragment;

    public ZalreViaEnterErrorCollector(ZalreViaEnterErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A non-ViewState2 value throws ClassCastException here; a null value passes the cast,
        // fails the instanceof test and is ignored.
        ViewState2 viewState = (ViewState2) value;
        if (viewState instanceof ViewState2.EnterError) {
            ZalreViaEnterErrorFragment fragment = this.fragment;
            fragment.getBinding().hintTextView.setText(((ViewState2.EnterError) viewState).getMessage());
        }
        return Unit.INSTANCE;
    }
}
