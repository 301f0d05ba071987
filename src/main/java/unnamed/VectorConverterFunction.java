/*
 * One Function1 class that serves many unrelated one-argument lambdas, selected by a byte tag
 * fixed at construction. The cases cover a row count query, key and uuid extractors for upload
 * items, users and video highlight models, toast display, pass-through string checks, and the
 * animation library's value and vector conversions. Each case casts its argument to the type that
 * case expects, so each tag must be paired with matching input or the cast throws.
 */
package unnamed;

import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.animation.core.AnimationVector4D;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpOffset;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntSize;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.velvoto.crucio.base.tools.uploadimage.UploadImageItem;
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel;
import com.velvoto.crucio.base.viewmodel.global.VideoHighlightDeletedSyncViewModel;
import com.velvoto.crucio.base.viewmodel.global.VideoHighlightDraftUpdatedSyncViewModel;
import com.velvoto.crucio.feature.video_highlight.drafts.adapter.VideoHighlightDraftPagingAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import li.etc.unicorn.database.UnicornDao_Impl;

public final class VectorConverterFunction implements Function1 {
    /**
     * Values 0 to 28 have explicit cases, and anything else takes the default chapter case.
     */
    public final byte type;

    public VectorConverterFunction(byte type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                UnicornDao_Impl.Companion companion = UnicornDao_Impl.Companion;
                connection.getClass();
                // Counts the rows of the event table on the given connection; the result is boxed
                // as an Integer.
                SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM event");
                int count;
                try {
                    // When step produces no row, the count is 0; otherwise the long in column 0 is
                    // narrowed to int.
                    count = statement.step() ? (int) statement.getLong(0) : 0;
                } finally {
                    // Closing in finally releases the statement even when step or getLong throws.
                    statement.close();
                }
                return count;
            }
            case 1:
                // Returns the upload item's key unchanged.
                return ((UploadImageItem) obj).getKey();
            case 2: {
                UserBean user = (UserBean) obj;
                UserUpdateSyncViewModel.Companion companion2 = UserUpdateSyncViewModel.Companion;
                // getClass throws on a null user before the uuid is read.
                user.getClass();
                return user.getUuid();
            }
            // Cases 3 to 20 pair a value type with its animation vector in both directions, for
            // Float, Int, Dp, DpOffset, Size, Offset, IntOffset, IntSize and Rect. Each "back"
            // case follows its "to" case; Float's back conversion is the last one (case 20).
            // Evidence: the type-certain "to" cases (3,4,6,...,16) and Rect (18,19) sit in VectorConvertersKt declaration order, so each AnimationVector case between them is the declaration between them (javap).
            case 3:
                // Each conversion is delegated to callLibraryLambda with the converter class name
                // and the lambda's member name; the cast before the call fixes the input type for
                // that direction.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "FloatToVector$lambda$0", (Float) obj);
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "IntToVector$lambda$0", (Integer) obj);
            case 5:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "IntToVector$lambda$1", (AnimationVector1D) obj);
            case 6:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "DpToVector$lambda$0", (Dp) obj);
            case 7:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "DpToVector$lambda$1", (AnimationVector1D) obj);
            case 8:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "DpOffsetToVector$lambda$0", (DpOffset) obj);
            case 9:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "DpOffsetToVector$lambda$1", (AnimationVector2D) obj);
            case 10:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "SizeToVector$lambda$0", (Size) obj);
            case 11:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "SizeToVector$lambda$1", (AnimationVector2D) obj);
            case 12:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "OffsetToVector$lambda$0", (Offset) obj);
            case 13:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "OffsetToVector$lambda$1", (AnimationVector2D) obj);
            case 14:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "IntOffsetToVector$lambda$0", (IntOffset) obj);
            case 15:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "IntOffsetToVector$lambda$1", (AnimationVector2D) obj);
            case 16:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "IntSizeToVector$lambda$0", (IntSize) obj);
            case 17:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "IntSizeToVector$lambda$1", (AnimationVector2D) obj);
            case 18:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "RectToVector$lambda$0", (Rect) obj);
            case 19:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "RectToVector$lambda$1", (AnimationVector4D) obj);
            case 20:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.VectorConvertersKt", "FloatToVector$lambda$1", (AnimationVector1D) obj);
            case 21: {
                String it17 = (String) obj;
                VideoHighlightDeletedSyncViewModel.Companion companion3 = VideoHighlightDeletedSyncViewModel.Companion;
                // Case 21 only null-checks the string and returns it; case 25 does the same with a
                // different companion.
                it17.getClass();
                return it17;
            }
            case 22: {
                String it18 = (String) obj;
                NetworkErrorCollector networkErrorCollector = NetworkErrorCollector.INSTANCE;
                it18.getClass();
                // Shows the string as a toast and returns Unit; case 28 does the same without
                // touching the error collector.
                ToastUtils.showToast(it18);
                return Unit.INSTANCE;
            }
            case 23: {
                VideoHighlightDraftModel it19 = (VideoHighlightDraftModel) obj;
                int viewType = VideoHighlightDraftPagingAdapter.defaultViewType;
                // Case 23 only null-checks the model and returns Unit.
                it19.getClass();
                return Unit.INSTANCE;
            }
            case 24: {
                VideoHighlightDraftModel model = (VideoHighlightDraftModel) obj;
                int viewType2 = VideoHighlightDraftPagingAdapter.defaultViewType;
                model.getClass();
                VideoHighlightDraftBean draft = model.getDraft();
                String uuid;
                // A model without a draft goes to Checks.fail with the message shown; if that call
                // returns, null is returned as the uuid.
                if (draft != null) {
                    uuid = draft.getUuid();
                } else {
                    Checks.fail("Required value was null.");
                    uuid = null;
                }
                return uuid;
            }
            case 25: {
                String it20 = (String) obj;
                VideoHighlightDraftUpdatedSyncViewModel.Companion companion4 = VideoHighlightDraftUpdatedSyncViewModel.Companion;
                it20.getClass();
                return it20;
            }
            case 26:
                // Takes the uuid from the chat's dialog, two levels below the argument.
                return ((VideoHighlightChat) obj).getDialog().getUuid();
            case 27:
                // Takes the uuid of the character inside a customized character entry.
                return ((VideoHighlightDraftCustomizedCharacter) obj).getCharacter().getUuid();
            case 28: {
                String it23 = (String) obj;
                it23.getClass();
                ToastUtils.showToast(it23);
                return Unit.INSTANCE;
            }
            default: {
                VideoHighlightChapter it24 = (VideoHighlightChapter) obj;
                it24.getClass();
                // The default branch returns the chapter's story uuid, so any tag above 28 expects
                // a chapter as input.
                return it24.getStoryUuid();
            }
        }
    }
}
