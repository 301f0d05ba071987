/*
 * Listener event that, when delivered by a ListenerSet, hands the stored player state and the
 * receiving listener to one of 28 static SimpleBasePlayer helpers picked by mode. Modes 0 to 26
 * each name their own helper, and every other mode uses the last one. The state is captured once
 * at construction, so every listener reached by one event receives the same State object.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

public final class PlayerStateEvent implements ListenerSet.Event {
    public final byte mode;
    public final SimpleBasePlayer.State state;

    public PlayerStateEvent(SimpleBasePlayer.State state, byte mode) {
        this.mode = mode;
        this.state = state;
    }

    /**
     * ListenerSet calls this once for each registered listener, so one instance serves all of them
     * and keeps no per-listener data.
     */
    @Override
    public final void invoke(Object object) {
        // The object must be a Player.Listener, or the cast throws ClassCastException; each case
        // returns right after its call, so exactly one helper runs per listener.
        switch (this.mode) {
            case 0: {
                SimpleBasePlayer.I(this.state, (Player.Listener) object);
                return;
            }
            case 1: {
                SimpleBasePlayer.n(this.state, (Player.Listener) object);
                return;
            }
            case 2: {
                SimpleBasePlayer.c(this.state, (Player.Listener) object);
                return;
            }
            case 3: {
                SimpleBasePlayer.W(this.state, (Player.Listener) object);
                return;
            }
            case 4: {
                SimpleBasePlayer.e0(this.state, (Player.Listener) object);
                return;
            }
            case 5: {
                SimpleBasePlayer.Q(this.state, (Player.Listener) object);
                return;
            }
            case 6: {
                SimpleBasePlayer.A(this.state, (Player.Listener) object);
                return;
            }
            case 7: {
                SimpleBasePlayer.X(this.state, (Player.Listener) object);
                return;
            }
            case 8: {
                SimpleBasePlayer.m(this.state, (Player.Listener) object);
                return;
            }
            case 9: {
                SimpleBasePlayer.Y(this.state, (Player.Listener) object);
                return;
            }
            case 10: {
                SimpleBasePlayer.U(this.state, (Player.Listener) object);
                return;
            }
            case 11: {
                SimpleBasePlayer.f0(this.state, (Player.Listener) object);
                return;
            }
            case 12: {
                SimpleBasePlayer.f(this.state, (Player.Listener) object);
                return;
            }
            case 13: {
                SimpleBasePlayer.d0(this.state, (Player.Listener) object);
                return;
            }
            case 14: {
                SimpleBasePlayer.E(this.state, (Player.Listener) object);
                return;
            }
            case 15: {
                SimpleBasePlayer.h0(this.state, (Player.Listener) object);
                return;
            }
            case 16: {
                SimpleBasePlayer.G(this.state, (Player.Listener) object);
                return;
            }
            case 17: {
                SimpleBasePlayer.i0(this.state, (Player.Listener) object);
                return;
            }
            case 18: {
                SimpleBasePlayer.V(this.state, (Player.Listener) object);
                return;
            }
            case 19: {
                SimpleBasePlayer.F(this.state, (Player.Listener) object);
                return;
            }
            case 20: {
                SimpleBasePlayer.c0(this.state, (Player.Listener) object);
                return;
            }
            case 21: {
                SimpleBasePlayer.j0(this.state, (Player.Listener) object);
                return;
            }
            case 22: {
                SimpleBasePlayer.R(this.state, (Player.Listener) object);
                return;
            }
            case 23: {
                SimpleBasePlayer.j(this.state, (Player.Listener) object);
                return;
            }
            case 24: {
                SimpleBasePlayer.p(this.state, (Player.Listener) object);
                return;
            }
            case 25: {
                SimpleBasePlayer.v(this.state, (Player.Listener) object);
                return;
            }
            case 26: {
                SimpleBasePlayer.O(this.state, (Player.Listener) object);
                return;
            }
        }
        // Reached for mode 27 and any other value outside 0 to 26, including negative bytes.
        SimpleBasePlayer.L(this.state, (Player.Listener) object);
    }
}
