/*
 * Flow collector that publishes each updated CharacterBean from the follow request to
 * GlobalUserUpdateViewModel, then passes it to the success callback.
 */
package com.velvoto.crucio.ui.follow.user

import com.velvoto.crucio.base.viewmodel.GlobalUserUpdateViewModel
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CharacterBean

class FollowUserCollector(
    private val onSuccess: (CharacterBean) -> Unit
) : FlowCollector<CharacterBean> {

    override suspend fun emit(value: CharacterBean) {
        GlobalUserUpdateViewModel.add(value)
        onSuccess(value)
    }
}
