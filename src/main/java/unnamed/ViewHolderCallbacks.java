/*
 * Set of view holder hooks returned as Kotlin functions; FanImageClickListener treats a null
 * getOnBind as no handler.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface ViewHolderCallbacks {
    Function1 getOnBind();

    Function1 getOnUnbind();

    Function1 getOnRecycle();

    Function2 getOnAnimate();
}
