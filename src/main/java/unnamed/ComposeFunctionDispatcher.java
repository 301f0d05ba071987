/*
 * Packs many one-argument callbacks for Compose text fields and text into one Function1 class,
 * chosen by the byte id fixed at construction. invoke casts its argument to the type the chosen
 * target expects. It then either calls a static method of a Compose text class directly, or hands
 * a class name, a method name and the argument to LibraryLambdasKt.callLibraryLambda. Several ids
 * lead to the same target, and any id outside 0 to 28 falls through to the last one.
 */
package unnamed;

import androidx.compose.foundation.text.TextFieldDelegateKt;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.TextFieldKeyInputKt;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.input.internal.TextFieldKeyEventHandler;
import androidx.compose.foundation.text.input.internal.TextStyleBuffer;
import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.TextInputServiceAndroid;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ComposeFunctionDispatcher implements Function1 {
  /**
   * Set once per instance; invoke reads nothing else to pick its case, so the value given at
   * construction decides the behavior.
   */
  public final byte id;

  public ComposeFunctionDispatcher(byte b) {
    this.id = b;
  }

  /**
   * Argument casts throw ClassCastException when the value passed in does not match the type for
   * this id; the casts on results likewise throw if the target returns another type.
   */
  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    switch (this.id) {
      // Ids 0, 1, 12, 13 and 15 go through callLibraryLambda by name. They take an Integer, a
      // SemanticsPropertyReceiver or a TextFieldValue as the argument.
      case 0:
        return (java.lang.CharSequence) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.TextFieldDelegateKt", "paragraphForDefaultText$lambda$0", (Integer) obj);
      case 1:
        return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.TextFieldImplKt", "topPaddingForLabelCutout$lambda$0$0", (SemanticsPropertyReceiver) obj);
      case 2:
        // Ids 2 and 3 call TextFieldKeyEventHandler directly with a
        // SelectionMovementDeletionContext and return its result unchanged.
        return TextFieldKeyEventHandler.b((SelectionMovementDeletionContext) obj);
      case 3:
        return TextFieldKeyEventHandler.a((SelectionMovementDeletionContext) obj);
      case 4:
        // Ids 4 to 11 each call a different static method of TextFieldKeyInput with the same
        // TextFieldPreparedSelection argument.
        return TextFieldKeyInput.a((TextFieldPreparedSelection) obj);
      case 5:
        return TextFieldKeyInput.j((TextFieldPreparedSelection) obj);
      case 6:
        return TextFieldKeyInput.f((TextFieldPreparedSelection) obj);
      case 7:
        return TextFieldKeyInput.e((TextFieldPreparedSelection) obj);
      case 8:
        return TextFieldKeyInput.b((TextFieldPreparedSelection) obj);
      case 9:
        return TextFieldKeyInput.c((TextFieldPreparedSelection) obj);
      case 10:
        return TextFieldKeyInput.i((TextFieldPreparedSelection) obj);
      case 11:
        return TextFieldKeyInput.h((TextFieldPreparedSelection) obj);
      case 12:
        return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.TextFieldKeyInput", "_init_$lambda$0", (TextFieldValue) obj);
      case 13:
        return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.TextFieldKeyInputKt", "textFieldKeyInput_2WJ9YEU$lambda$0", (TextFieldValue) obj);
      case 14:
        // Id 14 passes the List on without checking its elements and casts the result to
        // TextFieldScrollerPosition.
        List it = (List) obj;
        return (androidx.compose.foundation.text.TextFieldScrollerPosition) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.TextFieldScrollerPosition", "Saver$lambda$1", it);
      case 15:
        return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.TextFieldSelectionManager", "onValueChange$lambda$0", (TextFieldValue) obj);
      case 16:
        return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState", "observeTextToolbarVisibility$lambda$1$0", (Rect) obj);
      case 17:
        // Id 17 applies no cast to its argument, so any object reaches the target.
        return (androidx.compose.ui.text.input.TextFieldValue) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.input.TextFieldValue", "Saver$lambda$1", obj);
      case 18:
        // Ids 18 and 20 call the same target with a List, and ids 19 and 21 share a target taking
        // an ImeAction; none of these results are cast.
        List editCommands = (List) obj;
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.input.TextInputServiceAndroid", "onEditCommand$lambda$0", editCommands);
      case 19:
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.input.TextInputServiceAndroid", "onImeActionPerformed$lambda$0", (ImeAction) obj);
      case 20:
        List it3 = (List) obj;
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.input.TextInputServiceAndroid", "onEditCommand$lambda$0", it3);
      case 21:
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.input.TextInputServiceAndroid", "onImeActionPerformed$lambda$0", (ImeAction) obj);
      case 22:
        // Ids 22 to 26 all call one target with a TextLayoutResult, so choosing any of them gives
        // the same behavior.
        TextLayoutResult it5 = (TextLayoutResult) obj;
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Z58ophY$lambda$0$0", it5);
      case 23:
        TextLayoutResult it6 = (TextLayoutResult) obj;
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Z58ophY$lambda$0$0", it6);
      case 24:
        TextLayoutResult it7 = (TextLayoutResult) obj;
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Z58ophY$lambda$0$0", it7);
      case 25:
        TextLayoutResult it8 = (TextLayoutResult) obj;
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Z58ophY$lambda$0$0", it8);
      case 26:
        TextLayoutResult it9 = (TextLayoutResult) obj;
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Z58ophY$lambda$0$0", it9);
      case 27:
        SemanticsPropertyReceiver it10 = (SemanticsPropertyReceiver) obj;
        return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.TextLinkScope", "LinksComposables$lambda$0$1$0$0", it10);
      case 28:
        // Id 28 takes an AnnotatedString.Range and casts the result to a List.
        return (java.util.List) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.TextLinkScope", "_init_$lambda$0", (AnnotatedString.Range) obj);
      default:
        // Reached for id 29 and for any other byte value, including negatives, with an uncast
        // argument.
        return (androidx.compose.foundation.text.input.internal.TextStyleBuffer) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.TextStyleBuffer", "Saver$lambda$1", obj);
    }
  }
}
