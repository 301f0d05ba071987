/*
 * Turns one int and a byte kind, both fixed at construction, into a single Function1 whose invoke
 * switches on the kind. The String kinds (0, 1, 10, 13, 17, 19, 20, 21 and every unlisted kind)
 * null-check the argument, show it as a toast only when the int is positive, then return Unit. The
 * remaining kinds cast the argument to the type the named library lambda takes and hand the int
 * plus that argument to LibraryLambdasKt.callLibraryLambda, returning its result. The kind chosen
 * at construction must therefore match the argument type later passed to invoke.
 */
package unnamed;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemInfo;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureResultKt;
import androidx.compose.foundation.text.BasicSecureTextFieldKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.ui.focus.FocusOwnerImpl;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function1 {
    /**
     * Selects the branch in invoke; it is final, so one instance takes the same branch on every
     * call.
     */
    public final byte kind;
    /**
     * For the String kinds this is the toast gate; for the forwarding kinds it is passed through
     * untouched as the lambda's leading int argument.
     */
    public final int value;

    public DispatchFunction(int i, byte by) {
        this.kind = by;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Read once into a local so every branch uses the same captured value.
        int value = this.value;
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                ErrorStateCollector errorStateCollector = ErrorStateCollector.INSTANCE;
                // Throws NullPointerException for a null message before the toast check, so a null
                // argument fails even when value is zero.
                str.getClass();
                // Only a strictly positive value shows the toast: with value 1 the message
                // appears, with 0 or -3 it is dropped and Unit is still returned.
                if (value > 0) {
                    ToastUtils.showToast(str);
                }
                return Unit.INSTANCE;
            case 1:
                String str2 = (String) obj;
                // Kind 1 is the one LoadErrorCollector3 builds: the collector this case belongs to.
                LoadErrorCollector3 aiifErrorCollector = LoadErrorCollector3.INSTANCE;
                str2.getClass();
                if (value > 0) {
                    ToastUtils.showToast(str2);
                }
                return Unit.INSTANCE;
            // Kinds 2 to 5, 14 to 16, and others cast the argument. A wrong argument type throws
            // ClassCastException.
            // Cases 2-5 and 14-15: the six (int, FocusTargetNode) lambdas have identical bytecode (javap -c: node.requestFocus-3ESFkO8(value)), so the order is immaterial.
            case 2:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.AndroidComposeView", "requestFocusCurrent$lambda$0", value, (FocusTargetNode) obj);
            case 3:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.AndroidComposeView", "requestFocusViewFocusFix$lambda$1", value, (FocusTargetNode) obj);
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.AndroidComposeView", "requestFocusBypassUnfocusableComposeView$lambda$0", value, (FocusTargetNode) obj);
            case 5:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.AndroidComposeView", "requestFocusBypassUnfocusableComposeView$lambda$1", value, (FocusTargetNode) obj);
            // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
            case 6:
                // These three kinds differ only in the method name string; each casts the argument
                // to SupportSQLiteDatabase and passes the int first.
                return LibraryLambdasKt.callLibraryLambda("androidx.room.support.AutoClosingRoomOpenHelper$AutoClosingSupportSQLiteDatabase", "w", value, (SupportSQLiteDatabase) obj);
            case 7:
                return LibraryLambdasKt.callLibraryLambda("androidx.room.support.AutoClosingRoomOpenHelper$AutoClosingSupportSQLiteDatabase", "y", value, (SupportSQLiteDatabase) obj);
            case 8:
                return LibraryLambdasKt.callLibraryLambda("androidx.room.support.AutoClosingRoomOpenHelper$AutoClosingSupportSQLiteDatabase", "z", value, (SupportSQLiteDatabase) obj);
            case 9:
                // The result is cast to kotlin.Unit before returning, so any other return value
                // raises ClassCastException here rather than at the caller.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.BasicSecureTextFieldKt", "BasicSecureTextField_ltb6GB4$lambda$4$0", value, (SemanticsPropertyReceiver) obj);
            case 10:
                // Kinds 10, 13, 17, 19, 20 and 21 follow the kind 0 steps: cast to String, null
                // check, toast only when value is above zero, return Unit.
                String str3 = (String) obj;
                LoadErrorCollector loadErrorCollector = LoadErrorCollector.INSTANCE;
                str3.getClass();
                if (value > 0) {
                    ToastUtils.showToast(str3);
                }
                return Unit.INSTANCE;
            // Cases 11-12: the two SwitchableDateEntryContent (int, Integer) lambdas have identical bytecode (javap -c).
            case 11:
                // A cast to Integer accepts null, so a null argument reaches the library lambda
                // instead of failing here.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "SwitchableDateEntryContent_KaiTk9E$lambda$2$0$1", value, (Integer) obj);
            case 12:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "SwitchableDateEntryContent_KaiTk9E$lambda$2$0$2", value, (Integer) obj);
            case 13:
                String str4 = (String) obj;
                LoadStateErrorCollector loadStateErrorCollector = LoadStateErrorCollector.INSTANCE;
                str4.getClass();
                if (value > 0) {
                    ToastUtils.showToast(str4);
                }
                return Unit.INSTANCE;
            case 14:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.focus.FocusOwnerImpl", "takeFocus_aToIllA$lambda$0", value, (FocusTargetNode) obj);
            case 15:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.focus.FocusOwnerImpl", "resetFocus_3ESFkO8$lambda$0", value, (FocusTargetNode) obj);
            case 16:
                // The result is cast to Boolean here, and to Integer in kind 18, so callers
                // receive the boxed type the lambda returns.
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.focus.FocusTargetNode", "requestFocus_3ESFkO8$lambda$0$0", value, (FocusTargetNode) obj);
            case 17:
                String str5 = (String) obj;
                AiifErrorCollector2 aiifErrorCollector2 = AiifErrorCollector2.INSTANCE;
                str5.getClass();
                if (value > 0) {
                    ToastUtils.showToast(str5);
                }
                return Unit.INSTANCE;
            case 18:
                return (Integer) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureResultKt", "findVisibleItem$lambda$0", value, (LazyStaggeredGridItemInfo) obj);
            case 19:
                String str6 = (String) obj;
                LoadErrorCollector3 loadErrorCollector3 = LoadErrorCollector3.INSTANCE;
                str6.getClass();
                if (value > 0) {
                    ToastUtils.showToast(str6);
                }
                return Unit.INSTANCE;
            case 20:
                String str7 = (String) obj;
                ErrorLogCollector errorLogCollector = ErrorLogCollector.instance;
                str7.getClass();
                if (value > 0) {
                    ToastUtils.showToast(str7);
                }
                return Unit.INSTANCE;
            case 21:
                String str8 = (String) obj;
                LoadStateErrorCollector2 loadStateErrorCollector2 = LoadStateErrorCollector2.INSTANCE;
                str8.getClass();
                if (value > 0) {
                    ToastUtils.showToast(str8);
                }
                return Unit.INSTANCE;
            // Cases 22-23: the two ClockFace (int, SemanticsPropertyReceiver) traversal-index lambdas have identical bytecode (javap -c).
            case 22:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "ClockFace$lambda$4$1$0$0$0$0", value, (SemanticsPropertyReceiver) obj);
            case 23:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "ClockFace$lambda$4$1$0$1$0$0$0", value, (SemanticsPropertyReceiver) obj);
            // Any kind not matched above, including negative bytes and values past 23, lands here
            // and is treated as a String message under the same positive-value gate.
            default:
                String str9 = (String) obj;
                LoadErrorCollector2 loadErrorCollector2 = LoadErrorCollector2.INSTANCE;
                str9.getClass();
                if (value > 0) {
                    ToastUtils.showToast(str9);
                }
                return Unit.INSTANCE;
        }
    }
}
