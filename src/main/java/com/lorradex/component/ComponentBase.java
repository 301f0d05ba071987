/*
 * Abstract base holding a public initialized flag and two counters, plus an overridable
 * resolveCode whose default of 1 is also what resolveCodeSafely returns on an exception.
 */
package com.lorradex.component;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 1728, 17})
public abstract class ComponentBase {
   public boolean initialized = false;
   public int pendingCount = 0;
   public int errorCount = 0;

   public Integer resolveCode() {
      return 1;
   }

   // Falls back to 1 when the overridable resolveCode() throws.
   public final Integer resolveCodeSafely() {
      try {
         return this.resolveCode();
      } catch (Exception e) {
         return 1;
      }
   }

   public interface Callback {
      void run();
   }
}
