/*
 * For logged-in users, fetches the feature-name set and maps two names into the ProfileFeatureBean
 * flags. The result is published to AuthStore.featureState and persisted as JSON under
 * profile_feature.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.single
import unnamed.JsonHolder
import unnamed.MmkvStore
import unnamed.ProfileFeatureBean
import unnamed.ServiceTask

class CheckUserFeatures : ServiceTask {
    override suspend fun execute() {
        if (!AuthStore.getInstance().isLoggedIn) {
            // 只检查登录用户的功能
            return
        }

        // single() throws if the flow emits no value or more than one. Nothing catches it here, so
        // the exception leaves execute before any state is written.
        val set = UserApi.userFeatures().single()
        val feature = ProfileFeatureBean(
            set.contains("private_moment"),
            set.contains("easter_egg_story")
        )
        AuthStore.getInstance().featureState.value = feature

        MmkvStore.putString("profile_feature", JsonHolder.json.encodeToString(ProfileFeatureBean.serializer(), feature))
    }
}
