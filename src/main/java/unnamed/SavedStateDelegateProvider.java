/*
 * Supplies a property delegate built from a SavedStateHandle, a Compose Saver and an initializer
 * function. A byte kind chooses between two builders of SavedStateHandleSaverKt: kind 0 uses one
 * and every other kind uses the other. Both builders receive the handle, the saver, the
 * initializer, the owning object and the property.
 */
package unnamed;

import androidx.compose.runtime.saveable.Saver;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt;

import kotlin.jvm.functions.Function0;
import kotlin.properties.PropertyDelegateProvider;
import kotlin.reflect.KProperty;

public final /* synthetic */ class SavedStateDelegateProvider implements PropertyDelegateProvider {
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ Function0 f$0;
    public final /* synthetic */ Saver f$1;
    public final /* synthetic */ SavedStateHandle f$2;

    public /* synthetic */ SavedStateDelegateProvider(SavedStateHandle savedStateHandle, Saver saver, Function0 function0, byte b) {
        this.$r8$classId = b;
        // The fields are filled against the f$ numbering: the handle goes to f$2, the saver to f$1
        // and the initializer to f$0.
        this.f$2 = savedStateHandle;
        this.f$1 = saver;
        this.f$0 = function0;
    }

    @Override // kotlin.properties.PropertyDelegateProvider
    public final Object provideDelegate(Object obj, KProperty kProperty) {
        byte b = this.$r8$classId;
        Saver saver = this.f$1;
        Function0 function0 = this.f$0;
        SavedStateHandle savedStateHandle = this.f$2;
        switch (b) {
            case 0:
                // Kotlin calls provideDelegate once for each property that uses this provider, so
                // a fresh delegate is built per property.
                return SavedStateHandleSaverKt.b(savedStateHandle, saver, function0, obj, kProperty);
            default:
                return SavedStateHandleSaverKt.d(savedStateHandle, saver, function0, obj, kProperty);
        }
    }
}
