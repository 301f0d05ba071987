package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A popup menu's item click (entity, index): kind 2 runs the first action for the entry with menu
 * id 0 and the second for menu id 1, as the green reader's toolbar menu (night mode, report) sets
 * them up.
 */
public final class MultiActionLambda implements Function2 {
    public final Object first;
    public final Object second;
    public final byte kind;

    public MultiActionLambda(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object entity, Object index) {
        switch (this.kind) {
            case 2: {
                int menuId = ((PopupMenu2.PopupMenuEntity) entity).getMenuId();
                if (menuId == 0) {
                    ((Function0) this.first).invoke();
                } else if (menuId == 1) {
                    ((Function0) this.second).invoke();
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("MultiActionLambda case " + this.kind);
        }
    }
}
