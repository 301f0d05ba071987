/*
 * Rebinds the reader's dialogs each time the flow emits, calling bindDialogs with false and the
 * view model's repository; the emitted Unit itself is not used.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiGameReaderEmitter implements FlowCollector {
    public final AiGameReaderFragment fragment;

    public AiGameReaderEmitter(AiGameReaderFragment aiGameReaderFragment) {
        this.fragment = aiGameReaderFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = (Unit) obj;
        AiGameReaderFragment aiGameReaderFragment = this.fragment;
        Object result = aiGameReaderFragment.bindDialogs(false, aiGameReaderFragment.getViewModel().getRepository(), continuation);
        // Hands the suspension marker back when bindDialogs suspends, so the collector resumes
        // later; otherwise emit finishes with Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
