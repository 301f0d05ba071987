/*
 * Holds one RedPacketLoadingView, given at construction and never reassigned.
 */
package unnamed;

import com.velvoto.crucio.ui.widget.redpacket.RedPacketLoadingView;

public class RedPacketLoadingHolder {
    public final RedPacketLoadingView loadingView;

    public RedPacketLoadingHolder(RedPacketLoadingView redPacketLoadingView) {
        this.loadingView = redPacketLoadingView;
    }
}
