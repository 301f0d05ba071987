/*
 * Shows a bottom bar with three tappable views and hands each tap to the caller's
 * BottomBarCallback, so the component itself holds no click behaviour. Two update methods rewrite
 * the button labels: one from a collection's subscription flag and one from a read index. Both
 * write to viewBinding, so they are meant to be called after bindView.
 */
package com.velvoto.crucio.ui.videostory.detail.component

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeVideoStoryDetailBottombarBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.CollectionBean as SeriesCollection

class VideoStoryDetailBottomBarComponent(private val callback: BottomBarCallback) : ComponentBinding<IncludeVideoStoryDetailBottombarBinding>() {

    /**
     * Each listener is a method reference that ignores the tapped View and invokes the matching
     * callback lambda, which is read at tap time.
     */
    override fun bindView(viewBinding: IncludeVideoStoryDetailBottombarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)
        viewBinding.iconImage.setOnClickListener(this::onChapterClick)
        viewBinding.firstButton.setOnClickListener(this::onSubscribeClick)
        viewBinding.secondButton.setOnClickListener(this::onReadClick)
    }

    private fun onChapterClick(view: View) {
        callback.chapterClickedListener.invoke()
    }

    private fun onSubscribeClick(view: View) {
        callback.subscribeClickedListener.invoke()
    }

    private fun onReadClick(view: View) {
        callback.readClickedListener.invoke()
    }

    /**
     * A subscribed collection gets the watched label and style type 24, and any other gets the
     * watch label and style type 22.
     */
    fun updateSubscribeButton(collection: SeriesCollection) {
        if (collection.isSubscribed) {
            viewBinding.firstButton.text = App.getContext().getString(R.string.video_story_detail_action_watched);
            viewBinding.firstButton.setStyleType(24);
        } else {
            viewBinding.firstButton.text = App.getContext().getString(R.string.video_story_detail_action_watch);
            viewBinding.firstButton.setStyleType(22);
        }
    }

    /**
     * Any index of 0 or more counts as progress, so 0 gives the continue label and -1 gives the
     * start label.
     */
    fun updateReadButton(readIndex: Int) {
        viewBinding.secondButton.text = if (readIndex >= 0) {
            App.getContext().getString(R.string.video_story_detail_continue_watch)
        } else {
            App.getContext().getString(R.string.video_story_detail_start_watch)
        };
    }

    /**
     * Implementers supply one no-argument lambda per tappable view.
     */
    interface BottomBarCallback {
        val chapterClickedListener: () -> Unit
        val subscribeClickedListener: () -> Unit
        val readClickedListener: () -> Unit
    }
}
