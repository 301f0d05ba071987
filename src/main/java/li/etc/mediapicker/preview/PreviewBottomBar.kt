package li.etc.mediapicker.preview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import li.etc.mediapicker.PickerSession
import li.etc.mediapicker.adapter.SelectMediaAdapter
import li.etc.mediapicker.databinding.MpIncludePreviewBottombarBinding
import li.etc.mediapicker.entity.Item

/**
 * initView must run before any update method, because binding is lateinit and those methods read
 * it.
 */
internal class PreviewBottomBar(private val callback: Callback) {

    private lateinit var binding: MpIncludePreviewBottombarBinding

    private val adapter =
        SelectMediaAdapter()

    init {
        adapter.setItemSelectedListener(callback.onItemClick::invoke)
    }

    fun updateCurrent(currentItem: Item?, repository: PickerSession) {
        adapter.updateData(currentItem, repository.selection.selectedItems)
        updateSelection(currentItem, repository)
    }

    /**
     * With no current item, the toggle is cleared and disabled so no selection can be changed.
     */
    fun updateSelection(item: Item?, repository: PickerSession) {
        if (item == null) {
            binding.b.isChecked = false
            binding.b.isEnabled = false
            return
        }
        binding.b.isEnabled = true
        binding.b.isChecked = repository.selection.isSelected(item)
    }

    fun bindAdapter(repository: PickerSession) {
        adapter.setImageSize(repository.thumbnailSize)
        adapter.setItems(repository.selection.selectedItems)
    }

    fun toggleItem(item: Item?, repository: PickerSession) {
        adapter.updateCurrentItemId(item)
        updateSelection(item, repository)
    }

    fun initView(binding: MpIncludePreviewBottombarBinding) {
        this.binding = binding
        binding.c
            .apply {
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                layoutManager = LinearLayoutManager(binding.c.context, RecyclerView.HORIZONTAL, false)
                adapter = this@PreviewBottomBar.adapter
            }
        binding.b.setOnClickListener(::onButtonClick)
    }

    private fun onButtonClick(view: View) {
        callback.onPreviewClick()
    }

    interface Callback {

        val onItemClick: (item: Item) -> Unit

        val onPreviewClick: () -> Unit
    }
}
