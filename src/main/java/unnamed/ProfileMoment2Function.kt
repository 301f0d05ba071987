/*
 * Bundles several small actions of the profile moment page behind one callable, chosen by
 * caseIndex. Some cases build objects: the parent fragment, creation extras, a page adapter or an
 * action handler. Others refresh the pager or retry the adapter. Each call reads the fragment's
 * current state, so its viewModel and footer adapter must be usable when cases 2, 4 or 5 run.
 */
package unnamed

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.moment.adapter.profile.ProfileMomentPageAdapter
import com.velvoto.crucio.feature.profile.moment.ProfileMoment2Fragment

class ProfileMoment2Function(private val fragment: ProfileMoment2Fragment, private val caseIndex: Byte) : () -> Any {
    override operator fun invoke(): Any {
        // caseIndex is widened to Int. Any value outside 0 to 5, negative bytes included, falls to
        // the retry branch.
        return when (caseIndex.toInt()) {
                    0 -> fragment.requireParentFragment()
                    1 -> fragment.defaultViewModelCreationExtras
                    2 -> {
                        // Owner-only options are enabled when the profile belongs to the signed-in user
                        val isMe = AuthStore.getInstance().currentUserUuid == fragment.viewModel.bundleUuid
                        ProfileMomentPageAdapter(
                            MomentAdapterConfig(5, isOwner = isMe, isEditable = isMe),
                            fragment.footerAdapterLazy.value
                        )
                    }
                    3 -> ProfileMoment2Fragment.ProfileMomentActionHandler(fragment)
                    4 -> {
                        fragment.viewModel.pager.refresh()
                    }
                    // Cases 4 and 5 both refresh the pager, and the refresh call's result is
                    // returned as-is.
                    5 -> {
                        fragment.viewModel.pager.refresh()
                    }
                    else -> {
                        fragment.pageAdapter.retry()
                    }
                }
    }
}
