/*
 * Runs one of several actions on the discovery fragment, chosen by kind: 0 shows a guide popup
 * once, 1 builds the index adapter, 2 and 3 refresh the pager, and every other value retries the
 * index adapter. Only kind 1 returns an object; every other branch returns Unit.
 */
package unnamed

import android.view.Gravity
import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Fragment
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.feature.discovery.gallery3.adapter.Discovery3IndexAdapter

class DiscoveryFragmentAction(
    private val fragmentDock: Discovery3Fragment,
    private val kind: Byte,
): () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0.toByte() -> {
                // the tag guide is shown only once
                if (!MmkvSettings.getBoolean2("discovery_tag_guide", false)) {
                    val popupWindowHolder = PopupWindowHolder(fragmentDock.requireActivity())
                    val view = fragmentDock.requireView()
                    // The flag is stored before the popup is shown, so later calls skip this
                    // branch.
                    MmkvSettings.putBoolean2("discovery_tag_guide", true)
                    popupWindowHolder.popupWindow.showAtLocation(view, Gravity.START, 0, 0)
                }
                return Unit
            }

            1.toByte() -> {
                // Each call of this branch creates a new adapter wired to a new IndexCallback of
                // the fragment.
                return Discovery3IndexAdapter(
                    fragmentDock.IndexCallback()
                ).apply {
                    setModuleTitle("发现")
                }
            }

            2.toByte() -> {
                fragmentDock.viewModel.pager.refresh()
                return Unit
            }

            3.toByte() -> {
                fragmentDock.viewModel.pager.refresh()
                return Unit
            }

            else -> {
                fragmentDock.indexAdapter.retry()
                return Unit
            }
        }
    }
}
