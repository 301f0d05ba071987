/*
 * Finds the local interface address the system would use to reach a fixed public DNS server, and
 * keeps the last result in a shared static field.
 */
package app.dns;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class LocalIpUtil {
    public static String localIp = "";

    /**
     * Synchronized, so concurrent calls compare and replace localIp one at a time; it returns true
     * only when the address differs. A failed query yields an empty string, which counts as a
     * change whenever an address was cached.
     */
    public synchronized static boolean updateLocalIp() {
        String newIp = queryLocalIp();
        if (!newIp.equals(localIp)) {
            localIp = newIp;
            return true;
        }
        return false;
    }

    // Connecting a UDP socket sends nothing; it only selects the local interface used for that route.
    public static String queryLocalIp() {
        final String dnsServer = "114.114.114.114";
        final int dnsPort = 53;
        try {
            final DatagramSocket sock = new DatagramSocket();

            sock.connect(InetAddress.getByName(dnsServer), dnsPort);

            final InetAddress localAddress = sock.getLocalAddress();
            sock.close();
            return localAddress.getHostAddress();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
