/*
 * Pairs an Intent with a handled flag; both fields are public and mutable, so the getters can be
 * bypassed.
 */
package push2;

import android.content.Intent;

public class IntentHolder{
  public Intent intent;
  public boolean handled;

  public IntentHolder(Intent intent, boolean handled){
    this.intent = intent;
    this.handled = handled;
  }

  public Intent getIntent(){
    return intent;
  }

  public boolean isHandled(){
    return handled;
  }
}
