/*
 * A single-argument function whose behaviour is fixed by a type byte, which is its only state.
 * Most cases forward the argument to a named library lambda through
 * LibraryLambdasKt.callLibraryLambda, after casting it to the type that lambda takes. A few cases
 * hold app logic inline: indenting a string, reading a category name, picking an ID from an intro
 * model, passing a string through, and showing a toast. An argument of the wrong type fails at its
 * cast.
 */
package unnamed;

import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.foundation.gestures.Draggable2DElement;
import androidx.compose.foundation.gestures.Draggable2DKt;
import androidx.compose.foundation.gestures.DraggableElement;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DateRangeInputKt;
import androidx.compose.material3.DateRangePickerKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.platform.DisposableSaveableStateRegistry_androidKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.Velocity;
import androidx.tracing.EmptyTraceContext;
import androidx.window.embedding.EmbeddingBackend;

import com.velvoto.crucio.base.viewmodel.global.DiscussDeletedSyncViewModel;
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogHeaderLoadingViewHolder;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import java.net.InetAddress;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Dns;

public final class SwitchFunction13 implements Function1 {
	/**
	 * Values 0 to 28 each have their own case. Any other value, negative bytes included, falls to
	 * the default horizontal expand lambda.
	 */
	public final byte type;

	public SwitchFunction13(final byte b) {
		this.type = b;
	}

	@Override
	public final Object invoke(final Object o) {
		final byte type = this.type;
		switch (type) {
			case 0: {
				// Cases 0 to 7 are Material3 date picker and date range lambdas. Case 0 takes an
				// Integer, and cases 1 to 7 take a SemanticsPropertyReceiver.
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "SwitchableDateEntryContent_KaiTk9E$lambda$2$0$0", (Integer)o);
			}
			case 1: {
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "DateEntryContainer_cJHQLPU$lambda$0$0", (SemanticsPropertyReceiver)o);
			}
			case 2: {
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "HorizontalMonthsList$lambda$1$0$0", (SemanticsPropertyReceiver)o);
			}
			case 3: {
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "Day$lambda$1$0$0$0", (SemanticsPropertyReceiver)o);
			}
			case 4: {
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DateRangeInputKt", "DateRangeInputContent$lambda$3$2$0$0", (SemanticsPropertyReceiver)o);
			}
			case 5: {
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DateRangeInputKt", "DateRangeInputContent$lambda$3$5$0$0", (SemanticsPropertyReceiver)o);
			}
			case 6: {
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DateRangePickerKt", "SwitchableDateEntryContent_y_Oe88k$lambda$0$0", (SemanticsPropertyReceiver)o);
			}
			case 7: {
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DateRangePickerKt", "VerticalMonthsList$lambda$1$1$0", (SemanticsPropertyReceiver)o);
			}
			case 8: {
				// For example, "abc" becomes a string two characters longer with the indent in
				// front. A null s makes concat throw NullPointerException.
				final String s = (String)o;
				// The companion local is never used; the result depends only on s.
				final DialogHeaderLoadingViewHolder.Companion companion = DialogHeaderLoadingViewHolder.Companion;
				// indents the text by two full-width spaces
				return "\u3000\u3000".concat(s);
			}
			case 9: {
				// Returns the bean's name; a null argument throws NullPointerException.
				return ((DiscoveryCategoryBean)o).getName();
			}
			case 10: {
				final IndexIntroModel model = (IndexIntroModel)o;
				// A null model, or one that is neither Story nor AiCharacter, yields the fixed key
				// "empty" instead of a UUID.
				if (model != null) {
					if (model instanceof IndexIntroModel.Story) {
						// A story's UUID is read through its composite's story, while an AI
						// character's UUID is read directly from the character.
						return ((IndexIntroModel.Story)model).storyComposite.getStory().getUuid();
					}
					if (model instanceof IndexIntroModel.AiCharacter) {
						return ((IndexIntroModel.AiCharacter)model).aiCharacter.getUuid();
					}
				}
				return "empty";
			}
			case 11: {
				final String s = (String)o;
				final DiscussDeletedSyncViewModel.Companion companion = DiscussDeletedSyncViewModel.Companion;
				// Identity mapping: the string is returned as is, so null stays null.
				return s;
			}
			case 12: {
				// The argument is passed without a cast, so any object type reaches this lambda.
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.DisposableSaveableStateRegistry_androidKt", "DisposableSaveableStateRegistry$lambda$0", o);
			}
			case 13: {
				// Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
				return LibraryLambdasKt.callLibraryLambda("okhttp3.Dns$Record$ServiceMetadata", "a", (InetAddress)o);
			}
			case 14: {
				// Cases 14 to 22 are drag gesture helpers. Cases 14 to 17 and 20 take an Offset,
				// 18 takes a PointerInputChange, 19 and 22 take a PointerType, and 21 takes a
				// Velocity.
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "detectDragGestures$lambda$0", (Offset)o);
			}
			case 15: {
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "detectDragGesturesAfterLongPress$lambda$0", (Offset)o);
			}
			case 16: {
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "detectVerticalDragGestures$lambda$0", (Offset)o);
			}
			case 17: {
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "detectHorizontalDragGestures$lambda$0", (Offset)o);
			}
			case 18: {
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "detectDragGestures$lambda$7", (PointerInputChange)o);
			}
			case 19: {
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.Draggable2DElement", "CanDrag$lambda$0", (PointerType)o);
			}
			case 20: {
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.Draggable2DKt", "NoOpOnDragStart$lambda$0", (Offset)o);
			}
			case 21: {
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.Draggable2DKt", "NoOpOnDragStop$lambda$0", (Velocity)o);
			}
			case 22: {
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DraggableElement", "CanDrag$lambda$0", (PointerType)o);
			}
			case 23: {
				// Cases 23 and 24 both belong to DrawerState: the first takes a DrawerValue and
				// the second takes a Float.
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DrawerState", "_init_$lambda$0", (DrawerValue)o);
			}
			case 24: {
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DrawerState", "anchoredDraggableState$lambda$0", (Float)o);
			}
			case 25: {
				return LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.EmbeddingBackend$Companion", "decorator$lambda$0", (EmbeddingBackend)o);
			}
			case 26: {
				return LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.EmbeddingBackend$Companion", "reset$lambda$1", (EmbeddingBackend)o);
			}
			case 27: {
				// The argument must be a String or null for the cast to pass.
				return LibraryLambdasKt.callLibraryLambda("androidx.tracing.EmptyTraceContext", "_init_$lambda$0", (String)o);
			}
			case 28: {
				final String s = (String)o;
				// The EmptyView stability value is read but not used.
				final int stable = EmptyView.$stable;
				// Null or empty strings show nothing, and any other text is toasted. Unit is
				// returned either way.
				if (s != null && s.length() != 0) {
					ToastUtils.showToast(s);
				}
				return Unit.INSTANCE;
			}
			default: {
				// Reached by type 29 and by every byte outside 0 to 28.
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.EnterExitTransitionKt", "expandHorizontally$lambda$0", (Integer)o);
			}
		}
	}
}
