/*
 * A Function0 that, when invoked, passes its stored toolbar provider and data provider to one of
 * three static helpers of AndroidTextContextMenuToolbarProvider. The kind byte, fixed at
 * construction, picks the helper, and that helper's result is returned unchanged.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;

import kotlin.jvm.functions.Function0;

public final class ContextMenuToolbarAction implements Function0 {

   @Override
   public final Object invoke() {
      // kind 0 calls e and kind 1 calls d. Any other value, including negatives, falls through to
      // b.
      switch (kind) {
         case 0: return AndroidTextContextMenuToolbarProvider.e(toolbarProvider, dataProvider);
         case 1: return AndroidTextContextMenuToolbarProvider.d(toolbarProvider, dataProvider);
         default: return AndroidTextContextMenuToolbarProvider.b(toolbarProvider, dataProvider);
      }
   }
   public final byte kind;
   public final AndroidTextContextMenuToolbarProvider toolbarProvider;
   public final TextContextMenuDataProvider dataProvider;
   public ContextMenuToolbarAction(AndroidTextContextMenuToolbarProvider toolbarProvider, TextContextMenuDataProvider dataProvider, byte kind) {
      this.kind = kind;
      this.toolbarProvider = toolbarProvider;
      this.dataProvider = dataProvider;
   }
}
