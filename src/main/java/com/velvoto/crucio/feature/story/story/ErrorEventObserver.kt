package com.velvoto.crucio.feature.story.story

import androidx.lifecycle.Observer
import unnamed.ToastUtils

/**
 * An API error of the reader (StoryViewModel.noticeLiveData: code to message) is shown as a toast
 * while the activity observes it; an empty message shows nothing.
 */
class ErrorEventObserver(private val activity: StoryActivity) : Observer<Pair<Int, String>> {
    override fun onChanged(value: Pair<Int, String>) {
        val message = value.second
        if (message.isNotEmpty()) {
            ToastUtils.showToast(message)
        }
    }
}
