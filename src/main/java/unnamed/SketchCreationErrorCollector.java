/*
 * Collects errors from a flow in the AI character sketch creation screen and passes each one to
 * ApiErrorHandler. Each error goes along with a message selector and a listener that holds the
 * fragment. Every emitted value is cast to Throwable, and the collector returns Unit without
 * suspending.
 */
package unnamed;

import com.velvoto.crucio.base.network.exception.ApiErrorHandler;
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final /* synthetic */ class SketchCreationErrorCollector implements FlowCollector {
    public final /* synthetic */ AiCharacterSketchCreationFragment f$0;

    public /* synthetic */ SketchCreationErrorCollector(AiCharacterSketchCreationFragment aiCharacterSketchCreationFragment) {
        this.f$0 = aiCharacterSketchCreationFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // A value that is not a Throwable fails here with ClassCastException.
        Throwable th = (Throwable) obj;
        ApiErrorHandler apiErrorHandler = ApiErrorHandler.instance;
        DefaultStringAction stringKeySelector = new DefaultStringAction((byte) 1);
        // A new selector and a new listener are created for every error, and the listener keeps
        // the fragment given at construction.
        SketchErrorListener sketchErrorListener = new SketchErrorListener(this.f$0, (byte) 1);
        apiErrorHandler.getClass();
        // The message callback (kind 1) and listener kind 1 pick which message and reaction this error
        // gets.
        ApiErrorHandler.handleErrorWithCallback(th, stringKeySelector, sketchErrorListener);
        // Returning Unit directly completes the emit without suspending the flow.
        return Unit.INSTANCE;
    }

}
