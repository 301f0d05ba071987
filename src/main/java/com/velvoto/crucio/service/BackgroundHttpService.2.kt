/*
 * Fires off background network calls from anywhere in the app without making the caller wait. Each
 * method checks any precondition on the caller's thread, then launches a coroutine in the shared
 * app scope. Flow-based requests run their upstream on the IO dispatcher. Failures are either
 * dropped with an empty catch or passed to a named error handler, so request errors do not reach
 * the caller. Results that matter go to collectors, such as the one that stores the reading
 * orientation. The remaining methods delegate their request work to helper functions named after
 * them.
 */
package com.velvoto.crucio.service

import app.analytics.FollowTracker
import unnamed.ApiConstantsHolder as ServiceConfigManager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.network.api.ProfileApi
import com.velvoto.crucio.network.api.ShareApi
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.tools.track.TrackData
import unnamed.ProfileSettingBean as ProfileSetting
import http.RequestBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.skyhttpclient.SkyHttpClient
import coroutine.AppScope

object BackgroundHttpService {
    @JvmStatic
    fun shareMarkDone(requestJson: String?) {
        // A null payload sends nothing, and the method returns before anything is launched.
        if (requestJson == null) return
        AppScope.scope.launch {
            ShareApi
                .markDone(requestJson)
                .flowOn(Dispatchers.IO)
                .catch(shareMarkDoneErrorHandler())
                .collect()
        }
    }

    /** Reports that the user has stayed [duration] seconds in the live [sessionUuid] entered at [startTime]. */
    @JvmStatic
    fun trackLiveStats(duration: Long, sessionUuid: String, startTime: Long) {
        AppScope.scope.launch {
            // The argument order differs from this method's own: the session id comes first, then
            // the duration and the start time.
            LiveApi.liveStats(sessionUuid, duration, startTime)
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect()
        }
    }

    /** Posts [text] as a comment to the live [sessionUuid] (e.g. that the user left its seat for another room). */
    @JvmStatic
    fun showNotice(sessionUuid: String, text: String) {
        AppScope.scope.launch {
            LiveApi.sendComment(sessionUuid, text)
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect()
        }
    }

    /**
     * A successful response goes to SubscribeStoryCollector, and a failure goes to the matching
     * error handler instead.
     */
    @JvmStatic
    fun subscribeStory(collectionUuid: String, isSubscribe: Boolean) {
        AppScope.scope.launch {
            CollectionApi.subscribe(collectionUuid, isSubscribe)
                .flowOn(Dispatchers.IO)
                .catch(subscribeStoryErrorHandler())
                .collect(SubscribeStoryCollector)
        }
    }

    @JvmStatic
    fun updatePersonalGender(gender: String) {
        AppScope.scope.launch {
            ProfileApi.updateGender(gender)
                .flowOn(Dispatchers.IO)
                .catch(updatePersonalGenderErrorHandler())
                .collect()
        }
    }

    fun batchUsers(userUuids: List<String>) {
        AppScope.scope.launch {
            batchUsersRequest(userUuids)
        }
        // Tracking runs at once on the caller's thread while the launched request may still be in
        // flight, so it does not wait for or depend on the request succeeding. One follow-click
        // event is recorded per uuid, and none for an empty list.
        val trackData = TrackData(App.getContext().getString(R.string.tracker_follow_page_follow))
        userUuids.forEach { userUuid ->
            FollowTracker.trackFollowClick(userUuid, trackData)
        }
    }

    fun fetchReadOrientation() {
        AppScope.scope.launch {
            // The login state is read when the coroutine runs, not at the moment this method is
            // called.
            UserApi.getReadingOrientation(AuthStore.requireInstance().isLoggedIn)
                .flowOn(Dispatchers.IO)
                .catch(fetchReadOrientationErrorHandler())
                .collect(ReadOrientationCollector)
        }
    }

    fun miaozhenRequest(url: String?) {
        // A null or empty url returns before any request is built.
        if (url.isNullOrEmpty()) return

        AppScope.scope.launch {
            val request = RequestBuilder.url(url).build()

            SkyHttpClient.executeRequest(request)
                .flowOn(Dispatchers.IO)
                .catch {
                    // ignore
                }
                .collect()
        }
    }

    fun networkTesting() {
        val appConfig = ServiceConfigManager.getConstants()
        val interval = appConfig.networkTestingInterval
        val urls = appConfig.networkTestingUrls
        // A zero or negative interval, or a missing or empty url list, turns network testing off.
        if (interval <= 0 || urls.isNullOrEmpty()) return

        val lastTimestamp = MmkvSettings.getLong2("network_testing_timestamp", 0L)
        val currentTimestamp = System.currentTimeMillis()
        // The interval is compared in milliseconds against System.currentTimeMillis. For example,
        // with an interval of 3600000 and a last run 1000000 ms ago, the test is skipped. A stored
        // default of 0 lets the first call pass.
        if (currentTimestamp - lastTimestamp < interval) return

        // The timestamp is saved before the request is launched, so a failed test still counts
        // toward the interval, and a second call made right after returns early.
        MmkvSettings.putLong2("network_testing_timestamp", currentTimestamp)

        AppScope.scope.launch {
            networkTestingRequest(urls)
        }
    }

    fun profileSettingUpdate(syncStoryColorStyle: Boolean = false) {
        val ticket = AuthStore.requireInstance().ticket
        // Without a non-empty ticket, nothing is sent.
        if (ticket.isNullOrEmpty()) return
        AppScope.scope.launch {
            profileSettingRequest(syncStoryColorStyle)
        }
    }

    fun settingPrivacyUpdate(setting: ProfileSetting) {
        AppScope.scope.launch {
            settingPrivacyRequest(setting)
        }
    }

    fun settingPushUpdate(setting: ProfileSetting) {
        AppScope.scope.launch {
            settingPushRequest(setting)
        }
    }

    fun ugcAuthorSaysDelete(storyUuid: String) {
        AppScope.scope.launch {
            ugcAuthorSaysDeleteRequest(storyUuid)
        }
    }

    fun ugcReleaseCharactersLock(ugcStoryUuid: String) {
        AppScope.scope.launch {
            ugcReleaseCharactersLockRequest(ugcStoryUuid)
        }
    }

    fun ugcRequestExpediting(storyUuid: String) {
        AppScope.scope.launch {
            ugcRequestExpeditingRequest(storyUuid)
        }
    }

    fun updateDeviceOaid(oaid: String) {
        // The request is skipped once the DEVICE_OAID_SENT flag is true; this method only reads
        // the flag and does not set it.
        if (MmkvSettings.getBoolean2("DEVICE_OAID_SENT", false)) return
        AppScope.scope.launch {
            updateDeviceOaidRequest(oaid)
        }
    }

    fun updatePersonalEra(eraValue: String) {
        AppScope.scope.launch {
            updatePersonalEraRequest(eraValue)
        }
    }

    fun updateReadOrientation(gender: String) {
        AppScope.scope.launch {
            updateReadOrientationRequest(gender)
        }
    }
}
