/*
 * Final subclass of AdManager that adds nothing of its own, so all of its behaviour is inherited.
 */
package unnamed;

import com.velvoto.crucio.base.tools.ad.AdManager;

public final class AdTool extends AdManager {
}
