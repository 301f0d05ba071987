/*
 * Function2 that saves a MutableState through a wrapped Saver by calling a library lambda. Type 0
 * uses the lambda in RememberSaveableKt, and any other value uses the one in
 * SavedStateHandleSaverKt.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt;

import kotlin.jvm.functions.Function2;

public final class RememberSaveableSaverFunction implements Function2 {
    public final byte type;
    public final Saver saver;

    public RememberSaveableSaverFunction(Saver saver, byte b) {
        this.type = b;
        this.saver = saver;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (type) {
            case 0:
                // The arguments are cast to SaverScope and MutableState in that order, and both
                // lambdas take saver, scope and state.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.saveable.RememberSaveableKt", "mutableStateSaver$lambda$0$0", this.saver, ((SaverScope) object), ((MutableState) object2));
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt", "mutableStateSaver$lambda$0$0", this.saver, ((SaverScope) object), ((MutableState) object2));
        }
    }
}
