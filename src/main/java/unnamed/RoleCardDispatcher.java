/*
 * One Function0 that stands in for several no-argument callbacks of the self role-card page,
 * chosen by kind. Kinds 0 and 1 post the view model's refresh event, and 2 returns the pageAdapter
 * field. Kind 3 returns the RecyclerView's current adapter, and any other value refreshes the page
 * loader. The side-effect kinds return Unit.
 */
package unnamed;

import com.velvoto.crucio.feature.role.card.SelfRoleCardPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RoleCardDispatcher implements Function0 {
    public final byte kind;
    public final SelfRoleCardPageFragment fragment;

    public RoleCardDispatcher(SelfRoleCardPageFragment selfRoleCardPageFragment, byte b) {
        this.kind = b;
        this.fragment = selfRoleCardPageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // kind is fixed at construction, so a given instance always takes the same branch.
        switch ((int) kind) {
            case 0:
                SelfRoleCardPageFragment.Companion companion = SelfRoleCardPageFragment.Companion;
                fragment.getViewModel().refreshEvent.post();
                return Unit.INSTANCE;
            case 1:
                SelfRoleCardPageFragment.Companion companion2 = SelfRoleCardPageFragment.Companion;
                fragment.getViewModel().refreshEvent.post();
                return Unit.INSTANCE;
            case 2:
                return fragment.pageAdapter;
            case 3:
                SelfRoleCardPageFragment.Companion companion3 = SelfRoleCardPageFragment.Companion;
                return fragment.getBinding().recyclerView.getAdapter();
            default:
                fragment.pageLoader.refresh();
                return Unit.INSTANCE;
        }
    }

}
