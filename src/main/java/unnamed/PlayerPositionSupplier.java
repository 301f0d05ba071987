/*
 * Supplies one Player reading chosen by kind: 0 current position, 1 buffered position, 2 content
 * position, 3 content buffered position, and any other value the total buffered duration. Each
 * get() queries the player again.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;

public final class PlayerPositionSupplier implements SimpleBasePlayer.PositionSupplier {
    public final byte kind;
    public final Player player;

    public PlayerPositionSupplier(Player player, byte b) {
        this.kind = b;
        this.player = player;
    }

    @Override
    public final long get() {
        switch (this.kind) {
            case 0:
                return this.player.getCurrentPosition();
            case 1:
                return this.player.getBufferedPosition();
            case 2:
                return this.player.getContentPosition();
            case 3:
                return this.player.getContentBufferedPosition();
            default:
                return this.player.getTotalBufferedDuration();
        }
    }
}
