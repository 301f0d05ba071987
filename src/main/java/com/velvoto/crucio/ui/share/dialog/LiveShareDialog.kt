/*
 * Bottom-sheet dialog for sharing a live item, read from the "bundle_json" argument as a
 * LiveComposite. Each channel button fetches share info over Rx, builds a mark request and records
 * a tracking event. It then loads a cover thumbnail in a coroutine and posts a ShareEvent on the
 * event bus before dismissing. The share button instead routes to login or to the thread message
 * screen. Pending fetches live in a CompositeDisposable that is cleared when the view is
 * destroyed.
 */
package com.velvoto.crucio.ui.share.dialog

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import b9.ShareResponse
import bb.ToastUtil2
import c8.LiveComposite
import c9.ShareMarkRequestBuilder
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.ShareApi
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment as V5BottomSheetDialogFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.share.message.ShareThreadMessageActivity
import com.velvoto.crucio.rx.RxSchedulers
import fa.RxErrorConsumers
import gb.ShareEventTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import jk.ShareThumbnailLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import li.etc.skycommons.os.WindowUtil
import ot.ShareParamsFactory
import r9.ShareChannelUtil
import s9.ShareEvent
import com.velvoto.crucio.base.instances.AuthStore
import li.etc.skycommons.eventbus.EventBusHelper

class LiveShareDialog : V5BottomSheetDialogFragment() {
    /**
     * Set only in onViewCreated, and listeners are registered after it, so every click handler
     * sees it initialised.
     */
    private lateinit var liveComposite: LiveComposite
    /**
     * Holds in-flight share-info fetches; clear() in onDestroyView disposes them but keeps the
     * container reusable if the view is created again.
     */
    private val disposables = CompositeDisposable()

    override fun getTheme(): Int {
        return R.style.V5BottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dialog_live_share, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // If parsing throws, the dialog dismisses and returns before any listener is attached,
            // so no handler can read an unset liveComposite.
            liveComposite = JSON.parseObject(requireArguments().getString("bundle_json"), LiveComposite::class.java)
        } catch (e: Exception) {
            dismissAllowingStateLoss()
            return
        }

        WindowUtil.setNavigationBarColor(requireDialog().window, 0xFFF5F5F5.toInt(), true)

        // Each channel button passes a fixed channel number to shareLive; the same number goes to
        // the API and the tracker, and is turned into a channel name for the rest of the flow.
        view.findViewById<View>(R.id.weixin_button).setOnClickListener(::onChannelThreeClicked)
        view.findViewById<View>(R.id.pyq_button).setOnClickListener(::onChannelFourClicked)
        view.findViewById<View>(R.id.weibo_button).setOnClickListener(::onChannelOneClicked)
        view.findViewById<View>(R.id.qq_button).setOnClickListener(::onChannelTwoClicked)
        view.findViewById<View>(R.id.copy_link_button).setOnClickListener(::onChannelFiveClicked)
        view.findViewById<View>(R.id.share_button).setOnClickListener(::onShareClicked)
    }

    private fun onChannelOneClicked(view: View) {
        shareLive(1)
    }

    private fun onChannelTwoClicked(view: View) {
        shareLive(2)
    }

    private fun onChannelThreeClicked(view: View) {
        shareLive(3)
    }

    private fun onChannelFourClicked(view: View) {
        shareLive(4)
    }

    private fun onChannelFiveClicked(view: View) {
        shareLive(5)
    }

    private fun onShareClicked(view: View) {
        // When logged out the landing screen opens and this dialog stays open; only the logged-in
        // path dismisses it.
        if (!AuthStore.getInstance().isLoggedIn()) {
            LandingActivity.startActivity(this)
        } else {
            ShareThreadMessageActivity.startActivity(requireActivity(), liveComposite)
            dismissAllowingStateLoss()
        }
    }

    /**
     * The fetch runs on IO with results delivered on the main thread; a failure only shows a short
     * toast, so tracking and sharing happen only after a successful response.
     */
    private fun shareLive(channel: Int) {
        val shareChannel = ShareChannelUtil.getChannelName(channel)
        val single = ShareApi.fetchShareInfo("live", liveComposite.live.uuid, "live_detail", channel)
            .compose { RxSchedulers.ioToMain(it) }
            .subscribeBy(onError = RxErrorConsumers.toastErrorConsumer(ToastUtil2::toastShort), onSuccess = { shareResponse ->
                val shareMarkRequest = ShareMarkRequestBuilder.build("live", liveComposite.live.uuid, "live_detail", shareChannel)
                ShareEventTracker.track("live", liveComposite.live.uuid, "live_detail", channel)
                startShareFlow(shareResponse, shareChannel, shareMarkRequest)
            })

        disposables.add(single)
    }

    private fun startShareFlow(shareResponse: ShareResponse, shareChannel: String, shareMarkRequest: String) {
        // Using the view lifecycle scope cancels thumbnail loading once the view is destroyed,
        // matching the disposal of the Rx fetch.
        viewLifecycleOwner.lifecycleScope.launch {
            // Fall back to an empty thumbnail when loading the cover fails
            ShareThumbnailLoader.loadThumbUri(shareChannel, liveComposite.live.coverUuid)
                .flowOn(Dispatchers.IO)
                .catch { emit(Uri.EMPTY) }
                .collect { coverUri ->
                    shareWithChannel(shareResponse, shareChannel, coverUri, shareMarkRequest)
                }
        }
    }

    private fun shareWithChannel(shareResponse: ShareResponse, shareChannel: String, coverUri: Uri, shareMarkRequest: String) {
        val jxShareParams = ShareParamsFactory.create(
            shareChannel,
            shareResponse.title,
            shareResponse.desc,
            shareResponse.url,
            coverUri,
            shareMarkRequest
        )

        // 发送事件
        EventBusHelper.post(ShareEvent(jxShareParams, shareMarkRequest))
        // Allowing state loss avoids an exception when this runs from an async callback after the
        // fragment's state has been saved.
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        // Cleared before super so no fetch callback reaches startShareFlow once the view lifecycle
        // owner is gone.
        disposables.clear()
        super.onDestroyView()
    }

    companion object
}
