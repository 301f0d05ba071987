/*
 * Drives a video story detail screen: @fss handlers on the main thread start series loading, open
 * a discussion, start a new one or toggle a like, and are registered with fmj.a on each resume and
 * passed to fsj.a().c on each pause. A result for request code 99 becomes a bqz appended to the
 * eby repository, after which b() refreshes the ebz view model and calls csm.a.
 */
package com.velvoto.crucio.ui.videostory.detail

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.feature.discuss.editor.DiscussEditorActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.umeng.umzid.pro.bqz
import com.umeng.umzid.pro.bvd
import com.umeng.umzid.pro.cem
import com.umeng.umzid.pro.cen
import com.umeng.umzid.pro.cep
import com.umeng.umzid.pro.cfp
import com.umeng.umzid.pro.cfr
import com.umeng.umzid.pro.chk
import com.umeng.umzid.pro.cij
import com.umeng.umzid.pro.cjx
import com.umeng.umzid.pro.cmo
import com.umeng.umzid.pro.csc
import com.umeng.umzid.pro.csm
import com.umeng.umzid.pro.eax
import com.umeng.umzid.pro.eby
import com.umeng.umzid.pro.ebz
import com.umeng.umzid.pro.ewr
import com.umeng.umzid.pro.ewv
import com.umeng.umzid.pro.eww
import com.umeng.umzid.pro.ewx
import com.umeng.umzid.pro.fbn
import com.umeng.umzid.pro.fmj
import com.umeng.umzid.pro.fsj
import com.umeng.umzid.pro.fss
import org.greenrobot.eventbus.ThreadMode

class VideoStoryDetailPresenter(
    private val viewModel: ebz,
    private val view: eax.b,
    private val mRepository: eby
) : LifecycleObserver, eax.a {
    private val disposables = ewx()

    init {
        view.lifecycle.addObserver(this)
    }

    override fun a() {
        disposables.a()
    }

    /**
     * Shared with the activity-result path, so a posted discussion also clears hasNewDiscussion
     * and reaches csm.a.
     */
    override fun b() {
        // 新的评论刷新过了
        mRepository.hasNewDiscussion = false
        // hasNewDiscussion is cleared just before, so observers of this flag read false.
        viewModel.newDiscussionChanged.value = true

        csm.a(view.requireActivity(), mRepository.storyComposite, true)
    }

    override fun a(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Other request codes, cancelled results, null data or a missing bundle_discuss extra
        // change nothing.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK && intent != null) {
            val discussJson = intent.getStringExtra("bundle_discuss") ?: return

            val discuss = JSON.parseObject(discussJson, bqz::class.java)
            mRepository.discussComposites.add(discuss)
            // Each result adds one to both counters, e.g. 10 and 6 become 11 and 7, and then b()
            // notifies.
            mRepository.discussionCount++
            mRepository.discussionAuthorCount++

            b()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerEvent() {
        fmj.a(this)
    }

    /**
     * ThreadMode.MAIN runs each handler here on the main thread, where the view calls and activity
     * launches happen.
     */
    @fss(a = ThreadMode.MAIN)
    fun startSeriesLoadingEvent(event: cfp) {
        view.a()
    }

    @fss(a = ThreadMode.MAIN)
    fun showDiscussDetailEvent(event: cen) {
        // 展示评论详情
        csc.a(view.requireActivity(), event.discussComposite, true)
    }

    @fss(a = ThreadMode.MAIN)
    fun showNewDiscussEvent(event: cep) {
        // Logged-out users get LandingActivity and the editor stays closed.
        if (!cfr.getInstance().isLoggedIn) {
            LandingActivity.startActivity(view.fragment)
            return
        }

        // 打开discuss编辑
        DiscussEditorActivity.startActivityForResult(view.fragment, mRepository.storyComposite.c.uuid)
    }

    @fss(a = ThreadMode.MAIN)
    fun discussLikedEvent(event: cem) {
        if (cfr.getInstance().isLoggedIn) {
            val discussUuid = event.discussUuid
            val liked = event.liked
            // The uuid and liked flag go to chk.b; fbn.a receives the transformed stream,
            // cij.a(cmo::a) and a callback handing each result with the uuid to view.a.
            val toggleLike = chk.b(discussUuid, liked)
                .a(ToggleLikeTransformer.instance)
            fbn.a(toggleLike, cij.a(cmo::a), { view.a(it, discussUuid) })
                .run {
                    disposables.a(this)
                }

        } else {
            LandingActivity.startActivity(view.fragment)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterEvent() {
        fsj.a().c(this)
    }

    /**
     * One stateless companion instance serves every toggle; apply only hands the bvd stream to
     * cjx.a.
     */
    private class ToggleLikeTransformer<Upstream, Downstream> : eww<bvd, bvd> {
        override fun apply(upstream: ewr<bvd>): ewv<bvd> {
            return cjx.a(upstream)
        }

        companion object {
            val instance: ToggleLikeTransformer<*, *> = ToggleLikeTransformer<Any?, Any?>()
        }
    }
}
