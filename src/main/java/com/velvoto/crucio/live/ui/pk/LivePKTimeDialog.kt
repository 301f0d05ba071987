/*
 * Shows a bottom-sheet wheel picker of durations from 5 to 30 minutes and returns the chosen value
 * in milliseconds as a fragment result. The items are built once in the initializer. onViewCreated
 * wires the button and the wheel, then bindData fills the adapter and scrolls to the preset
 * duration. The wheel's selection callback updates selectedIndex, which the confirm click reads.
 */
package com.velvoto.crucio.live.ui.pk

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLivePkTimeBinding
import com.velvoto.crucio.live.ui.pk.adapter.LivePKTimeAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.WheelPickerLayoutManager
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import kotlinx.coroutines.launch
import unnamed.ToastUtils

class LivePKTimeDialog : BaseBottomSheetDialogFragment(R.layout.dialog_live_pk_time) {

    private val bindingDelegate = FragmentBindings.viewBinding(this, DialogLivePkTimeBinding::bind)
    val binding: DialogLivePkTimeBinding by bindingDelegate
    /**
     * Stays -1 until the wheel reports a selection, so confirming before that finds no item and
     * shows a toast.
     */
    private var selectedIndex = -1

    private val timeItems = mutableListOf<ItemModel>()

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        LivePKTimeAdapter()
    }

    init {
        // Steps 300000 ms through the range, giving 5, 10, 15, 20, 25 and 30 minutes (six items),
        // each labelled with its whole minute count plus a suffix.
        for (time in durationRange step 1000 * 60 * 5L) {
            timeItems.add(ItemModel("${time / (60 * 1000)}分钟", time))
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.let {
            it.adapter = adapter
            val layoutManager = WheelPickerLayoutManager(requireContext(), scale = 0.8f).apply {
                setOnItemSelectedListener { viewHolder: RecyclerView.ViewHolder ->
                    val position = viewHolder.bindingAdapterPosition
                    selectedIndex = position
                }
            }
            it.layoutManager = layoutManager
        }
    }

    private fun setupClickListeners() {
        binding.button.setOnClickListener {
            onConfirmClick(it)
        }
    }

    private fun onConfirmClick(button: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            val data = adapter.currentList.getOrNull(selectedIndex)
            if (data != null) {
                // The duration is returned under the same key newInstance uses for the preset.
                val bundle = bundleOf("bundle_count" to data.duration)
                setFragmentResult("LivePKTimeDialog.request_key", bundle)
                dismissAllowingStateLoss()
            } else {
                ToastUtils.show("选项数据缺失")
            }
        }
    }

    fun bindData(opponentDuration: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Waits on the job that submitList returns, so the position is looked up and the
            // scroll requested only after the list is in the adapter.
            adapter.submitList(timeItems).join()
            val position = timeItems.indexOfFirst {
                it.duration == opponentDuration
            }
            // A preset that matches no item, such as 7 minutes, leaves the wheel unscrolled.
            if (position >= 0) {
                // Scroll once the list has been laid out
                OneShotPreDrawListener.add(
                    binding.recyclerView,
                    ScrollToPositionTask(binding.recyclerView, this@LivePKTimeDialog, position)
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupRecyclerView()
        // With no preset argument the wheel starts on 15 minutes, the third item.
        bindData(requireArguments().getLong("bundle_count", defaultSelectedTime))
    }

    override fun getTheme(): Int {
        return 2131952926
    }

    data class ItemModel(
        val title: String,
        val duration: Long
    )

    companion object {
        val durationRange = 60 * 1000 * 5L..60 * 1000 * 30L
        private const val defaultSelectedTime = 1000 * 60 * 15L

        /**
         * A null duration leaves the argument out, so the dialog falls back to the 15-minute
         * default.
         */
        fun newInstance(selectedDuration: Long?): LivePKTimeDialog {
            return LivePKTimeDialog().apply {
                val args = Bundle()
                if (selectedDuration != null) {
                    args.putLong("bundle_count", selectedDuration)
                }
                arguments = args
            }
        }
    }
}
