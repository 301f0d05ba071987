/*
 * Shows a full-screen dialog with the review progress of one story, identified by the UUID passed
 * in its arguments. After the view is created it applies window insets, sets up the views and
 * list, then loads the progress from UgcApi and binds it. The response picks one of three states
 * for the expediting controls, and the list of steps goes to the adapter. Tapping the expedite
 * control opens UgcRequestExpeditingDialog for the same story and closes this one.
 */
package com.velvoto.crucio.ui.ugc.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogUgcReviewProgressBinding
import com.velvoto.crucio.network.api.UgcApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCodeCallback
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.ui.ugc.base.BaseUgcDetailActivity
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel
import com.velvoto.crucio.ui.ugc.detail.adapter.UgcReviewProgressAdapter
import unnamed.GradientBackgroundDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.launchWhenStarted
import app.util2.DialogUtils as DialogHelper
import unnamed.DimenUtils as ThemeUtils
import screen.setStatusBarStyle
import app.util2.viewBinding
import unnamed.ToastUtils
import app.model.ugc.ExpediteProgress
import com.velvoto.crucio.feature.ugc.dialogs.UgcRequestExpeditingDialog
import unnamed.setWindowInsetsListener

/**
 * 审核进度
 */
class UgcReviewProgressDialog : BaseDialogFragment(R.layout.dialog_ugc_review_progress) {
    private var viewModel: UgcDetailViewModel? = null
    /**
     * Read from the arguments in onViewCreated before any method that uses it runs; fetchData and
     * onExpediteClick both depend on it.
     */
    private lateinit var storyUuid: String
    private val binding: DialogUgcReviewProgressBinding by viewBinding(DialogUgcReviewProgressBinding::bind)
    private val adapter: UgcReviewProgressAdapter by lazy(LazyThreadSafetyMode.NONE) { UgcReviewProgressAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = (requireActivity() as? BaseUgcDetailActivity)?.let {
            ViewModelProvider(it).get(UgcDetailViewModel::class.java)
        }

        // The key must match the one written in newInstance; a missing value falls back to empty,
        // which the next check treats as invalid.
        storyUuid = requireArguments().getString("bundle_story_uuid", "")
        // Without a story to query there is nothing to show, so the dialog closes before any setup
        // or network call.
        if (storyUuid.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        setupWindowInsets()
        setupViews()
        setupRecyclerView()
        fetchData()
    }

    private fun setupWindowInsets() {
        binding.root.setWindowInsetsListener { view, windowInsetsCompat ->
            val statusBarHeight = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            val navigationBarHeight = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.updatePadding(top = statusBarHeight, bottom = navigationBarHeight)
        }
    }

    private fun setupViews() {
        binding.root.background = GradientBackgroundDrawable(ThemeUtils.isNightMode(resources))
        binding.closeView.setOnClickListener { dismissAllowingStateLoss() }
        // Attaches the empty view's state handling; showContent in bindData later switches it to
        // the loaded content.
        binding.emptyView.Builder().attach()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(binding.recyclerView.context)
        binding.recyclerView.adapter = adapter
    }

    private fun fetchData() {
        // The request is tied to the view lifecycle rather than the fragment's, so it follows the
        // dialog's view.
        viewLifecycleOwner.lifecycle.launchWhenStarted {
            UgcApi.storyReviewProgress(storyUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCodeCallback { message, _ ->
                    ToastUtils.show(message)
                    dismissAllowingStateLoss()
                }.collect { progressResponse ->
                    bindData(progressResponse)
                }
        }
    }

    private fun bindData(progressResponse: ExpediteProgress): Unit = binding.run {
        titleView.text = progressResponse.headerText
        subtitleView.text = progressResponse.timeText

        // Order sets priority: a response with both hasExpedited and allowExpediting true shows
        // the already-expedited state with the rejected icon, and the expedite button stays
        // hidden.
        if (progressResponse.hasExpedited) {
            imageView.setImageResource(R.drawable.ic_review_progress_rejected)
            expeditingStateView.isVisible = true
            expeditingView.isVisible = false
        } else if (progressResponse.allowExpediting) {
            imageView.setImageResource(R.drawable.ic_review_progress_point_light)
            expeditingStateView.isVisible = false
            expeditingView.isVisible = true
            expeditingView.setOnClickListener { onExpediteClick(it) }
        } else {
            imageView.setImageResource(R.drawable.ic_review_progress_point_light)
            expeditingStateView.isVisible = false
            expeditingView.isVisible = false
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The adapter returns a Job for the list update. Waiting on it means the empty view
            // switches to content only after the steps are in the adapter.
            val job = adapter.submitList(progressResponse.progress)
            job.join()
            binding.emptyView.showContent()
        }
    }

    /**
     * The new dialog is added to the parent manager without committing immediately, and this
     * dialog is then dismissed, so the expediting dialog replaces it.
     */
    private fun onExpediteClick(v: View) {
        DialogHelper.showDialog(
            dialogFragment = UgcRequestExpeditingDialog.newInstance(storyUuid),
            tag = UgcRequestExpeditingDialog::class.java,
            fragmentManager = parentFragmentManager,
            commitNow = false
        )
        dismissAllowingStateLoss()
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .dimAmount(0f)
            .build()
    }

    override fun onDialogCreated(dialog: Dialog) {
        super.onDialogCreated(dialog)
        // With no window there is nothing to size or style, so the rest is skipped.
        val window = dialog.window ?: return

        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Dark status bar icons are used in light mode and light icons in night mode, matching the
        // gradient chosen in setupViews.
        window.setStatusBarStyle(
            lightStatusBar = !ThemeUtils.isNightMode(resources)
        )
    }

    override fun getTheme(): Int = R.style.DialogStyle_LightStatusBar

    companion object {
        /**
         * Build instances through this factory so the story UUID is stored under the same key that
         * onViewCreated reads; an empty UUID makes the dialog close at once.
         */
        fun newInstance(storyUuid: String): UgcReviewProgressDialog {
            val dialog = UgcReviewProgressDialog()
            dialog.arguments = Bundle().apply {
                putString("bundle_story_uuid", storyUuid)
            }
            return dialog
        }
    }
}
