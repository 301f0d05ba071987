package unnamed

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.moment.adapter.profile.ProfileMomentPageAdapter
import com.velvoto.crucio.feature.profile.moment.SelfMoment2Fragment

/**
 * Zero-argument callback for SelfMoment2Fragment whose result depends on kind. Kinds 0 and 2
 * reload the view model's page loader, 1 creates a MomentActionListener, 3 refreshes the page
 * adapter, and any other value builds a ProfileMomentPageAdapter. The refresh kinds return Unit,
 * and the factory kinds return the new object.
 */
class SelfMomentLambda(
    private val fragment: SelfMoment2Fragment,
    private val kind: Byte,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0.toByte() -> return run {
                fragment.viewModel.pageLoader.reload()
                Unit
            }
            1.toByte() -> return run {
                com.velvoto.crucio.feature.profile.moment.MomentActionListener()
            }
            2.toByte() -> return run {
                fragment.viewModel.pageLoader.reload()
                Unit
            }
            3.toByte() -> return run {
                fragment.pageAdapter.refresh()
                Unit
            }
            else -> return run {
                val viewModel = fragment.viewModel
                // The page is the signed-in user's own when the profile uuid matches the current user
                val isSelf = AuthStore.getInstance().currentUserUuid == viewModel.userUuid
                // Both flags follow isSelf, so viewing another user's profile sets owner and
                // manage to false together.
                val config = MomentAdapterConfig(5, isOwner = isSelf, canManage = isSelf)
                // Reads the fragment's momentActionListener, so that listener must already be set
                // when this kind runs.
                ProfileMomentPageAdapter(config, fragment.momentActionListener)
            }
        }
    }
}
