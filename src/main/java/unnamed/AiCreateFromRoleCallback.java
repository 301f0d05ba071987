/*
 * Implements three no-argument callbacks for the create-from-role fragment in one class, and kind
 * picks which one runs. Kind 0 refreshes the view model's pager, and kind 1 retries the fragment's
 * adapter. Any other kind builds and returns a new list adapter. Each branch reaches the fragment
 * only when invoked.
 */
package unnamed;

import com.velvoto.crucio.feature.ai.create_from_collection.AiCharacterCreateFromRoleFragment;
import com.velvoto.crucio.feature.ai.create_from_collection.AiCharacterCreateFromRoleViewModel;
import com.velvoto.crucio.feature.ai.create_from_collection.adapter.AiCharacterCreateFromRoleAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared Function0 for the fragment's callbacks, picked by kind.
public final class AiCreateFromRoleCallback implements Function0 {
    /**
     * Branch selector. 0 refreshes, 1 retries, and any other value builds an adapter.
     */
    public final byte kind;
    public final AiCharacterCreateFromRoleFragment fragment;

    public AiCreateFromRoleCallback(AiCharacterCreateFromRoleFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                AiCharacterCreateFromRoleFragment.Companion companion =
                        AiCharacterCreateFromRoleFragment.Companion;
                fragment.getViewModel().getPager().refresh();
                return Unit.INSTANCE;
            }
            case 1: {
                AiCharacterCreateFromRoleFragment.Companion companion =
                        AiCharacterCreateFromRoleFragment.Companion;
                fragment.getAdapter().retry();
                return Unit.INSTANCE;
            }
            default: {
                // Creates the list adapter
                AiCharacterCreateFromRoleFragment.Companion companion =
                        AiCharacterCreateFromRoleFragment.Companion;
                // This is the only branch whose result is not Unit: the caller gets the adapter
                // itself. That adapter's one-argument callback is a SwitchFunction with kind 12,
                // bound to the same fragment.
                return new AiCharacterCreateFromRoleAdapter(
                        (Function1) new SwitchFunction(fragment, (byte) 12));
            }
        }
    }
}
