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
     * tabs is the tab list and selectedId the selected id. Only the view whose id equals selectedId stays activated.
     * Every tab id must name a view inside host.
     */
    override fun invoke(tabs: List<FragmentTabHost.TabInfo>, selectedId: Int) {
        for (info in tabs) host.findViewById<View>(info.id).isActivated = info.id == selectedId
    }
}
