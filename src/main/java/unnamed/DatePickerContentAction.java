/*
 * A Compose content lambda that draws a date picker title by calling a library lambda through
 * LibraryLambdasKt.callLibraryLambda. It passes the stored settings together with the Composer and
 * changed flags supplied at invocation. kind 0 targets the DatePickerDefaults title lambda and any
 * other kind targets the DateRangePickerDefaults one, so defaults must hold an instance of the
 * matching class.
 */
package unnamed;

import androidx.compose.material3.DatePickerDefaults;
import androidx.compose.material3.DateRangePickerDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class DatePickerContentAction implements Function2 {

   @Override
   public final Object invoke(Object composer, Object changed) {
      // defaults is cast inside each branch, so a DateRangePickerDefaults stored with kind 0, or
      // the reverse, throws ClassCastException only when the lambda is invoked.
      switch (kind) {
         // changed arrives boxed and is unboxed to int here, so a null value would throw
         // NullPointerException.
         case 0: return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerDefaults", "DatePickerTitle_FNtVw6o$lambda$0", (DatePickerDefaults) defaults, selectedFlags, modifier, colors, interactionFlags, contentFlags, (Composer) composer, (int)(Integer) changed);
         default: return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DateRangePickerDefaults", "DateRangePickerTitle_FNtVw6o$lambda$0", (DateRangePickerDefaults) defaults, selectedFlags, modifier, colors, interactionFlags, contentFlags, (Composer) composer, (int)(Integer) changed);
      }
   }
   public final byte kind;
   public final Object defaults;
   public final int selectedFlags;
   public final Modifier modifier;
   /**
    * colors is kept as a packed long and forwarded to the library lambda as is.
    */
   public final long colors;
   public final int interactionFlags;
   public final int contentFlags;
   public DatePickerContentAction(Object defaults, int selectedFlags, Modifier modifier, long colors, int interactionFlags, int contentFlags, byte kind) {
      this.kind = kind;
      this.defaults = defaults;
      this.selectedFlags = selectedFlags;
      this.modifier = modifier;
      this.colors = colors;
      this.interactionFlags = interactionFlags;
      this.contentFlags = contentFlags;
   }
}
