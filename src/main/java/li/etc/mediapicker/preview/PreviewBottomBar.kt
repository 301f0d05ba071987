/*
 * Drives the preview's bottom strip: a horizontal list of the items currently selected, plus one
 * checkbox that reflects whether the previewed item is selected. The adapter exists from
 * construction, but the view binding arrives only through initView, so initView must run before
 * updateCurrent, updateSelection or toggleItem. The session is passed into each call rather than
 * kept. Taps on list items go to callback.onItemClick, and checkbox clicks go to
 * callback.onPreviewClick.
 */
package li.etc.mediapicker.preview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import li.etc.mediapicker.PickerSession
import li.etc.mediapicker.adapter.SelectMediaAdapter
import li.etc.mediapicker.databinding.MpIncludePreviewBottombarBinding
import li.etc.mediapicker.entity.Item

internal class PreviewBottomBar(private val callback: Callback) {

    private lateinit var binding: MpIncludePreviewBottombarBinding

    private val adapter =
        SelectMediaAdapter()

    init {
        // The listener is wired here, before any view exists, so item taps reach the callback as
        // soon as the adapter is attached.
        adapter.setItemSelectedListener(callback.onItemClick::invoke)
    }

    fun updateCurrent(currentItem: Item?, repository: PickerSession) {
        adapter.updateData(currentItem, repository.selection.selectedItems())
        updateSelection(currentItem, repository)
    }

    /**
     * With no item, the checkbox is unchecked and disabled; otherwise it is enabled and mirrors
     * the session's selection.
     */
    fun updateSelection(item: Item?, repository: PickerSession) {
        if (item == null) {
            binding.checkbox.isChecked = false
            binding.checkbox.isEnabled = false
            return
        }
        binding.checkbox.isEnabled = true
        binding.checkbox.isChecked = repository.selection.contains(item)
    }

    /**
     * The thumbnail size is set before reset, so items loaded from the selection use it.
     */
    fun bindAdapter(repository: PickerSession) {
        adapter.setImageSize(repository.thumbnailSize)
        adapter.reset(repository.selection.selectedItems())
    }

    fun toggleItem(item: Item?, repository: PickerSession) {
        adapter.updateCurrentItemId(item)
        updateSelection(item, repository)
    }

    fun initView(binding: MpIncludePreviewBottombarBinding) {
        this.binding = binding
        binding.selectRecyclerView
            .apply {
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                layoutManager = LinearLayoutManager(binding.selectRecyclerView.context, RecyclerView.HORIZONTAL, false)
                adapter = this@PreviewBottomBar.adapter
            }
        // The checkbox does not change the selection itself; updateSelection later sets its shown
        // state from the session.
        binding.checkbox.setOnClickListener(::onButtonClick)
    }

    private fun onButtonClick(view: View) {
        callback.onPreviewClick()
    }

    interface Callback {

        val onItemClick: (item: Item) -> Unit

        val onPreviewClick: () -> Unit
    }
}
