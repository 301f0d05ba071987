/*
 * Reports whether the active network carries the VPN transport. It returns one string when it does
 * and another when it does not, both from the same lookup helper. Any Throwable instead yields the
 * value computed in the catch.
 */
package app.device.probe;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

final class NetworkTypeProvider extends ProviderRegistry.Provider {
    public NetworkTypeProvider() {
    }

    @Override
    public final Object provide(long id, String key, Object arg) {
        try {
            ConnectivityManager cm = (ConnectivityManager) (AppContextHolder.getInstance().getContext().getSystemService(
                    (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217,0,0,"",new byte[]{})));
            // With no active network, the network or its capabilities can be null; the resulting
            // NullPointerException lands in the catch.
            Network nw = cm.getActiveNetwork();
            NetworkCapabilities nc = cm.getNetworkCapabilities(nw);
            // transport 4 is NetworkCapabilities.TRANSPORT_VPN
            return (String) (nc.hasTransport(4) ? com.volcengine.mobsecBiz.matrix.pgla.a(16777217,0,0,"",new byte[]{}) : com.volcengine.mobsecBiz.matrix.pgla.a(16777217,0,0,"",new byte[]{}));
        } catch (Throwable e) {
            return (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217,0,0,"",new byte[]{});
        }
    }
}
