package com.velvoto.crucio.base.service

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope
import unnamed.MmkvStore
import unnamed.ParamsBuilder
import unnamed.ProfileSettingBean
import unnamed.UserFollowHelper
import unnamed.getBooleanPref

/**
 * Each call launches on MainCoroutineScope and returns at once, so callers never wait for or see
 * the result of the request.
 */
object BackgroundHttpService {
    fun ugcAuthorSaysDelete(uuid: String) {
        MainCoroutineScope.launch {
            val workflow = ugcAuthorSaysDeleteSuspend(uuid)
            workflow()
        }
    }

    fun ugcRequestExpediting(uuid: String) {
        MainCoroutineScope.launch {
            val workflow = ugcRequestExpeditingSuspend(uuid)
            workflow()
        }
    }

    /**
     * 批量请求用户，同时对每个用户调用 [UserFollowHelper.addUser]。
     */
    fun batchUsers(users: List<String>) {
        MainCoroutineScope.launch {
            val workflow = batchUsersSuspend(users)
            workflow()
        }
        // One ParamsBuilder, titled from the recommend-user string resource, is shared by every
        // addUser call in this batch.
        val params = ParamsBuilder(App.context.getString(R.string.recommend_user_follow_title))
        users.forEach {
            UserFollowHelper.addUser(params, it)
        }
    }

    fun subscribeStory(uuid: String) {
        MainCoroutineScope.launch {
            val workflow = subscribeStorySuspend(uuid, true)
            workflow()
        }
    }

    fun videoHighlightPublished(uuid: String) {
        MainCoroutineScope.launch {
            val workflow = videoHighlightPublishedSuspend(uuid)
            workflow()
        }
    }

    fun shareMarkDone(uuid: String?) {
        // A null uuid is dropped silently, so no request is launched.
        if (uuid == null) return
        MainCoroutineScope.launch {
            val workflow = shareMarkDoneSuspend(uuid)
            workflow()
        }
    }

    fun profileSettingUpdate() {
        // Skipped when there is no ticket (null or empty), so no profile settings request is sent
        // while logged out.
        if (!AuthStore.getInstance().ticket.isNullOrEmpty()) {
            MainCoroutineScope.launch {
                val workflow = profileSettingUpdateSuspend()
                workflow()
            }
        }
    }

    fun updateDeviceOaid(oaid: String) {
        // Only sends while the DEVICE_OAID_SENT flag is false; this method never sets that flag
        // itself.
        if (!MmkvStore.getBooleanPref("DEVICE_OAID_SENT", false)) {
            MainCoroutineScope.launch {
                val workflow = updateDeviceOaidSuspend(oaid)
                workflow()
            }
        }
    }

    fun updateReadOrientation(value: String?) {
        MainCoroutineScope.launch {
            val workflow = updateReadOrientationSuspend(value)
            workflow()
        }
    }

    fun fetchReadOrientation() {
        MainCoroutineScope.launch {
            val workflow = fetchReadOrientationSuspend()
            workflow()
        }
    }

    fun aiStorySaveReadlog(sectionIndex: Int, storyUuid: String) {
        MainCoroutineScope.launch {
            val workflow = aiStorySaveReadlogSuspend(sectionIndex, storyUuid)
            workflow()
        }
    }

    fun aiChatBurn(chatUuid: String, storyUuid: String) {
        MainCoroutineScope.launch {
            val workflow = aiChatBurnSuspend(chatUuid, storyUuid)
            workflow()
        }
    }

    fun updatePersonalEra(era: String?) {
        MainCoroutineScope.launch {
            val workflow = updatePersonalEraSuspend(era)
            workflow()
        }
    }

    fun updatePersonalGender(gender: String?) {
        MainCoroutineScope.launch {
            val workflow = updatePersonalGenderSuspend(gender)
            workflow()
        }
    }

    fun settingPrivacyUpdate(follow: ProfileSettingBean) {
        MainCoroutineScope.launch {
            val workflow = settingPrivacyUpdateSuspend(follow)
            workflow()
        }
    }

    fun settingPushUpdate(push: ProfileSettingBean) {
        MainCoroutineScope.launch {
            val workflow = settingPushUpdateSuspend(push)
            workflow()
        }
    }
}
