/*
 * Lets parts of the moment editor pass a story composite, name, index or collection to each other
 * through shared flows, each publish call emitting from viewModelScope so callers need not
 * suspend.
 */
package com.velvoto.crucio.ui.moment.publish

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.lifecycle.DefaultValueLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.StoryComposite
import unnamed.CollectionBean

class MomentEditorViewModel : ViewModel() {
    val countLiveData = DefaultValueLiveData(0)

    /**
     * Created with no replay or buffer, so a value emitted while nobody collects is dropped, and
     * emit suspends until current collectors take it.
     */
    val storyCompositeFlow = MutableSharedFlow<StoryComposite>()
    val nameFlow = MutableSharedFlow<String>()
    val indexFlow = MutableSharedFlow<Int>()
    val collectionFlow = MutableSharedFlow<CollectionBean>()

    fun publishStoryComposite(storyComposite: StoryComposite) {
        // Emits still pending are cancelled once the ViewModel is cleared.
        viewModelScope.launch {
            storyCompositeFlow.emit(storyComposite)
        }
    }

    fun publishName(name: String) {
        viewModelScope.launch {
            nameFlow.emit(name)
        }
    }

    fun publishIndex(index: Int) {
        viewModelScope.launch {
            indexFlow.emit(index)
        }
    }

    fun publishCollection(collectionBean: CollectionBean) {
        viewModelScope.launch {
            collectionFlow.emit(collectionBean)
        }
    }
}
