package unnamed;

import com.velvoto.crucio.feature.story3.green_mode.Story3GreenActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class GreenModeStateCollector implements FlowCollector {
    public final Story3GreenActivity activity;

    public GreenModeStateCollector(Story3GreenActivity story3GreenActivity) {
        this.activity = story3GreenActivity;
    }

    /**
     * The emitted reading state is not read; every emission refreshes the UI with true.
     */
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Story3ReadingState it = (Story3ReadingState) obj;
        Story3GreenActivity.Companion companion = Story3GreenActivity.Companion;
        activity.refreshUi(true);
        return Unit.INSTANCE;
    }
}
