package li.etc.tabhost

import android.view.View
import unnamed.FragmentTabHost

/**
 * 标签激活状态切换 Lambda
 *
 * @property host 宿主
 */
internal class TabActivationLambda(private val host: SkyFragmentTabHost) :
    Function2<List<FragmentTabHost.TabInfo>, Int, Unit> {

    /**
     * p1 is the tab list and p2 the selected id. Only the view whose id equals p2 stays activated.
     * Every tab id must name a view inside host.
     */
    override fun invoke(p1: List<FragmentTabHost.TabInfo>, p2: Int) {
        for (info in p1) host.findViewById<View>(info.id).isActivated = info.id == p2
    }
}
