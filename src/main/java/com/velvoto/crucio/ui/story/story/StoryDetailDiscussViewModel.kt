/*
 * Keeps a Boolean visibility flag for the discuss view, with false as its starting value.
 */
package com.velvoto.crucio.ui.story.story

import androidx.lifecycle.ViewModel
import com.velvoto.crucio.lifecycle.DefaultValueLiveData

class StoryDetailDiscussViewModel : ViewModel() {
    val visibility = DefaultValueLiveData<Boolean>(false)
}
