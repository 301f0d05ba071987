/*
 * Supplies objects for the red packet page, with the constructor's byte choosing what invoke
 * builds. Kind 0 returns a new RedPacketAdapter whose item clicks go to an ActionDispatcher of
 * kind 6 on the fragment. Any other kind returns a new RedPacketHeaderComponent backed by a header
 * provider that wraps the fragment.
 */
package unnamed;

import com.velvoto.crucio.feature.story.redpacket.RedPacketHeaderComponent;
import com.velvoto.crucio.feature.story.redpacket.RedPacketPageFragment;
import com.velvoto.crucio.feature.story.redpacket.adapter.RedPacketAdapter;

import kotlin.jvm.functions.Function0;

public final class RedPacketPageFactory implements Function0 {
    public final byte kind;
    public final RedPacketPageFragment fragment;

    public RedPacketPageFactory(RedPacketPageFragment redPacketPageFragment, byte b) {
        this.kind = b;
        this.fragment = redPacketPageFragment;
    }

    @Override
    public final Object invoke() {
        // Each call builds a new object, so a caller that needs one shared instance must keep the
        // first result.
        byte bb = this.kind;
        RedPacketPageFragment redPacketPageFragment = this.fragment;
        switch (bb) {
            case 0:
                RedPacketPageFragment.Companion companion = RedPacketPageFragment.Companion;
                RedPacketAdapter adapter = new RedPacketAdapter();
                adapter.setItemClickListener(new ActionDispatcher(redPacketPageFragment, (byte) 6));
                return adapter;
            default:
                RedPacketPageFragment.Companion companion2 = RedPacketPageFragment.Companion;
                return new RedPacketHeaderComponent(new RedPacketPageFragment.RedPacketHeaderProvider(redPacketPageFragment));
        }
    }
}
