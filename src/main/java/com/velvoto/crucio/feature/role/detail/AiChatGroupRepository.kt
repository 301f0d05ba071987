/*
 * Collects each role detail emission and renders it into the fragment's content container, using
 * the card layout when the role has cards and the normal layout when it has none. The layout and
 * its binder are rebuilt only when card presence changes from the previous emission, and the
 * active binder is stored on the fragment while the other is cleared. Each emission then fills
 * whichever binder is active: card data goes through ActionDispatcher2, and tags and avatar go to
 * the normal layout's barrage view.
 */
package com.velvoto.crucio.feature.role.detail

import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeRoleDetailCardBinding
import com.velvoto.crucio.databinding.IncludeRoleDetailNormalBinding
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailContentCardBinder
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailContentNormalBinder
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ActionDispatcher2
import unnamed.RoleDetailModel

class AiChatGroupRepository(private val fragment: RoleDetail2Fragment) : FlowCollector<RoleDetailModel> {
    override suspend fun emit(value: RoleDetailModel) {

        val roles = value.roleCards
        val isNoCard = roles.isEmpty()
        val hasCard = !isNoCard

        // Comparing against the stored flag keeps later emissions of the same kind on the existing
        // views and binder instead of re-inflating them every time.
        if (fragment.previousHasCard != hasCard) {
            fragment.previousHasCard = hasCard
            // Clearing first leaves only the newly inflated layout in the container.
            fragment.binding.contentContainer.removeAllViews()

            // 无卡片
            if (isNoCard) {
                val binding = IncludeRoleDetailNormalBinding.inflate(fragment.layoutInflater, fragment.binding.contentContainer)
                fragment.normalContentBinder = RoleDetailContentNormalBinder().apply {
                    bind(fragment.viewLifecycleOwner, binding)
                }
                // Dropping the other binder ensures the fill step below only reaches the binder
                // that matches the visible layout.
                fragment.cardContentBinder = null
            } else {
                val binding = IncludeRoleDetailCardBinding.inflate(fragment.layoutInflater, fragment.binding.contentContainer)
                fragment.cardContentBinder = RoleDetailContentCardBinder(fragment.RoleDetailPageCallback()).apply {
                    bind(fragment.viewLifecycleOwner, binding)
                }
                fragment.normalContentBinder = null
            }
        }

        if (!isNoCard) {
            fragment.cardContentBinder?.let {
                // Skipped when the binder has no binding yet.
                ActionDispatcher2(value, it, RoleDetail2Fragment.initialSourceUuid, 10).invoke(it.binding ?: return@let)
            }
            // Cleared on every emission that has cards, so a non-null initial source uuid reaches
            // ActionDispatcher2 at most once.
            RoleDetail2Fragment.initialSourceUuid = null
        } else {
            fragment.normalContentBinder?.let {
                val localBinding = it.binding ?: return@let

                with(localBinding) {
                    // The avatar thumbnail is requested at the barrage height.
                    avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(it.barrageHeight, value.roleModel.role.avatarUuid))
                    it.barrageAdapter.replaceItems(value.tags)

                    it.startBarrageAutoScroll()
                }
            }
        }
    }
}
