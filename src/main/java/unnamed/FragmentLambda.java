/*
 * Function0 that acts on a stored fragment, chosen by opcode. 0 calls the page loader's
 * onDataLoaded with the fragment, two nulls and false. 1 builds and returns a page adapter whose
 * listener is an AvatarPageCallback bound to the fragment. Any other value calls
 * requestReload(false). Only opcode 1 returns an object of its own; the others return
 * Unit.INSTANCE.
 */
package unnamed;

import com.velvoto.crucio.feature.decoration.store.avatar.page.AvatarPageCallback;
import com.velvoto.crucio.feature.decoration.store.avatar.page.DecorationStoreAvatarPageFragment;
import com.velvoto.crucio.feature.decoration.store.avatar.page.adapter.DecorationStoreAvatarPageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentLambda implements Function0 {
    public final byte opcode;
    public final DecorationStoreAvatarPageFragment fragment;

    public FragmentLambda(DecorationStoreAvatarPageFragment fragment, byte opcode) {
        this.opcode = opcode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.opcode) {
            case 0:
                this.fragment.pageLoader.onDataLoaded(this.fragment, null, null, false);
                return Unit.INSTANCE;
            case 1:
                DecorationStoreAvatarPageFragment.Companion companion = DecorationStoreAvatarPageFragment.Companion;
                DecorationStoreAvatarPageAdapter adapter = new DecorationStoreAvatarPageAdapter();

                // The adapter holds the fragment through this callback, so it keeps the fragment
                // reachable while the adapter lives.
                AvatarPageCallback callback = new AvatarPageCallback(this.fragment, (byte) 0);
                adapter.listener = callback;
                return adapter;
            default:
                this.fragment.pageLoader.requestReload(false);
                return Unit.INSTANCE;
        }
    }
}
