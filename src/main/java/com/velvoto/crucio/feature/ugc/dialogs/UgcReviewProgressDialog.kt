/*
 * A full-screen dialog that shows the review progress of one story, identified by a uuid argument.
 * View setup applies the insets, background and list, then shows the empty view before fetchData
 * loads the progress. Each load fills the header, image, expedite controls and list. The expedite
 * button opens a request dialog, and when that dialog is destroyed fetchData runs again, so the
 * screen reloads after every request. The window is edge-to-edge, and the system bar icons follow
 * dark mode.
 */
package com.velvoto.crucio.feature.ugc.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.databinding.DialogUgcReviewProgressBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.ugc.base.BaseUgcDetailActivity
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcReviewProgressAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.lifecycle.launchWhenCreated
import unnamed.GradientBackgroundDrawable
import unnamed.ToastUtils
import unnamed.isDarkMode
import unnamed.setInsetsListener
import unnamed.showIfAbsent
import app.util2.viewBinding

class UgcReviewProgressDialog : BaseDialogFragment(R.layout.dialog_ugc_review_progress) {
    private val binding by viewBinding(DialogUgcReviewProgressBinding::bind)
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { UgcReviewProgressAdapter() }
    /**
     * This is assigned from the arguments before fetchData runs, and both fetchData and the
     * expedite click read it.
     */
    lateinit var ugcStoryUuid: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? BaseUgcDetailActivity)?.let { activity ->
            val viewModel = ViewModelProvider(activity).get(UgcDetailViewModel::class.java)
        }

        // A missing argument falls back to an empty string, which the check below treats as
        // invalid.
        ugcStoryUuid = requireArguments().getString("bundle_story_uuid", "")

        if (ugcStoryUuid.isEmpty()) {
            // Returning here skips all binding setup and loading for a story without a uuid.
            dismissAllowingStateLoss()
            return
        }

        binding.root.setInsetsListener { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The bars are handled with padding because the window is edge-to-edge, which lets the
            // background draw behind them.
            v.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }
        binding.root.background = GradientBackgroundDrawable(resources.isDarkMode)
        binding.closeView.setOnClickListener(fun(v: View) {
            dismiss()
        })
        // The empty view stays visible until showNothing runs after the list has been submitted.
        binding.emptyView.Config().show(null)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManagerFixed(context)
            adapter = this@UgcReviewProgressDialog.adapter
        }

        fetchData()
    }

    private fun fetchData() {
        // The collection is tied to the view lifecycle, and each call starts a new one, for
        // example after the request dialog closes.
        viewLifecycleOwner.lifecycle.launchWhenCreated {
            UgcApi.getStoryReviewProgress(ugcStoryUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithHandler { message, _ ->
                    ToastUtils.showToast(message)
                    // An API error shows its message and closes the dialog instead of leaving a
                    // half-filled screen.
                    dismissAllowingStateLoss()
                }
                .collect { bean ->
                    binding.titleView.text = bean.headerText
                    binding.subtitleView.text = bean.timeText
                    // There are three states: already expedited shows the state badge, expediting
                    // allowed shows the button, and otherwise neither appears. If both flags are
                    // set, hasExpedited wins.
                    if (bean.hasExpedited) {
                        binding.imageView.setImageResource(R.drawable.ic_ugc_review_expedited)
                        binding.expeditingStateButton.isVisible = true
                        binding.expeditingButton.isVisible = false
                    } else if (bean.allowExpediting) {
                        binding.imageView.setImageResource(R.drawable.ic_ugc_review_normal)
                        binding.expeditingStateButton.isVisible = false
                        binding.expeditingButton.isVisible = true
                        // The listener is set again on every reload that allows expediting.
                        binding.expeditingButton.setOnClickListener(fun(v: View) {
                            val dialog = UgcRequestExpeditingDialog.newInstance(ugcStoryUuid)
                            // The request dialog reports no dismiss reason, so the progress is
                            // reloaded whenever it closes, which covers a finished request.
                            dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                                if (event == Lifecycle.Event.ON_DESTROY && view != null) {
                                    fetchData()
                                }
                            })
                            dialog.showIfAbsent(childFragmentManager)
                        })
                    } else {
                        binding.imageView.setImageResource(R.drawable.ic_ugc_review_normal)
                        binding.expeditingStateButton.isVisible = false
                        binding.expeditingButton.isVisible = false
                    }

                    viewLifecycleOwner.lifecycleScope.launch {
                        // submitList returns a job here, and joining it keeps the empty view
                        // visible until the list has been applied.
                        adapter.submitList(bean.progress).join()
                        binding.emptyView.showNothing()
                    }
                }
        }
    }

    override fun getTheme() = com.velvoto.theme.R.style.theme_dialog_not_floating

    override fun createDialogConfig(): BaseDialog.DialogConfig =
        BaseDialog.DialogConfig.Builder().apply { dimAmount = 0f }.build()

    override fun onDialogCreated(dialog: Dialog) {
        dialog.window?.apply {
            // -1 is MATCH_PARENT, so the window fills both width and height.
            setLayout(-1, -1)
            WindowCompat.enableEdgeToEdge(this)
            WindowCompat.getInsetsController(this, decorView).let { controller ->
                controller.isAppearanceLightStatusBars = !resources.isDarkMode
                controller.isAppearanceLightNavigationBars = !resources.isDarkMode
            }
        }
    }

    companion object
}
