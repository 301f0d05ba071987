/*
 * Abstract component subclass whose final attachActivity sets the inherited initialized flag to
 * true whenever an Activity is attached.
 */
package com.lorradex.component;

import android.app.Activity;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 1728, 32})
public abstract class ActivityComponent extends ComponentBase {
   public final void attachActivity(Activity activity) {
      try {
         this.initialized = true;
      } catch (Exception e) {
      }

   }
}
