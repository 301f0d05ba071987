/*
 * Wraps a floating toolbar scroll behavior in a no-argument function that returns a Boolean from a
 * Compose library lambda.
 */
package unnamed;

import androidx.compose.material3.FloatingToolbarKt;
import androidx.compose.material3.FloatingToolbarScrollBehavior;

import kotlin.jvm.functions.Function0;

public final class FloatingToolbarCheck implements Function0 {
  public final byte id;
  public final FloatingToolbarScrollBehavior behavior;

  public FloatingToolbarCheck(FloatingToolbarScrollBehavior floatingToolbarScrollBehavior, byte b) {
    this.id = b;
    this.behavior = floatingToolbarScrollBehavior;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    boolean result;
    // Case 0 and the default make the same call with the same behavior, so the id never changes
    // the result.
    switch (this.id) {
      case 0:
        // The Boolean from callLibraryLambda is unboxed and reboxed, so a null return would throw
        // NullPointerException here.
        result = (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingToolbarKt", "HorizontalFloatingToolbar_LJWHXA8$lambda$4$0", this.behavior);
        return Boolean.valueOf(result);
      default:
        result = (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingToolbarKt", "HorizontalFloatingToolbar_LJWHXA8$lambda$4$0", this.behavior);
        return Boolean.valueOf(result);
    }
  }
}
