/*
 * Wraps a RoleDiscussionPageFragment as a no-argument Kotlin function. The variant byte chooses
 * between a full refresh and a footer refresh of the fragment's adapter.
 */
package unnamed;

import com.velvoto.crucio.feature.role.detail.discuss.page.RoleDiscussionPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RoleDiscussionRefreshAction implements Function0 {
    public final byte variant;
    public final RoleDiscussionPageFragment fragment;

    public RoleDiscussionRefreshAction(RoleDiscussionPageFragment roleDiscussionPageFragment, byte variant) {
        this.variant = variant;
        this.fragment = roleDiscussionPageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The adapter is read from the fragment when the function is called, not at construction.
        // Variant 0 calls refresh and every other value calls refreshFooter; both return Unit.
        switch (this.variant) {
            case 0:
                this.fragment.adapter.refresh();
                return Unit.INSTANCE;
            default:
                this.fragment.adapter.refreshFooter();
                return Unit.INSTANCE;
        }
    }
}
