/*
 * Adapts a Compose Saver for a MutableState. Invoking it with a MutableState calls the library
 * lambda mutableStateSaver$lambda$0$1 through callLibraryLambda, which looks it up by class and
 * method name and passes it the saver and the state. Type 0 targets the runtime's
 * RememberSaveableKt, and any other type targets the lifecycle SavedStateHandleSaverKt.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt;

import kotlin.jvm.functions.Function1;

public final class MutableStateSaverFunction implements Function1 {
    public final byte type;
    public final Saver saver;

    public MutableStateSaverFunction(Saver saver, byte b) {
        this.type = b;
        this.saver = saver;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // The cast is unchecked, so an argument that is not a MutableState throws
                // ClassCastException.
                MutableState mutableState = (MutableState) obj;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.saveable.RememberSaveableKt", "mutableStateSaver$lambda$0$1", this.saver, mutableState);
            default:
                MutableState mutableState2 = (MutableState) obj;
                return LibraryLambdasKt.callLibraryLambda("androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt", "mutableStateSaver$lambda$0$1", this.saver, mutableState2);
        }
    }
}
