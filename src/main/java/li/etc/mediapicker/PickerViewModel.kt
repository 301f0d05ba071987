/*
 * Relays picker UI events to collectors through flows. Each public method launches a coroutine in
 * viewModelScope that emits one value, so callers never suspend, and pending emits are cancelled
 * when the ViewModel is cleared. Status bar visibility is a StateFlow that keeps its latest value.
 * The other flows are SharedFlows that only pass events along.
 */
package li.etc.mediapicker

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import li.etc.mediapicker.entity.Item
import li.etc.paging.common.PageComposite

internal class PickerViewModel : ViewModel() {

    /**
     * Starts at true; emitting a value equal to the current one is not passed on to collectors.
     */
    val statusBarVisibleFlow = MutableStateFlow(true)
    /**
     * With default parameters these shared flows have no replay and no buffer. An event emitted
     * while nobody collects is lost, and emit suspends until every active collector has taken it.
     */
    val singleConfirmFlow = MutableSharedFlow<Uri>()
    val itemsAppendFlow = MutableSharedFlow<PageComposite<List<Item>>>()
    val previewLoadNextFlow = MutableSharedFlow<Unit>()
    val multiConfirmFlow = MutableSharedFlow<Unit>()
    val mediaCheckFlow = MutableSharedFlow<MediaCheckData>()
    val mediaCheckConfirmFlow = MutableSharedFlow<MediaCheckData>()

    fun appendItems(pageComposite: PageComposite<List<Item>>) {
        viewModelScope.launch {
            itemsAppendFlow.emit(pageComposite)
        }
    }

    /**
     * UI 交互：列表中媒体的选中状态变动。
     */
    fun onMediaChecked(checked: Boolean, item: Item, position: Int) {
        viewModelScope.launch {
            // Packs the new checked state, the item and its list position into one record.
            mediaCheckFlow.emit(
                MediaCheckData(
                    checked = checked,
                    item = item,
                    position = position
                )
            )
        }
    }

    /**
     * Uses the same record type as mediaCheckFlow, so a record received there can be passed back
     * here unchanged.
     */
    fun confirmMediaCheck(mediaCheckData: MediaCheckData) {
        viewModelScope.launch {
            mediaCheckConfirmFlow.emit(mediaCheckData)
        }
    }

    fun confirmMultiSelection() {
        viewModelScope.launch {
            multiConfirmFlow.emit(Unit)
        }
    }

    fun loadNextPagePreview() {
        viewModelScope.launch {
            previewLoadNextFlow.emit(Unit)
        }
    }

    fun confirmSingle(uri: Uri) {
        viewModelScope.launch {
            singleConfirmFlow.emit(uri)
        }
    }

    fun setStatusBarVisible(visible: Boolean) {
        viewModelScope.launch {
            // On a StateFlow, emit does not suspend; it only replaces the current value.
            statusBarVisibleFlow.emit(visible)
        }
    }

    internal data class MediaCheckData(val checked: Boolean, val item: Item, val position: Int)
}
