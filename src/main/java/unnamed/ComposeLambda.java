/*
 * One Function1 class routes to many one-argument library lambdas. The constructor stores a
 * Function0 and an opcode byte. invoke picks a target by opcode, casts param to the type that
 * target takes and passes the stored function along. Opcodes 0 to 14 go through
 * LibraryLambdasKt.callLibraryLambda, which receives the owning class name and the lambda name as
 * strings. Opcodes 15 to 17 call TimePickerKt and WavyProgressIndicatorKt methods directly, and
 * every other byte value, negative ones included, reaches the default branch.
 */
package unnamed;

import androidx.compose.animation.SkipToLookaheadSizeNodeKt;
import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.foundation.text.input.internal.TextFieldDragAndDropNode_androidKt;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.LoadingIndicatorKt;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.WavyProgressIndicatorKt;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.Density;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ComposeLambda implements Function1 {
    public final Function0 function;
    public final byte opcode;

    public ComposeLambda(Function0 function, byte opcode) {
        this.opcode = opcode;
        this.function = function;
    }

    @Override
    public final Object invoke(Object param) {
        Function0 fn = this.function;
        // Passing a param of the wrong type for the opcode fails with ClassCastException before
        // the target runs.
        switch (this.opcode) {
            case 0:
                // Opcodes 0 and 1 name the same class and lambda, so either byte produces the same
                // call with a GraphicsLayerScope.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "TopAppBarLayout__5F1rQI$lambda$0$3$0", fn, (GraphicsLayerScope)param);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "TopAppBarLayout__5F1rQI$lambda$0$3$0", fn, (GraphicsLayerScope)param);
            case 2:
                // The cast to kotlin.Unit checks the result; a result of another type throws
                // ClassCastException here.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "TwoRowsTopAppBar_pJA5dT0$lambda$13$0", fn, (DrawScope)param);
            case 3:
                // param must be a PointerInputChange for this drag gesture target.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "detectDragGestures$lambda$4", fn, (PointerInputChange)param);
            case 4:
                // param must be a SemanticsPropertyReceiver, as in opcodes 7, 8, 17 and the
                // default.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.LoadingIndicatorKt", "LoadingIndicatorImpl_t6yy7ic$lambda$6$0", fn, (SemanticsPropertyReceiver)param);
            case 5:
                // Here param is a Throwable, not a scope object.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ModalBottomSheetKt", "ModalBottomSheet_YbuCTN8$lambda$2$0$0", fn, (Throwable)param);
            case 6:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationItemKt", "Indicator_3J_VO9M$lambda$0$0", fn, (GraphicsLayerScope)param);
            case 7:
                // Opcodes 7 and 8 name the same target, and the result is returned without a cast.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ProgressIndicatorKt", "LinearProgressIndicator_GJbTh5U$lambda$2$0", fn, (SemanticsPropertyReceiver)param);
            case 8:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ProgressIndicatorKt", "LinearProgressIndicator_GJbTh5U$lambda$2$0", fn, (SemanticsPropertyReceiver)param);
            case 9:
                // The cast to Object checks nothing, so any result passes through; param must be a
                // SQLiteConnection.
                return (java.lang.Object) LibraryLambdasKt.callLibraryLambda("androidx.room.RoomDatabase", "runInTransaction$lambda$12", fn, (SQLiteConnection)param);
            case 10:
                // param is a Density, and the result must be an Offset or the cast fails.
                return (androidx.compose.ui.geometry.Offset) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionManager_androidKt", "selectionMagnifier$lambda$0$4$0$0", fn, (Density)param);
            case 11:
                // param is a List, and the result must be a Boolean.
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsPropertiesKt", "getScrollViewportLength$lambda$0", fn, (List)param);
            case 12:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SkipToLookaheadSizeNodeKt", "createContentScaleModifier$lambda$0", fn, (GraphicsLayerScope)param);
            case 13:
                // param is a DragAndDropEvent, and the result must be a Boolean.
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.TextFieldDragAndDropNode_androidKt", "textFieldDragAndDropNode$lambda$0", fn, (DragAndDropEvent)param);
            case 14:
                // Same shape as opcode 10, but for the text field selection target.
                return (androidx.compose.ui.geometry.Offset) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt", "textFieldMagnifier$lambda$0$4$0$0", fn, (Density)param);
            case 15:
                // Opcodes 15 and 16 take a Boolean param; a null param passes the cast.
                return TimePickerKt.a(fn, (Boolean)param);
            case 16:
                return TimePickerKt.r0(fn, (Boolean)param);
            case 17:
                return WavyProgressIndicatorKt.g(fn, (SemanticsPropertyReceiver)param);
            // Reached by every opcode above 17 and by every negative byte.
            default:
                return WavyProgressIndicatorKt.h(fn, (SemanticsPropertyReceiver)param);
        }
    }
}
