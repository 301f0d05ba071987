/*
 * Walks every network interface and its addresses and returns the name of the first interface that
 * matches. A match needs a non-empty name, a non-loopback IPv4 address, and a name starting with a
 * prefix decoded at run time. Returns an empty string if none match or if listing the interfaces
 * throws SocketException; other exceptions reach the caller.
 */
package app.device.probe;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

final class Ipv4InterfaceLookup
    extends Probes.Probe {
  public Ipv4InterfaceLookup() {
  }

  @Override
  public final Object collect(long l,
                              String str,
                              Object obj) throws Throwable {
    String readBuf = "";
    try {
      Enumeration networkInterfaces =
          NetworkInterface.getNetworkInterfaces();
      while (networkInterfaces.hasMoreElements()) {
        NetworkInterface afByIndex = (NetworkInterface)networkInterfaces.nextElement();
        Enumeration possibleDrivers1 =
            afByIndex.getInetAddresses();
        while (possibleDrivers1.hasMoreElements()) {
          InetAddress receiver = (InetAddress)possibleDrivers1.nextElement();
          String eth =
              afByIndex.getName();
          // The checks are made per address, so an interface listing IPv6 addresses before its
          // IPv4 one still matches once the IPv4 address is reached.
          if ((!TextUtils.isEmpty(eth)) && (!receiver.isLoopbackAddress())) {
            // The first named non-loopback IPv4 interface with the prefix wins
            if ((receiver instanceof Inet4Address)) {
              if (eth.startsWith(
                      (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L,
                                "",
                                new byte[] {}))) {
                com.volcengine.mobsecBiz.matrix.pgla.a(
                    16777217, 0, 0L,
                    "",
                    new byte[] {});
                afByIndex.getName();
                // Returns at the first match, so interface enumeration order decides the winner
                // when several match.
                readBuf = afByIndex.getName();
                return readBuf;
              }
            }
          }
        }
      }
    }
    catch (SocketException e) {
      com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L,
                "",
                new byte[] {});
    }
    return readBuf;
  }
}
