package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A click made of two actions, chosen by kind: 29 is the simple alert dialog's confirm button
 * (ThemeDialogContent), which closes the dialog and then runs the confirm action.
 */
public final class PairedActionLambda implements Function0 {
    public final Function0 first;
    public final Function0 second;
    public final byte kind;

    public PairedActionLambda(Function0 first, Function0 second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.first.invoke();
        this.second.invoke();
        return Unit.INSTANCE;
    }
}
