/*
 * Reads the two DNS server addresses from the Wi-Fi manager's DHCP info and returns them as a JSON
 * array of octet strings. The service name and separators are decoded at run time. A failure
 * partway leaves whatever entries were already added, so the result can hold zero, one or two
 * entries.
 */
package app.device.probe;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import org.json.JSONArray;

final class DnsServerInfo
    extends Probes.Probe {
  public DnsServerInfo() {
  }

  @Override
  public final Object collect(long l, String str,
                              Object obj) throws Throwable {
    Context context =
        AppContextHolder.getInstance().getContext().getApplicationContext();
    JSONArray result = new JSONArray();
    try {
      DhcpInfo dhcpInfo = ((WifiManager)context.getSystemService(
          (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[] { }))).getDhcpInfo();
      // Each DNS address is stored as an int with its first octet in the lowest byte
      result.put(new StringBuilder()
          .append(dhcpInfo.dns1 & 0xFF)
          .append((String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
          new byte[] { }))
          .append(dhcpInfo.dns1 >> 8 & 0xFF).append((String)
          com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[] { }))
          .append(dhcpInfo.dns1 >> 16 & 0xFF).append((String)
          com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[] { }))
          .append(dhcpInfo.dns1 >> 24 & 0xFF).toString());

      // dns2 is 0 when no second server is set, which gives four zero octets.
      result.put(new StringBuilder()
          .append(dhcpInfo.dns2 & 0xFF)
          .append((String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
          new byte[] { }))
          .append(dhcpInfo.dns2 >> 8 & 0xFF).append((String)
          com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[] { }))
          .append(dhcpInfo.dns2 >> 16 & 0xFF).append((String)
          com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "", new byte[] { }))
          .append(dhcpInfo.dns2 >> 24 & 0xFF).toString());

    }
    catch (Throwable e) {
      com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                new byte[] { });
    }
    return result.toString();
  }
}
