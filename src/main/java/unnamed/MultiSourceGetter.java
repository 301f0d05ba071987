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
    public final byte kind;

    public MultiSourceGetter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Each kind fixes both the expected argument type and the function called; a mismatched
        // argument fails the cast.
        switch (kind) {
            case 0:
                // Kinds 0 to 2 take an AlignmentLinesOwner.
                return MeasurePassDelegate.c((AlignmentLinesOwner) value);
            case 1:
                return MeasurePassDelegate.d((AlignmentLinesOwner) value);
            case 2:
                return MeasurePassDelegate.a((AlignmentLinesOwner) value);
            case 3:
                // Kinds 3 to 14 take a MenuPositionScope.
                return MenuAnchorPosition.i((MenuPositionScope) value);
            case 4:
                return MenuAnchorPosition.e((MenuPositionScope) value);
            case 5:
                return MenuAnchorPosition.b((MenuPositionScope) value);
            case 6:
                return MenuAnchorPosition.a((MenuPositionScope) value);
            case 7:
                return MenuAnchorPosition.d((MenuPositionScope) value);
            case 8:
                return MenuAnchorPosition.h((MenuPositionScope) value);
            case 9:
                return MenuAnchorPosition.f((MenuPositionScope) value);
            case 10:
                return MenuAnchorPosition.g((MenuPositionScope) value);
            case 11:
                return MenuAnchorPosition.j((MenuPositionScope) value);
            case 12:
                return MenuAnchorPosition.l((MenuPositionScope) value);
            case 13:
                return MenuAnchorPosition.k((MenuPositionScope) value);
            case 14:
                return MenuAnchorPosition.c((MenuPositionScope) value);
            case 15:
                // Kinds 15 to 21 and the default take a SemanticsPropertyReceiver.
                return MenuKt.r((SemanticsPropertyReceiver) value);
            case 16:
                return MenuKt.p((SemanticsPropertyReceiver) value);
            case 17:
                return MenuKt.q((SemanticsPropertyReceiver) value);
            case 18:
                return MenuKt.d((SemanticsPropertyReceiver) value);
            case 19:
                return MenuKt.G((SemanticsPropertyReceiver) value);
            case 20:
                return MenuKt.h((SemanticsPropertyReceiver) value);
            case 21:
                return MenuKt.B((SemanticsPropertyReceiver) value);
            case 22: {
                // Kinds 22 and 23 key a message item by its message uuid, so two items with one
                // message share a key.
                MessageItem item = (MessageItem) value;
                int viewType = MessageDetail2Adapter.VIEW_TYPE;
                return item.getMessage().uuid;
            }
            case 23: {
                MessageItem item = (MessageItem) value;
                return item.getMessage().uuid;
            }
            case 24: {
                MessageThread thread = (MessageThread) value;
                int viewType = MessageThreadPage2Adapter.VIEW_TYPE;
                // Kinds 24, 26 and 27 key a thread by its own uuid.
                return thread.uuid;
            }
            case 25: {
                MessageThread thread = (MessageThread) value;
                // Kind 25 keys by the thread's user uuid, so two threads with the same user
                // collide.
                return thread.user.uuid;
            }
            case 26: {
                MessageThread thread = (MessageThread) value;
                return thread.uuid;
            }
            case 27: {
                MessageThread thread = (MessageThread) value;
                return thread.uuid;
            }
            case 28:
                // Kind 28 is the only one that takes a SheetValue.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ModalBottomSheetKt", "rememberModalBottomSheetState$lambda$0$0", (SheetValue) value);
            default:
                // Every kind above 28 lands here.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ModalBottomSheetKt", "ModalBottomSheet_YbuCTN8$lambda$3$0$0", (SemanticsPropertyReceiver) value);
        }
    }
}
