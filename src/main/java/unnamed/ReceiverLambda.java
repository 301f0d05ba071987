/*
 * Wraps one of five library lambdas as a Kotlin one-argument function. The captured values sit in
 * four Object slots and an int, and invoke passes them with its own argument to
 * LibraryLambdasKt.callLibraryLambda. Kind 0 targets a Room auto-closing database update lambda,
 * kind 1 a DatePickerKt lambda, kind 2 an ExposedDropdownMenuKt lambda, and kinds 3 and 4 lambdas
 * from OneDimensionalFocusSearchKt and TwoDimensionalFocusSearchKt. The constructors fill the
 * slots in different orders, so each branch's casts must match how its constructor stored them.
 */
package unnamed;

import android.content.ContentValues;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.WindowBoundsCalculator;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.focus.OneDimensionalFocusSearchKt;
import androidx.compose.ui.focus.TwoDimensionalFocusSearchKt;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.BeyondBoundsLayout;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class ReceiverLambda implements Function1 {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * The single int operand. It is passed second for kinds 0 and 2 and fourth for kinds 1, 3 and
     * 4.
     */
    public final int number;
    public final Object fourth;

    /**
     * Kind 0 constructor: the table goes to first, the where clause to second and the content
     * values to third. The branch then passes them in the order table, conflict algorithm, values,
     * clause, args.
     */
    public ReceiverLambda(String table, int conflictAlgorithm, ContentValues contentValues, String whereClause, Object[] whereArgs) {
        this.kind = 0;
        this.first = table;
        this.number = conflictAlgorithm;
        this.third = contentValues;
        this.second = whereClause;
        this.fourth = whereArgs;
    }

    /**
     * Kind 2 constructor: second holds the MutableState, and third and fourth hold the two
     * MutableIntStates in their given order.
     */
    public ReceiverLambda(WindowBoundsCalculator windowBoundsCalculator, int number, MutableState mutableState, MutableIntState firstIntState, MutableIntState secondIntState) {
        this.kind = 2;
        this.first = windowBoundsCalculator;
        this.number = number;
        this.second = mutableState;
        this.third = firstIntState;
        this.fourth = secondIntState;
    }

    /**
     * General constructor for any kind, including 1, 3 and 4. The caller must put operands in the
     * slots that kind's branch casts; for example, kind 3 expects FocusTargetNodes in first to
     * third and a Function1 in fourth.
     */
    public ReceiverLambda(byte kind, int number, Object first, Object second, Object third, Object fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.number = number;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                // The invoke argument is always passed last. Here it must be the
                // SupportSQLiteDatabase the update runs against.
                return LibraryLambdasKt.callLibraryLambda("androidx.room.support.AutoClosingRoomOpenHelper$AutoClosingSupportSQLiteDatabase", "update$lambda$6", (String) first, number, (ContentValues) third, (String) second, (Object[]) fourth, (SupportSQLiteDatabase) obj);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "SwitchableDateEntryContent_KaiTk9E$lambda$2$0", (FiniteAnimationSpec) first, (FiniteAnimationSpec) second, (FiniteAnimationSpec) third, number, (FiniteAnimationSpec) fourth, (AnimatedContentTransitionScope) obj);
            case 2:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ExposedDropdownMenuKt", "ExposedDropdownMenuBox$lambda$14$0", (WindowBoundsCalculator) first, number, (MutableState) second, (MutableIntState) third, (MutableIntState) fourth, (LayoutCoordinates) obj);
            case 3:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.focus.OneDimensionalFocusSearchKt", "generateAndSearchChildren_4C6V_qg$lambda$0", (FocusTargetNode) first, (FocusTargetNode) second, (FocusTargetNode) third, number, (Function1) fourth, (BeyondBoundsLayout.BeyondBoundsScope) obj);
            // Kind 4 and any unlisted kind reach the two-dimensional search. It expects a Rect in
            // third, where kind 3 expects a third FocusTargetNode.
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.focus.TwoDimensionalFocusSearchKt", "generateAndSearchChildren_4C6V_qg$lambda$0", (FocusTargetNode) first, (FocusTargetNode) second, (Rect) third, number, (Function1) fourth, (BeyondBoundsLayout.BeyondBoundsScope) obj);
        }
    }
}
