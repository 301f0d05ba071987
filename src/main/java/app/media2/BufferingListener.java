/*
 * Callback interface through which a PlayerBufferingState is handed to a listener.
 */
package app.media2;

import com.ixvovo.openadsdk.player.core.PlayerBufferingState;

public interface BufferingListener {
       void onBufferingState(PlayerBufferingState bufferingState);
}
