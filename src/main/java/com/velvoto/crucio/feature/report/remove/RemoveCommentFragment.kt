/*
 * Runs a screen where the user can enter a reason, view a three-column grid list and confirm a
 * removal, then reports success to the launching activity. RemoveCommentPresenter, built in
 * onCreate from the fragment arguments, holds the state, adapter and submission, and calls back
 * through the RemoveCommentView methods. onViewCreated restores presenter state, wires the views
 * and only then starts the presenter. isReasonRequired decides whether the confirm button waits
 * for non-blank text. Window metrics from the activity-scoped view model cap the list width on
 * wide windows, and an insets listener keeps the input cursor above the keyboard as it animates.
 */
package com.velvoto.crucio.feature.report.remove

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRemoveCommentBinding
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.ui.recyclerview.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.ui.recyclerview.ktx.refreshAll
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import li.etc.lifecycle.catchingCollectLatestIn
import li.etc.skycommons.view.IMEWindowInsetsCompositeListener
import li.etc.skycommons.view.ViewUtil2
import me.relex.largeimage.LargeImageInfo
import unnamed.DimenUtils
import unnamed.FragmentContainerIntents
import unnamed.InsetsHelper
import unnamed.RemoveCommentView
import unnamed.ToastHelper
import unnamed.ViewBindingDelegates
import unnamed.navigationBarStyle
import com.velvoto.crucio.ui.report.remove.RemoveCommentPresenter

class RemoveCommentFragment : BaseFragment(R.layout.fragment_remove_comment), RemoveCommentView, TextWatcher {

    /**
     * Assigned in onCreate, so any access before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: RemoveCommentPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = RemoveCommentPresenter(this, RemoveCommentArgs(arguments))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Forwarded after super so the presenter learns the view is gone while the fragment and
        // presenter may live on.
        presenter.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored before the setup calls and start, so they run against the restored state.
        presenter.restoreState(savedInstanceState)

        setupEdgeToEdge()
        setupToolbar()
        setupInput()
        observeWindowMetrics()

        // Runs last, after setupInput has given the list its grid layout manager, so an adapter
        // passed back through setAdapter lands on a configured list.
        presenter.start()
    }

    /**
     * Tied to the view lifecycle, so coroutines launched here are cancelled when the view is
     * destroyed, not when the fragment is.
     */
    override fun viewScope(): LifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope

