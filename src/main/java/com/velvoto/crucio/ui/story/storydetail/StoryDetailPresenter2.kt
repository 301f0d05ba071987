/*
 * Drives a story detail screen: a result for request code 99 updates the dru repository and dqj
 * view model, and @fss-annotated handlers open a discussion, start a new one or toggle a like. The
 * lifecycle observer added at construction hands the presenter to fmj.a on each resume and to
 * fsj.a().c on each pause. Each like request's handle from fbn.a goes into disposables, on which
 * the a() override calls a().
 */
package com.velvoto.crucio.ui.story.storydetail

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
import com.umeng.umzid.pro.cfr
import com.umeng.umzid.pro.chk
import com.umeng.umzid.pro.cij
import com.umeng.umzid.pro.cjx
import com.umeng.umzid.pro.cmo
import com.umeng.umzid.pro.csc
import com.umeng.umzid.pro.csm
import com.umeng.umzid.pro.dqj
import com.umeng.umzid.pro.dru
import com.umeng.umzid.pro.dso
import com.umeng.umzid.pro.ewr
import com.umeng.umzid.pro.ewv
import com.umeng.umzid.pro.eww
import com.umeng.umzid.pro.ewx
import com.umeng.umzid.pro.fbn
import com.umeng.umzid.pro.fmj
import com.umeng.umzid.pro.fsj
import com.umeng.umzid.pro.fss

class StoryDetailPresenter2(
    private val viewModel: dqj,
    private val view: dso.b,
    private val storyDataRepository: dru
) : LifecycleObserver, dso.a {

    private val disposables = ewx()

    init {
        view.lifecycle.addObserver(this)
    }

    override fun a() {
        disposables.a()
    }

    override fun a(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Any other request code, a cancelled result, null data or a missing bundle_discuss extra
        // changes nothing.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK && intent != null) {
            val discussJson = intent.getStringExtra("bundle_discuss") ?: return

            // fastjson throws on malformed JSON, so a bad extra stops before any list or counter
            // changes.
            val discuss = JSON.parseObject(discussJson, bqz::class.java)
            storyDataRepository.run {
                discussComposites.add(discuss)
                // Both counters rise by one per result, e.g. 4 discussions and 3 authors become 5
                // and 4.
                discussionCount += 1
                discussionAuthorCount += 1

                viewModel.discussDataChanged.value = true
            }

            csm.a(view.requireActivity(), storyDataRepository.storyComposite, true)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerEvent() {
        fmj.a(this)
    }

    @fss
    fun showDiscussDetailEvent(event: cen) {
        val discussComposite = event.discussComposite

        // 新的评论刷新过了
        storyDataRepository.hasNewDiscussion = false
        // hasNewDiscussion is cleared just before, so observers of this flag read false.
        viewModel.newDiscussionChanged.value = true

        // 展示评论详情
        csc.a(view.requireActivity(), discussComposite, true)
    }

    @fss
    fun showNewDiscussEvent(event: cep) {
        // Logged-out users are sent to LandingActivity and the editor is not opened.
        if (!cfr.getInstance().isLoggedIn) {
            LandingActivity.startActivity(view.fragment)
            return
        }

        storyDataRepository.storyComposite.c?.uuid?.let {
            DiscussEditorActivity.startActivityForResult(view.fragment, it)
        }
    }

    @fss
    fun discussLikedEvent(event: cem) {
        if (cfr.getInstance().isLoggedIn) {
            val discussUuid = event.discussUuid
            val liked = event.liked
            // chk.b takes the uuid and liked flag; fbn.a gets the transformed stream,
            // cij.a(cmo::a) and a callback passing each result with the uuid to view.a.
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
     * One companion instance serves every toggle, since apply keeps no state and only hands the
     * bvd stream to cjx.a.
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
