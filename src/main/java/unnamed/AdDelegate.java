/*
 * Final subclass of AdManager that declares no members and inherits all of its behaviour.
 */
package unnamed;

import com.velvoto.crucio.base.tools.ad.AdManager;

public final class AdDelegate extends AdManager {
}
