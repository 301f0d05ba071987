package unnamed;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects errors from a flow on the sketch creation screen and passes each one to the shared API
 * error handler.
 */
public final /* synthetic */ class SketchCreationErrorCollector implements FlowCollector {
    public final /* synthetic */ AiCharacterSketchCreationFragment f$0;

    public /* synthetic */ SketchCreationErrorCollector(AiCharacterSketchCreationFragment aiCharacterSketchCreationFragment) {
        this.f$0 = aiCharacterSketchCreationFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Items in this flow must be Throwables, or the cast fails.
        Throwable th = (Throwable) obj;
        ApiErrorHandler apiErrorHandler = ApiErrorHandler.instance;
        StringKeySelector stringKeySelector = new StringKeySelector((byte) 13);
        SketchErrorListener sketchErrorListener = new SketchErrorListener(this.f$0, (byte) 1);
        apiErrorHandler.getClass();
        // The key selector with id 13 and listener id 1 pick which message and reaction this error
        // gets.
        ApiErrorHandler.handleErrorWithCallback(th, stringKeySelector, sketchErrorListener);
        // Returns Unit, so collection never suspends here.
        return Unit.INSTANCE;
    }

}
