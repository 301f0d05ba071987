/*
 * A Function0 bound to a role-tag page fragment that drives its pageLoader: kind 0 calls refresh,
 * any other kind calls loadMore, and both return Unit.
 */
package unnamed;

import com.velvoto.crucio.feature.role.detail.tag.RoleTagPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RoleTagRefresher implements Function0 {
    public final byte kind;
    public final RoleTagPageFragment fragment;

    public RoleTagRefresher(RoleTagPageFragment roleTagPageFragment, byte kind) {
        this.kind = kind;
        this.fragment = roleTagPageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The fragment's pageLoader is read on each invoke, not captured at construction.
        RoleTagPageFragment roleTagPageFragment = this.fragment;
        switch (this.kind) {
            case 0:
                roleTagPageFragment.pageLoader.refresh();
                return Unit.INSTANCE;
            default:
                roleTagPageFragment.pageLoader.loadMore();
                return Unit.INSTANCE;
        }
    }
}
