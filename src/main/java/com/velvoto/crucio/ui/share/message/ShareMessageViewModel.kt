/*
 * Holds state shared by the share-message screen: text and profile LiveData values, plus a flow of
 * payload-free Unit events used as bare signals.
 */
package com.velvoto.crucio.ui.share.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import app.user.UserProfile

class ShareMessageViewModel : ViewModel() {
    val contentLiveData = MutableLiveData<String>()
    val titleLiveData = MutableLiveData<String>()
    val storyCompositeLiveData = MutableLiveData<UserProfile>()
    val eventFlow = MutableSharedFlow<Unit>()
}