    override fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        binding.recyclerView.adapter = adapter
    }

    override fun showLargeImage(largeImage: LargeImageInfo) {
        LargePhotoActivity.start(requireActivity(), largeImage)
    }

    override fun hostFragment(): Fragment = this

    override fun inputText(): String {
        // Trimming by it <= ' ' strips leading and trailing spaces and control characters, so "
        // spam\n" becomes "spam".
        return binding.editText.text.toString().trim { it <= ' ' }
    }

    override fun onRemoveSuccess(data: Intent) {
        ToastHelper.show(R.string.delete_comment_success)
        // Returns RESULT_OK with the presenter's data to the caller, then finishes the hosting
        // activity.
        requireActivity().setResult(Activity.RESULT_OK, data)
        requireActivity().finish()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    /**
     * Only this callback acts, and the fragment is registered as a listener only when a reason is
     * required.
     */
    override fun afterTextChanged(s: Editable) {
        onCommentTextChanged(s.toString())
    }

    private fun onCommentTextChanged(text: String) {
        if (presenter.isReasonRequired()) {
            // The text is trimmed the same way as in inputText, so whitespace alone does not
            // enable the button.
            binding.confirmButton.isEnabled = text.trim { it <= ' ' }.isNotEmpty()
        }
    }

    private val binding: FragmentRemoveCommentBinding by ViewBindingDelegates.viewBinding(this, FragmentRemoveCommentBinding::bind)

    /**
     * Shared with the hosting activity, so this fragment reads the same window metrics as the
     * activity.
     */
    private val activityViewModel by activityViewModels<BaseActivityViewModel>()

    private fun setupInput() {
        // With a required reason the editor takes focus and the button starts disabled until text
        // arrives. Otherwise the button is enabled at once.
        if (presenter.isReasonRequired()) {
            binding.editText.apply {
                requestFocus()
                addTextChangedListener(this@RemoveCommentFragment)
            }
            binding.confirmButton.isEnabled = false
        } else {
            binding.confirmButton.isEnabled = true
        }

        binding.editText.hint = App.context.getString(R.string.delete_comment_character_hint)
        val reasonNecessary = App.context.getString(R.string.report_character_reason_necessary)
        val reasonUnnecessary = App.context.getString(R.string.report_character_reason_unnecessary)
        binding.reasonTitleView.text = if (presenter.isReasonRequired()) reasonNecessary else reasonUnnecessary

        binding.recyclerView.apply {
            // Three columns, with spacing taken from the presenter.
            layoutManager = GridLayoutManagerFixed(activity, 3)
            addItemDecoration(
                GridSpace2ItemDecoration.Builder()
                    .spacing(presenter.itemSpacing())
                    .build()
            )
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            title = presenter.toolbarTitle()
            setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        binding.confirmButton.setOnClickListener {
            // prepareSubmit is always called before submit on each click.
            presenter.prepareSubmit()
            presenter.submit()
        }
    }

    private fun observeWindowMetrics() {
        // A null metrics value is ignored, so width stays as last set.
        activityViewModel.windowMetricsFlow().catchingCollectLatestIn(viewLifecycleOwner, Lifecycle.State.CREATED) { metrics ->
            metrics?.let {
                // Limit the list width on wide windows
                val maxWidth = if (WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(it.widthDp, it.heightDp).isWidthAtLeastBreakpoint(600)) {
                    // Example: a window 800dp wide passes the 600dp breakpoint and the list gets
                    // 420dp in pixels. At 400dp wide it gets -1, the value of
                    // ViewGroup.LayoutParams.MATCH_PARENT.
                    DimenUtils.dp2px(420)
                } else {
                    -1
                }

                ViewUtil2.setWidth(binding.recyclerView, maxWidth)
                // Items are refreshed after the width change so they bind against the new list
                // width.
                binding.recyclerView.adapter?.refreshAll()
            }
        }
    }

    private fun setupEdgeToEdge() {
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.navigationBarStyle())
        ViewUtil2.registerInsetsListener(binding.root, object : IMEWindowInsetsCompositeListener {
            // Snapshotted in onPrepare at the start of a keyboard animation, so every onProgress
            // frame scrolls from the same baseline instead of compounding.
            private var scrollY = 0
            private var viewHeight = 0

            override fun onApplyWindowInsets(windowInsets: WindowInsetsCompat) {
                // The top inset pads the root. The bottom inset becomes the scroll view's bottom
                // margin, so its visible area ends above the system bars or keyboard.
                binding.root.updatePadding(top = InsetsHelper.getInsets(windowInsets).top)
                binding.scrollView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = InsetsHelper.getInsets(windowInsets).bottom
                }
            }

            override fun onPrepare() {
                scrollY = binding.scrollView.scrollY
                viewHeight = binding.scrollView.height
            }

            override fun onProgress(windowInsets: WindowInsetsCompat, isImeVisible: Boolean, fraction: Float) {
                val insets = InsetsHelper.getInsets(windowInsets)

                binding.scrollView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = insets.bottom
                }

                // Keep the cursor above the keyboard
                if (isImeVisible) {
                    val cursorY = ViewUtil2.getCursorLineBottom(binding.editText)
                    // A negative cursor position is skipped.
                    if (cursorY >= 0) {
                        val availableHeight = viewHeight - insets.bottom
                        // Example: viewHeight 1000 and bottom inset 400 give availableHeight 600.
                        // With cursorY 500, editText.top 300 and scrollY 100, finalScroll is 100,
                        // so the view scrolls to 200. It never scrolls up.
                        val finalScroll = cursorY + binding.editText.top - scrollY - availableHeight
                        if (finalScroll > 0) {
                            binding.scrollView.scrollTo(0, scrollY + finalScroll)
                        }
                    }
                }
            }
        })
    }

    companion object {
        /**
         * Builds an intent for the fragment container naming this class, with animation type 1 in
         * one bundle. The params and comment uuid are packed by RemoveCommentArgs in another
         * bundle, and onCreate reads them back from the arguments.
         */
        fun createIntent(context: Context, params: Map<String, String>, commentUuid: String): Intent {
            val bundle = Bundle().apply {
                putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            }
            return FragmentContainerIntents.buildIntent(
                context,
                RemoveCommentFragment::class.java.name,
                bundle,
                RemoveCommentArgs.createBundle(params, commentUuid)
            )
        }
    }
}
