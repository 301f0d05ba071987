/*
 * Lifecycle observer that holds a CallbackHolder as its source.
 */
package li.etc.widget

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.CallbackHolder

class LifecycleDestroyObserver(

    val source: CallbackHolder

) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
