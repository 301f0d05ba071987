/*
 * Callback hook that receives a view and an AiChatMessage; the default onBind does nothing, so
 * implementers need not override it.
 */
package unnamed;

import android.view.View;

public interface ViewCallback {
    default void onBind(View view, ReaderBlock.AiChatMessage aiChatMessage) {
    }
}
