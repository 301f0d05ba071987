/*
 * Claims the register reward in two sequential calls and emits the second call's response once.
 */
package com.velvoto.crucio.feature.profile.me

import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.UserApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import unnamed.CharacterBean
import unnamed.UserEntranceResponse

/**
 * SVIP 注册奖励领取：先请求 ProfileApi，再按是否已有当前用户向 UserApi 请求奖励，
 * 两步串行，最后发出奖励结果。
 */
internal suspend fun FlowCollector<UserEntranceResponse>.svipRegisterReward(currentUser: CharacterBean?) {
    // The value is discarded; single() throws on an empty or multi-value flow, stopping the
    // function before it emits.
    ProfileApi.svipRegisterReward().single()
    val reward = UserApi.userEntrances(currentUser == null).single()
    emit(reward as UserEntranceResponse)
}
