package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A popup menu's item click (entity, position) that runs the action it captured; kind 3 is the
 * story3 dialogue comment tab's one-entry "edit" menu (DialogueCommentTabClickListener), so any
 * item runs the action.
 */
public final class MenuActionListener implements Function2 {
    public final Function0 action;
    public final byte kind;

    public MenuActionListener(Function0 action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object entity, Object position) {
        switch (this.kind) {
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
