/*
 * Zero-argument function over one Compose MutableState, with its action fixed by a type byte given
 * at construction. Some types write a Boolean into the state (toggle, set true or set false) and
 * return Unit. The others hand the state to Compose foundation or Material 3 helpers and return
 * whatever those return, so callers must know which type they created in order to use the result.
 */
package unnamed;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DragHandleKt;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.FloatingActionButtonMenuKt;
import androidx.compose.material3.LabelKt;
import androidx.compose.material3.TooltipKt;
import androidx.compose.runtime.MutableState;

import com.velvoto.crucio.feature.setting.about.ComposableSingletons$AboutFragmentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposeStateInvoker implements Function0 {
    public final byte type;
    public final MutableState state;

    public ComposeStateInvoker(MutableState mutableState, byte type) {
        this.type = type;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        MutableState state = this.state;
        // Types 0, 4 and 12 to 16 only write the state. Types 4, 12, 13 and 16 set false, and
        // types 14 and 15 set true.
        switch (type) {
            case 0:
                // The toggle assumes the state holds a non-null Boolean; for example, true becomes
                // false.
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 1:
                return AndroidTextContextMenuToolbarProvider_androidKt.a(state);
            case 2:
                return BasicTextContextMenuProviderKt.d(state);
            case 3:
                return BasicTextKt.d(state);
            case 4:
                ComposableSingletons$AboutFragmentKt composableSingletons$AboutFragmentKt = ComposableSingletons$AboutFragmentKt.INSTANCE;
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                return DatePickerKt.G(state);
            case 6:
                return DragHandleKt.d(state);
            case 7:
                return DragHandleKt.b(state);
            case 8:
                return ExposedDropdownMenuKt.k(state);
            case 9:
                return FloatingActionButtonMenuKt.u(state);
            case 10:
                // Type 10 and the default pass the state to callLibraryLambda by Material 3 class
                // name and lambda name, and cast the result to LayoutCoordinates.
                return (androidx.compose.ui.layout.LayoutCoordinates) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.LabelKt", "Label$lambda$3$0", state);
            case 11:
                return PlatformDefaultTextContextMenuProviders_androidKt.c(state);
            case 12:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 15:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 16:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Any type not listed, including 17 and negative values, takes the tooltip lambda
            // path.
            default:
                return (androidx.compose.ui.layout.LayoutCoordinates) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TooltipKt", "TooltipBox$lambda$1$0", state);
        }
    }
}
