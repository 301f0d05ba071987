/*
 * Runnable that resolves the host's addresses when run; addresses stays null if the lookup throws.
 */
package unnamed

import java.net.InetAddress

internal class HostResolver(val host: String) : Runnable {
    var addresses: List<InetAddress>? = null

    override fun run() {
        try {
            addresses = InetAddress.getAllByName(host).toList()
        } catch (e: Exception) {
            // resolution failures are ignored
        }
    }

    companion object
}
