/*
 * Loads a story's dialog list, shows the user's trial reading position as a percentage, and saves
 * a newly chosen position. onCreate builds the repository from the fragment arguments, and
 * onViewCreated wires insets, the close and retry actions and the RecyclerView before starting the
 * first fetch. Each fetch result goes to the adapter, and only then are the title and done button
 * refreshed. The done button's listener leads to updateFreeDialogCount, which sends two API
 * updates and closes the activity on success.
 */
package com.velvoto.crucio.feature.ugc_short.trail

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.databinding.FragmentSugcTrailReadingBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.ugc_short.trail.adapter.SugcTrialReadingAdapter
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.recyclerview.animator.StoryItem2Animator
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import unnamed.ContentController
import unnamed.FragmentLauncher
import unnamed.autoLightStyle
import unnamed.setInsetsListener
import unnamed.showToast
import app.util2.viewBinding

class SugcTrialReadingFragment : BaseFragment(R.layout.fragment_sugc_trail_reading) {
    val binding: FragmentSugcTrailReadingBinding by viewBinding(FragmentSugcTrailReadingBinding::bind)
    private lateinit var repository: SugcTrialReadingRepository
    lateinit var _layoutManager: LinearLayoutManagerFixed
    /**
     * The empty check reads the adapter at call time, so the error or empty view is shown only
     * while the adapter holds no items.
     */
    private val contentController = ContentController { adapter.itemCount == 0 }
    /**
     * No synchronization is used; the adapter is built on first access from either the recycler
     * setup or the content controller.
     */
    private val adapter: SugcTrialReadingAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SugcTrialReadingAdapter().apply { listener = EmptyHolder() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments are set; start always supplies them through
        // createArguments.
        repository = SugcTrialReadingRepository(requireArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        // After edge-to-edge is enabled, this padding keeps the first rows below the status bar.
        binding.root.setInsetsListener { insets: WindowInsetsCompat -> binding.recyclerView.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top) }
        binding.closeView.setOnClickListener { requireActivity().finish() }
        binding.emptyView.Config().apply {
            // Retrying reruns the whole fetch, including the adapter and title updates.
            setReconnectClickListener { fetchUcgDialogs() }
        }.attach(contentController)

        _layoutManager = LinearLayoutManagerFixed(requireContext())

        binding.recyclerView.apply {
            itemAnimator = StoryItem2Animator()
            layoutManager = this@SugcTrialReadingFragment._layoutManager
            adapter = this@SugcTrialReadingFragment.adapter
        }

        fetchUcgDialogs()
    }

    internal fun fetchUcgDialogs() {
        lifecycleScope.launch {
            repository.fetchData()
                .flowOn(Dispatchers.IO)
                .catchApiError { contentController.showError(it) }
                .collect { list ->
                    adapter.setSelectedPosition(if (repository.index >= 0) repository.index else null)
                    // join waits for the list to be applied, so loading is hidden and progress
                    // computed only against the new items.
                    adapter.submitList(list).join()
                    contentController.hideLoading()
                    if (repository.index >= 0) {
                        // currentGroup is assumed non-null whenever index is zero or more;
                        // otherwise the !! throws.
                        updatePageProgress(repository.index, repository.currentGroup!!.dialogCount)
                    } else {
                        // No trial position chosen yet
                        binding.doneButton.isEnabled = false
                        binding.titleView.text = "未设置"
                        binding.titleView.setOnClickListener(null)
                    }
                }
        }
    }

    internal fun updatePageProgress(currentIndex: Int, total: Int) {
        binding.doneButton.apply {
            // The button is enabled only when the shown position differs from the saved one; with
            // index 4 and currentIndex 4 it stays disabled.
            isEnabled = currentIndex != repository.index
        }
        binding.titleView.apply {
            // Integer percentage of the one-based position, e.g. currentIndex 2 of total 8 gives 3
            // * 100 / 8 = 37%; total must be non-zero.
            text = "${((currentIndex + 1) * 100 / total)}%"
            setOnClickListener {
                // Tapping the title selects this position again and redraws every row.
                adapter.setSelectedPosition(currentIndex)
                adapter.notifyDataSetChanged()
            }
        }
        // The click listener is replaced on every progress update, so the saved position is always
        // the latest one reported by the adapter.
        // FreeDialogClickListener shows the loading dialog that updateFreeDialogCount dismisses.
        binding.doneButton.setOnClickListener(FreeDialogClickListener(this, currentIndex))
    }

    internal fun updateFreeDialogCount(position: Int) {
        lifecycleScope.launch {
            flow {
                // The two updates run in order and single waits for each; if the first fails, the
                // second is not sent and the error reaches catchApiError.
                UgcApi.updateCollectionTrial(repository.collectionUuid, true).single()
                UgcApi.updateFreeDialogCount(repository.storyUuid, position).single()
                emit(Unit)
            }.flowOn(Dispatchers.IO).catchApiError {
                // The loading dialog is dismissed on both the failure and success paths.
                LoadingDialogFragment.dismiss(parentFragmentManager)
                showToast(it)
            }.collect {
                LoadingDialogFragment.dismiss(parentFragmentManager)
                requireActivity().finish()
            }
        }
    }

    companion object {
        /**
         * Opens this fragment in a host activity; a null index is passed on to the arguments
         * unchanged.
         */
        fun start(
            context: Context,
            collectionUuid: String,
            uuid: String,
            storyUuid: String,
            index: Int?,
        ) {
            val className = SugcTrialReadingFragment::class.java.name
            val activityArguments = BaseActivity.createDefaultArgs()
            val fragmentArguments = SugcTrialReadingRepository.createArguments(collectionUuid, uuid, storyUuid, index)
            val intent = FragmentLauncher.createIntent(context, className, activityArguments, fragmentArguments)
            context.startActivity(intent)
        }
    }

    inner class EmptyHolder {
        /**
         * Gives the adapter's listener access to the enclosing fragment.
         */
        val fragment: SugcTrialReadingFragment get() = this@SugcTrialReadingFragment

    }
}
