/*
 * Turns this package's top-level suspend requests into fire-and-forget calls. Each method launches
 * a coroutine on MainCoroutineScope that runs the same-named suspend function (imported under a
 * Suspend alias) and returns at once, without waiting for the result. A few methods first check a
 * null uuid, an empty AuthStore ticket or an MmkvStore flag and skip the launch. The two live
 * methods call LiveApi flows directly, run them on the IO dispatcher and discard both values and
 * errors. The object keeps no state, so calls may come in any order.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.service.aiChatBurn as aiChatBurnSuspend
import com.velvoto.crucio.base.service.aiStorySaveReadlog as aiStorySaveReadlogSuspend
import com.velvoto.crucio.base.service.batchUsers as batchUsersSuspend
import com.velvoto.crucio.base.service.fetchReadOrientation as fetchReadOrientationSuspend
import com.velvoto.crucio.base.service.profileSettingUpdate as profileSettingUpdateSuspend
import com.velvoto.crucio.base.service.settingPrivacyUpdate as settingPrivacyUpdateSuspend
import com.velvoto.crucio.base.service.settingPushUpdate as settingPushUpdateSuspend
import com.velvoto.crucio.base.service.shareMarkDone as shareMarkDoneSuspend
import com.velvoto.crucio.base.service.subscribeStory as subscribeStorySuspend
import com.velvoto.crucio.base.service.ugcAuthorSaysDelete as ugcAuthorSaysDeleteSuspend
import com.velvoto.crucio.base.service.ugcRequestExpediting as ugcRequestExpeditingSuspend
import com.velvoto.crucio.base.service.updateDeviceOaid as updateDeviceOaidSuspend
import com.velvoto.crucio.base.service.updatePersonalEra as updatePersonalEraSuspend
import com.velvoto.crucio.base.service.updatePersonalGender as updatePersonalGenderSuspend
import com.velvoto.crucio.base.service.updateReadOrientation as updateReadOrientationSuspend
import com.velvoto.crucio.base.service.videoHighlightPublished as videoHighlightPublishedSuspend
import com.velvoto.crucio.live.network.api.LiveApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope
import unnamed.MmkvStore
import unnamed.ParamsBuilder
import unnamed.ProfileSettingBean
import unnamed.UserFollowHelper

object BackgroundHttpService {
    fun ugcAuthorSaysDelete(uuid: String) {
        MainCoroutineScope.launch {
            ugcAuthorSaysDeleteSuspend(uuid)
        }
    }

    fun ugcRequestExpediting(uuid: String) {
        MainCoroutineScope.launch {
            ugcRequestExpeditingSuspend(uuid)
        }
    }

    /**
     * 批量请求用户，同时对每个用户调用 [UserFollowHelper.addUser]。
     */
    fun batchUsers(users: List<String>) {
        // The request and the follow-helper loop below do not depend on each other. addUser runs
        // on the caller's thread right after the launch, so users are registered even if the
        // request later fails.
        MainCoroutineScope.launch {
            batchUsersSuspend(users)
        }
        // One ParamsBuilder, titled from the recommend_user_follow_title string, is shared by
        // every user. An empty list still launches the request but registers nobody.
        val params = ParamsBuilder(App.context.getString(R.string.recommend_user_follow_title))
        users.forEach {
            UserFollowHelper.addUser(params, it)
        }
    }

    fun subscribeStory(uuid: String) {
        MainCoroutineScope.launch {
            // The second argument is always true, so callers of this wrapper cannot pass another
            // value.
            subscribeStorySuspend(uuid, true)
        }
    }

    fun videoHighlightPublished(uuid: String) {
        MainCoroutineScope.launch {
            videoHighlightPublishedSuspend(uuid)
        }
    }

    fun shareMarkDone(uuid: String?) {
        // A null uuid returns without launching, so shareMarkDoneSuspend only ever receives a
        // non-null value.
        if (uuid == null) return
        MainCoroutineScope.launch {
            shareMarkDoneSuspend(uuid)
        }
    }

    fun profileSettingUpdate() {
        // Launches only when the AuthStore ticket is neither null nor empty; otherwise the call
        // does nothing.
        if (!AuthStore.getInstance().getTicket().isNullOrEmpty()) {
            MainCoroutineScope.launch {
                profileSettingUpdateSuspend()
            }
        }
    }

    fun updateDeviceOaid(oaid: String) {
        // DEVICE_OAID_SENT is read with a default of false, so a missing flag still sends. This
        // method never sets the flag, so every call made while it is false launches another
        // request.
        if (!MmkvStore.getBooleanPref("DEVICE_OAID_SENT", false)) {
            MainCoroutineScope.launch {
                updateDeviceOaidSuspend(oaid)
            }
        }
    }

    fun updateReadOrientation(value: String?) {
        MainCoroutineScope.launch {
            updateReadOrientationSuspend(value)
        }
    }

    fun fetchReadOrientation() {
        MainCoroutineScope.launch {
            fetchReadOrientationSuspend()
        }
    }

    fun aiStorySaveReadlog(sectionIndex: Int, storyUuid: String) {
        MainCoroutineScope.launch {
            aiStorySaveReadlogSuspend(sectionIndex, storyUuid)
        }
    }

    fun aiChatBurn(chatUuid: String, storyUuid: String) {
        MainCoroutineScope.launch {
            aiChatBurnSuspend(chatUuid, storyUuid)
        }
    }

    fun updatePersonalEra(era: String?) {
        MainCoroutineScope.launch {
            updatePersonalEraSuspend(era)
        }
    }

    fun updatePersonalGender(gender: String?) {
        MainCoroutineScope.launch {
            updatePersonalGenderSuspend(gender)
        }
    }

    fun settingPrivacyUpdate(follow: ProfileSettingBean) {
        MainCoroutineScope.launch {
            settingPrivacyUpdateSuspend(follow)
        }
    }

    fun settingPushUpdate(push: ProfileSettingBean) {
        MainCoroutineScope.launch {
            settingPushUpdateSuspend(push)
        }
    }

    /** Reports that the user has stayed [duration] seconds in the live [sessionUuid] entered at [startTime]. */
    fun trackLiveStats(duration: Long, sessionUuid: String, startTime: Long) {
        MainCoroutineScope.launch {
            // The argument order differs from this method's: sessionUuid comes first. flowOn moves
            // the upstream request onto Dispatchers.IO, and the empty catch drops any failure
            // silently. The empty collect is what starts the cold flow.
            LiveApi.liveStats(sessionUuid, duration, startTime)
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect { }
        }
    }

    /** Posts [text] as a comment to the live [sessionUuid] (e.g. that the user left its seat for another room). */
    fun showNotice(sessionUuid: String, text: String) {
        MainCoroutineScope.launch {
            // Same pattern as trackLiveStats: without the terminal collect nothing would be sent,
            // and errors never reach the caller.
            LiveApi.sendComment(sessionUuid, text)
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect { }
        }
    }
}
