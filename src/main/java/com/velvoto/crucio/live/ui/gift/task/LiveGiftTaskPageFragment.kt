/*
 * Shows a bottom sheet listing gift tasks for the live session whose uuid is passed in the
 * arguments. onViewCreated reads that uuid and dismisses the sheet if it is missing or empty;
 * otherwise it takes the repository from LiveManager's streaming session and sets up the back
 * button, the list and the empty view. Loading goes through pagingController, whose callback
 * fetchGiftTask collects the repository's task flow and either fills the adapter or shows the
 * empty view with the error text. Tapping a task closes this sheet and opens
 * LiveGiftTaskDetailFragment with the same uuid and the tapped item.
 */
package com.velvoto.crucio.live.ui.gift.task

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mobile.auth.R
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.DialogLiveGiftTaskPageBinding
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.live.ui.gift.task.adapter.LiveGiftTaskPageAdapter
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.decoration.ItemSpaceDecoration
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import unnamed.DimenUtils
import app.util2.DialogUtils
import screen.ScreenUtils
import li.etc.skycommons.os.viewBinding
import li.etc.paging.common.PagingConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class LiveGiftTaskPageFragment : BaseBottomSheetDialogFragment(R.layout.dialog_live_gift_task_page) {
    private val binding: DialogLiveGiftTaskPageBinding by viewBinding(DialogLiveGiftTaskPageBinding::bind)

    /**
     * Stays null until onViewCreated copies LiveManager's streaming session into it. While it is
     * null, fetchGiftTask shows the reloadable empty view instead of loading.
     */
    private var repository: LiveStreamingRepository? = null
    /**
     * The adapter's click listener reads this, so it must be assigned in onViewCreated before the
     * list can be tapped.
     */
    private lateinit var sessionUuid: String

    /**
     * The lambda is the load action. onResume triggers it through loadIfNeeded.
     */
    private val pagingController = PagingConfig({ fetchGiftTask() })
    /**
     * Lazy without locking: it is used from view setup and from collect, which stays on the main
     * thread because flowOn only moves the upstream flow to IO.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    private fun fetchGiftTask() {
        val nonNullRepository = repository ?: run {
            binding.emptyView.showEmpty(isReload = true, text = "什么也没有")
            return
        }

        // Collection is tied to the view's lifecycle, so it ends when the view is destroyed and
        // binding is not touched after that.
        viewLifecycleOwner.lifecycleScope.launch {
            nonNullRepository.getGiftTasks()
                .flowOn(Dispatchers.IO)
                .catchApiError { binding.emptyView.showEmpty(isReload = true, text = it) }
                .collect { list ->
                    binding.emptyView.hide()
                    // Each emitted list replaces the adapter contents. An empty list still hides
                    // the empty view.
                    adapter.submitList(list)
                }
        }
    }

    private fun initEmptyView() {
        // The reconnect button calls fetchGiftTask directly, not through pagingController.
        binding.emptyView.run {
            Builder().setReconnectClickListener { fetchGiftTask() }
        }.let {
            it.build()
        }
    }

    private fun initRecyclerView() {
        binding.taskList.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            adapter = this@LiveGiftTaskPageFragment.adapter
            addItemDecoration(ItemSpaceDecoration(DimenUtils.dp(8), orientation = 2))
        }
    }

    private fun initClickListeners() {
        binding.backImage.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun createAdapter(): LiveGiftTaskPageAdapter {
        return LiveGiftTaskPageAdapter().apply {
            setItemClickListener {
                // This sheet is dismissed before the detail sheet is shown on the same parent
                // fragment manager.
                dismissAllowingStateLoss()

                LiveGiftTaskDetailFragment.newInstance(
                    sessionUuid = sessionUuid,
                    user = it
                ).let { fragment ->
                    DialogUtils.showDialog(fragment, LiveGiftTaskDetailFragment::class.java, parentFragmentManager, false)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The controller is reset together with the view. onResume's loadIfNeeded is what starts
        // fetchGiftTask again.
        pagingController.reset()
    }

    override fun onResume() {
        super.onResume()

        pagingController.loadIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // runCatching turns a missing arguments bundle into a logged null, which then dismisses
        // the sheet the same way an empty uuid does.
        runCatching { requireArguments().getString("bundle_uuid") }
            .onFailure { it.printStackTrace() }
            .getOrNull()
            .let {
                if (it.isNullOrEmpty()) {
                    dismissAllowingStateLoss()
                    // The return skips the init calls, so a sheet that is being dismissed never
                    // sets up its list or empty view.
                    return
                }

                sessionUuid = it
                repository = LiveManager.getInstance().streamingSession
            }

        initClickListeners()
        initRecyclerView()
        initEmptyView()
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)

        // If the sheet container is not found, the default background stays.
        val bottomSheet = dialog.findViewById<ViewGroup>(R.id.design_bottom_sheet) ?: return
        val cornerSize = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.bottom_sheet_top_corner_radius).toFloat()
        // Only the top corners are rounded
        val cornerRadii = floatArrayOf(cornerSize, cornerSize, cornerSize, cornerSize, 0.0f, 0.0f, 0.0f, 0.0f)

        // The gradient runs from the first color at the top to the second at the bottom.
        val backgroundColors = intArrayOf(-14668207, -13216409)

        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, backgroundColors).apply {
            // setCornerRadii reads the eight values as x/y pairs clockwise from the top-left
            // corner, so the first four values round the top-left and top-right corners.
            setCornerRadii(cornerRadii)
            bottomSheet.background = this
        }
    }

    override fun getTheme(): Int = R.style.CrucioBottomSheetLight

    companion object {
        /**
         * The uuid is stored under the key that onViewCreated reads. An empty uuid makes the sheet
         * dismiss itself as soon as its view is created.
         */
        fun newInstance(sessionUuid: String): LiveGiftTaskPageFragment {
            val bundle = Bundle().apply {
                putString("bundle_uuid", sessionUuid)
            }
            return LiveGiftTaskPageFragment().apply {
                arguments = bundle
            }
        }
    }
}
