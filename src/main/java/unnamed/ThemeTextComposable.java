/*
 * A Compose content lambda holding one string. Invoking it with a Composer and changed flags
 * passes that string to one of fifteen code paths selected by kind. Every kind except 12 forwards
 * to a Material3 helper, with kind 9 reached by name through LibraryLambdasKt. Kind 12 draws the
 * text itself with TextKt.Text and handles skipping and tracing locally.
 */
package unnamed;

import androidx.compose.material3.AppBarDslKt;
import androidx.compose.material3.ButtonGroupDefaults;
import androidx.compose.material3.DateInputKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DateRangeInputKt;
import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.material3.SnackbarKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TimePickerDialogDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemeTextComposable implements Function2 {

   @Override
   public final Object invoke(Object composer, Object changed) {
      int bitmask = 3;
      int mask = 2;
      // Any kind above 13, or any negative kind, takes the default TimePickerDialogDefaults
      // branch.
      switch (kind) {
         case 0: return AppBarDslKt.d(text, (Composer) composer, (Integer) changed);
         case 1: return AppBarDslKt.e(text, (Composer) composer, (Integer) changed);
         case 2: return ButtonGroupDefaults.f(text, (Composer) composer, (Integer) changed);
         case 3: return ButtonGroupDefaults.a(text, (Composer) composer, (Integer) changed);
         case 4: return DateInputKt.h(text, (Composer) composer, (Integer) changed);
         case 5: return DateInputKt.a(text, (Composer) composer, (Integer) changed);
         case 6: return DatePickerKt.p(text, (Composer) composer, (Integer) changed);
         case 7: return DateRangeInputKt.h(text, (Composer) composer, (Integer) changed);
         case 8: return DateRangeInputKt.j(text, (Composer) composer, (Integer) changed);
         case 9: return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SheetDefaultsKt", "DragHandleWithTooltip$lambda$0$0$0", text, (Composer) composer, (Integer) changed);
         case 10: return SnackbarKt.q(text, (Composer) composer, (Integer) changed);
         case 11: return SnackbarKt.n(text, (Composer) composer, (Integer) changed);
         case 12: {
            Composer composer2 = (Composer) composer;
            int intValue = (Integer) changed;
            // The first argument tells the composer whether parameters changed. With changed = 2,
            // (2 & 3) != 2 is false and bit 0 is clear, so the composer may skip this call,
            // jumping to the group's end without redrawing.
            if (!composer2.shouldExecute((intValue & bitmask) != mask, intValue & 1)) {
               composer2.skipToGroupEnd();
               return Unit.INSTANCE;
            }
            // Trace start and end sit behind the same isTraceInProgress check, so they stay
            // paired. The key and label identify this call in composition traces.
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventStart(-1799142703, intValue, -1, "com.velvoto.compose.theme.core.AppSimpleAlertDialog.<anonymous> (ThemeDialog.kt:87)");
            }
            // Only the text and the composer are supplied. The last mask, 0x3FFFE, sets bits 1 to
            // 17, marking every one of the 17 parameters after text as defaulted while bit 0
            // (text) stays clear.
            TextKt.Text_Nvy7gAk(text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 0x3FFFE);
            if (ComposerKt.isTraceInProgress()) {
               ComposerKt.traceEventEnd();
               return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
         }
         case 13: return TimePickerDialogDefaults.a(text, (Composer) composer, (Integer) changed);
         default: return TimePickerDialogDefaults.k(text, (Composer) composer, (Integer) changed);
      }
   }
   public final byte kind;
   public final String text;
   public ThemeTextComposable(String text, byte kind) {
      this.kind = kind;
      this.text = text;
   }
}
