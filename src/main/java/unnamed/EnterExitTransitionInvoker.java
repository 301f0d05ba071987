/*
 * Binds an enter and exit transition pair to one of four EnterExitTransitionKt helpers, chosen by
 * kind, so the pair can be passed where a Function1 is expected. The argument type depends on
 * kind: kinds 0 and 2 take a Transition.Segment, while kind 1 and any other value take an
 * EnterExitState.
 */
package unnamed;

import androidx.compose.animation.EnterExitState;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.Transition;

import kotlin.jvm.functions.Function1;

public final class EnterExitTransitionInvoker implements Function1 {
    public final byte kind;
    public final EnterTransition enter;
    public final ExitTransition exit;

    public EnterExitTransitionInvoker(EnterTransition enter, ExitTransition exit, byte kind) {
        this.kind = kind;
        this.enter = enter;
        this.exit = exit;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        ExitTransition exit = this.exit;
        EnterTransition enter = this.enter;
        // Any kind outside 0 to 2 falls to the default branch. An argument of the wrong type for
        // the kind throws ClassCastException here.
        switch (kind) {
            case 0:
                return EnterExitTransitionKt.q(enter, exit, (Transition.Segment) obj);
            case 1:
                return EnterExitTransitionKt.j(enter, exit, (EnterExitState) obj);
            case 2:
                return EnterExitTransitionKt.c(enter, exit, (Transition.Segment) obj);
            default:
                return EnterExitTransitionKt.a(enter, exit, (EnterExitState) obj);
        }
    }
}
