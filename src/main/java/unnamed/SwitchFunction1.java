/*
 * A single-argument function holding two other functions, with the byte picking which library
 * lambda combines them. Cases 0 to 2 join two snapshot observers. Any other value walks text
 * context menu data nodes. Each branch calls LibraryLambdasKt.callLibraryLambda with both stored
 * functions and the argument, and returns what it gives back.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuModifierKt;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserverKt;
import androidx.compose.ui.node.TraversableNode;

import kotlin.jvm.functions.Function1;

public final class SwitchFunction1 implements Function1 {
  public final byte classId;
  public final Function1 first;
  public final Function1 second;

  public SwitchFunction1(Function1 function1, Function1 function12, byte b) {
    this.classId = b;
    this.first = function1;
    this.second = function12;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object finder) {
    // 0 gives the merged read observer and 1 the merged write observer, both from SnapshotKt. 2
    // gives the tooling mergeObservers, and other values give the traversal.
    switch (this.classId) {
      case 0:
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.snapshots.SnapshotKt", "mergedReadObserver$lambda$0", this.first, this.second, finder);
      case 1:
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.snapshots.SnapshotKt", "mergedWriteObserver$lambda$0", this.first, this.second, finder);
      case 2:
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.snapshots.tooling.SnapshotObserverKt", "mergeObservers$lambda$1", this.first, this.second, finder);
      default:
        // The argument must be a TraversableNode here, or the cast throws ClassCastException.
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuModifierKt", "traverseTextContextMenuDataNodes$lambda$0", this.first, this.second, (TraversableNode) finder);
    }
  }
}
