/*
 * Final subclass that adds no members to AdManager.
 */
package unnamed;

import com.velvoto.crucio.base.tools.ad.AdManager;

public final class AdBaseAdapter extends AdManager {
}
