/*
 * Packs thirty one-argument functions into a single class, and kind picks the branch. Kinds 0–21,
 * 28 and the default forward the argument to named lambdas in Compose library classes through
 * LibraryLambdasKt.callLibraryLambda, naming the owner class and lambda by string. Kinds 22–27
 * return a string id read from a chat message or a message thread. Apart from kind there is no
 * state, so one instance per kind behaves the same wherever it is used.
 */
package unnamed;

import androidx.compose.material3.MenuAnchorPosition;
import androidx.compose.material3.MenuKt;
import androidx.compose.material3.MenuPositionScope;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetValue;
import androidx.compose.ui.node.AlignmentLinesOwner;
import androidx.compose.ui.node.MeasurePassDelegate;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.velvoto.crucio.feature.message.detail2.adapter.MessageDetail2Adapter;
import com.velvoto.crucio.feature.message.thread.adapter.MessageThreadPage2Adapter;

import kotlin.jvm.functions.Function1;

// Shared Function1 for layout, menu and sheet lambdas and message list keys, picked by kind.
public final class MultiSourceGetter implements Function1 {
    /**
     * Branch selector. Any value above 28 falls through to the ModalBottomSheet semantics lambda.
     */
    public final byte kind;

    public MultiSourceGetter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Each branch casts the argument to the type it expects, so a wrong type throws
        // ClassCastException before any call is made.
        switch (kind) {
            case 0:
                // Kinds 0–2 take an AlignmentLinesOwner and target lambdas in MeasurePassDelegate.
                // Each case pairs the owner class name with one lambda name string.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.node.MeasurePassDelegate", "layoutChildrenBlock$lambda$0$3", (AlignmentLinesOwner) value);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.node.MeasurePassDelegate", "remeasure_BRTryo0$lambda$0$1", (AlignmentLinesOwner) value);
            case 2:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.node.MeasurePassDelegate", "layoutChildrenBlock$lambda$0$0", (AlignmentLinesOwner) value);
            case 3:
                // Kinds 3–14 take a MenuPositionScope and target MenuAnchorPosition lambdas. The
                // names do not follow case order: kind 3 is Start$lambda$0 while kind 11 is
                // Start$lambda$1. Look a kind up by its own case.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuAnchorPosition", "Start$lambda$0", (MenuPositionScope) value);
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuAnchorPosition", "Left$lambda$0", (MenuPositionScope) value);
            case 5:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuAnchorPosition", "Above$lambda$1", (MenuPositionScope) value);
            case 6:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuAnchorPosition", "Above$lambda$0", (MenuPositionScope) value);
            case 7:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuAnchorPosition", "Below$lambda$1", (MenuPositionScope) value);
            case 8:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuAnchorPosition", "Right$lambda$1", (MenuPositionScope) value);
            case 9:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuAnchorPosition", "Left$lambda$1", (MenuPositionScope) value);
            case 10:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuAnchorPosition", "Right$lambda$0", (MenuPositionScope) value);
            case 11:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuAnchorPosition", "Start$lambda$1", (MenuPositionScope) value);
            case 12:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuAnchorPosition", "End$lambda$1", (MenuPositionScope) value);
            case 13:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuAnchorPosition", "End$lambda$0", (MenuPositionScope) value);
            case 14:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuAnchorPosition", "Below$lambda$0", (MenuPositionScope) value);
            case 15:
                // Kinds 15–21 pass a SemanticsPropertyReceiver to dropdown menu item lambdas in
                // MenuKt.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "SelectableDropdownMenuItem$lambda$0$0", (SemanticsPropertyReceiver) value);
            case 16:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuItem$lambda$2$0", (SemanticsPropertyReceiver) value);
            case 17:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuItemLegacy$lambda$0$0", (SemanticsPropertyReceiver) value);
            case 18:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuItem$lambda$0$0", (SemanticsPropertyReceiver) value);
            case 19:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuItemLegacy$lambda$3$0", (SemanticsPropertyReceiver) value);
            case 20:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "CheckableDropdownMenuItem$lambda$0$0", (SemanticsPropertyReceiver) value);
            case 21:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuItem$lambda$5$0", (SemanticsPropertyReceiver) value);
            case 22: {
                // Kinds 22 and 23 both return the wrapped message's uuid, so they give the same
                // result for the same message. Kind 22 also reads an adapter view type first.
                ChatMessage2 item = (ChatMessage2) value;
                int viewType = MessageDetail2Adapter.defaultViewType;
                return item.getMessage().getUuid();
            }
            case 23: {
                ChatMessage2 item = (ChatMessage2) value;
                return item.getMessage().getUuid();
            }
            case 24: {
                // Kinds 24, 26 and 27 return the thread's own uuid, while kind 25 returns the
                // target user's uuid. Under kind 25, two threads with the same target user give
                // the same value.
                MessageThreadComposite thread = (MessageThreadComposite) value;
                Class<?> adapter = MessageThreadPage2Adapter.class;
                return thread.getUuid();
            }
            case 25: {
                MessageThreadComposite thread = (MessageThreadComposite) value;
                return thread.getTargetUser().getUuid();
            }
            case 26: {
                MessageThreadComposite thread = (MessageThreadComposite) value;
                return thread.getUuid();
            }
            case 27: {
                MessageThreadComposite thread = (MessageThreadComposite) value;
                return thread.getUuid();
            }
            case 28:
                // Kind 28 takes a SheetValue, while the default branch takes a
                // SemanticsPropertyReceiver.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ModalBottomSheetKt", "rememberModalBottomSheetState$lambda$0$0", (SheetValue) value);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ModalBottomSheetKt", "ModalBottomSheet_YbuCTN8$lambda$3$0$0", (SemanticsPropertyReceiver) value);
        }
    }
}
