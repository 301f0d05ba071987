/*
 * A screen where the user either describes a character and picks a drawing style to request an AI
 * sketch, or picks and crops their own photo. Either way it reports the outcome to the host
 * activity through setResult and finishes. A preflight request fills the style list, the price
 * label and the VIP discount banner. The photo path runs through AiCropHelper or CropHelper into
 * onCropUriPicked, which keeps the source uri in the repository and then chains a square avatar
 * crop. Child VIP and Xyg purchase dialogs report back through fragment result listeners, and the
 * Xyg one re-triggers submit.
 */
package com.velvoto.crucio.ui.role.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowSizeClassSelectors
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiCharacterSketchCreateBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.network.exception.errorCollect
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.media.MediaSelector
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import com.velvoto.crucio.ui.ai_gallery.picker.AiCropHelper
import com.velvoto.crucio.ui.ai_gallery.picker.AiPhotoPickerChooseDialog
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.crop.CropConfig
import com.velvoto.crucio.ui.crop.CropHelper
import com.velvoto.crucio.ui.crop.CropImageActivity
import com.velvoto.crucio.ui.pay.vipdialog.VipPaymentDialog
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.ui.role.editor.adapter.AiSketchStyleAdapter
import com.velvoto.theme.dialog.AppAlertDialog
import app.dto.AppConfig
import unnamed.DimensionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectFlow
import li.etc.skycommons.view.IMEWindowInsetsAnimationListener
import li.etc.skycommons.view.ViewUtil2
import li.etc.skywidget.text.ShaderTextView
import unnamed.AiSketchStyleBean as SketchStyle
import textutil.TextLengthCounter
import unnamed.DimenUtils
import app.util2.DialogUtils as DialogHelper
import li.etc.skycommons.os.ViewBindingUtils
import unnamed.InsetsHelper
import unnamed.ActivityLauncher
import unnamed.ToastHelper as ToastUtil
import kotlin.LazyThreadSafetyMode
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import app.util2.getSystemBarInsets

class AiCharacterSketchCreateFragment : BaseFragment(R.layout.fragment_ai_character_sketch_create) {
    private val binding by ViewBindingUtils.viewBinding(this, FragmentAiCharacterSketchCreateBinding::bind)
    private val activityViewModel by activityViewModels<BaseActivityViewModel>()
    /**
     * Built on first access in initViews. The NONE mode skips synchronization, so it must only be
     * touched from the main thread.
     */
    private val styleAdapter by lazy(LazyThreadSafetyMode.NONE) { createStyleAdapter() }
    /**
     * Assigned in onCreate, so every view callback and click handler can rely on it being set.
     */
    private lateinit var repository: AiCharacterSketchCreateRepository
    /**
     * Stays null until a style is tapped, and submit refuses to send while it is null.
     */
    private var selectedStyle: SketchStyle? = null

    private fun createStyleAdapter(): AiSketchStyleAdapter {
        return AiSketchStyleAdapter().apply {
            setOnStyleClickListener {
                onStyleSelected(it)
            }
        }
    }

    private fun onStyleSelected(style: SketchStyle?) {
        selectedStyle = style
        // A null style, or one with a null or empty description, falls back to the default hint.
        // Otherwise the style's own description becomes the hint.
        binding.editorView.hint = if (style?.description.isNullOrEmpty()) {
            App.getContext().getString(R.string.ai_character_sketch_create_input_hint)
        } else {
            style?.description
        }
    }

    /**
     * The result launcher is registered during field initialization, which satisfies the Activity
     * Result API rule that launchers exist before the fragment is created.
     */
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCropActivityResult)
    /**
     * AiCropHelper and CropHelper both deliver their picked uri into this same callback, so the
     * two pick paths converge on one step.
     */
    private val cropUriCallback: (Uri) -> Unit = ::onCropUriPicked
    private val aiCropHelper = AiCropHelper(this) { cropUriCallback(it) }
    private val cropHelper = CropHelper(this) { cropUriCallback(it) }

    private fun onCropUriPicked(uri: Uri) {
        // The source image uri is stored before the crop starts so onCropActivityResult can pair
        // it with the cropped avatar.
        repository.setSketchUri(uri)
        // The avatar is cropped 1:1, unlike the 9:16 ratio used when the source photo was picked.
        cropLauncher.launch(CropImageActivity.createIntent(App.getContext(), uri, CropConfig.Builder().aspectRatio(1, 1).build()))
        ToastUtil.show("请继续裁剪智能体头像")
    }

    private fun onCropActivityResult(result: ActivityResult) {
        val data = result.data
        val avatarUri = data?.data
        val originUri = repository.getSketchUri()
        // If the crop is cancelled or either uri is missing, the fragment stays open and the user
        // can pick again.
        if (result.resultCode != Activity.RESULT_OK || avatarUri == null || originUri == null) {
            return
        }

        // The picker result carries both the original and the avatar uri, unlike the ai_draft
        // result from submit, which carries none.
        requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("bundle_sketch_type", "picker")
            putExtra("bundle_sketch_uri", originUri)
            putExtra("bundle_avatar_uri", avatarUri)
        })
        requireActivity().finish()
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Only text that is non-blank after trimming asks for confirmation. Confirming drops
            // this callback and finishes the activity directly.
            if (binding.editorView.text?.trim()?.isNotEmpty() == true) {
                AppAlertDialog.AlertBuilder(requireActivity())
                    .setMessage(R.string.leave_hint)
                    .setPositiveButton(R.string.confirm) { _, _ ->
                        this.remove()
                        requireActivity().finish()
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            } else {
                // The callback removes itself before re-dispatching, so the back press reaches the
                // next handler instead of re-entering this one.
                remove()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val seedArguments = requireArguments()
        val seedRepository = AiCharacterSketchCreateRepository(seedArguments)
        // Saved state is registered before the repository is published to the field, while the
        // registry still accepts new providers in onCreate.
        seedRepository.registerSavedState(savedStateRegistry)
        repository = seedRepository
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the fragment's lifecycle, so the callback is dropped automatically when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        setupWindowInsets()
        // initViews installs the default grid and the adapter before observeWindowSize may swap
        // the layout manager and before preflight styles arrive.
        initViews()
        observeWindowSize()
        registerChildResultListeners()
        loadPreflight()
    }

    private fun registerChildResultListeners() {
        // This listener lives only as long as the view, while the Xyg listener below is bound to
        // the fragment itself and outlives view recreation.
        childFragmentManager.setFragmentResultListener("VipPaymentDialog.Key", viewLifecycleOwner) { s, bundle ->
            onVipPaymentResult(s, bundle)
        }

        childFragmentManager.setFragmentResultListener("BuyXygFragmentDialog.Key", this) { s, bundle ->
            onBuyXygResult(s, bundle)
        }
    }

    private fun onContentChanged(s: String) {
        updateCounter(s)
    }

    private fun onVipPaymentResult(s: String, bundle: Bundle) {
        // The bundle is ignored. The current user is re-read, and the banner hides only if they
        // are now VIP; otherwise it keeps its state.
        val user = AuthStore.getInstance().currentUser()
        if (user?.vip == true) {
            binding.vipLayout.visibility = View.GONE
        }
    }

    private fun onBuyXygResult(s: String, result: Bundle) {
        // Only a purchase that was opened by submit's error path, which sets this request type,
        // retries the submission. The retry uses the current text and style.
        if (result.getString("BUNDLE_REQUEST_TYPE") == "ai_character_sketch") {
            binding.submitButton.performClick()
        }
    }

    private fun observeWindowSize() {
        // Each emission is collected while the view is at least CREATED. Null metrics are skipped.
        activityViewModel.windowMetrics.collectFlow(viewLifecycleOwner, Lifecycle.State.CREATED) { metrics ->
            if (metrics == null) return@collectFlow
            val windowSizeClass = WindowSizeClassSelectors.computeWindowSizeClass(WindowSizeClass.BREAKPOINTS_V1, metrics.widthDp, metrics.heightDp)
            val layoutManager = binding.recyclerView.layoutManager
            // WIDTH_DP_MEDIUM_LOWER_BOUND is 600dp. A 411dp-wide phone keeps the two-row
            // horizontal grid, while an 840dp window switches to a single horizontal row.
            if (windowSizeClass.isWidthAtLeastBreakpoint(WindowSizeClass.WIDTH_DP_MEDIUM_LOWER_BOUND)) {
                // The check tests for GridLayoutManager because a grid is itself a
                // LinearLayoutManager. Replacing the manager only on an actual change avoids
                // re-layout on every emission.
                if (layoutManager is GridLayoutManager) {
                    binding.recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
                }
            } else {
                if (layoutManager !is GridLayoutManager) {
                    binding.recyclerView.layoutManager = GridLayoutManagerFixed(requireContext(), 2, RecyclerView.HORIZONTAL, false)
                }
            }
        }
    }

    private fun initViews() {
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        binding.gradientTextView.setShader(ShaderTextView.createShader(AiGalleryFragment.getShaderColors(requireContext())))
        binding.submitButton.setOnClickListener(::onSubmitClick)
        // The counter is set once before the watcher exists, so it is correct before the first
        // edit.
        val initContent = binding.editorView.text?.trim()?.toString().orEmpty()
        updateCounter(initContent)
        binding.editorView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(editable: Editable?) {
                // Trimmed text is counted here as in submit, so the counter shows the same length
                // that validation checks.
                val content = editable?.trim()?.toString().orEmpty()
                onContentChanged(content)
            }
        })

        binding.recyclerView.run {
            val animator = itemAnimator
            if (animator is SimpleItemAnimator) {
                // Item changes rebind without the cross-fade change animation.
                animator.supportsChangeAnimations = false
            }
            // Two-row horizontal grid by default. observeWindowSize may replace it once metrics
            // arrive.
            layoutManager = GridLayoutManagerFixed(requireContext(), 2, RecyclerView.HORIZONTAL, false)
            adapter = styleAdapter
        }
        binding.vipButton.setOnClickListener(::onVipClick)
        binding.pickPhotoButton.setOnClickListener(::onAvatarClick)
    }

    private fun onAvatarClick(view: View) {
        pickAvatar()
    }

    private fun onVipClick(view: View) {
        DialogHelper.showDialog(
            VipPaymentDialog.newInstance(null),
            VipPaymentDialog::class.java,
            childFragmentManager,
            false
        )
    }

    private fun onSubmitClick(view: View) {
        submit()
    }

    private fun onNavigationClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun setupWindowInsets() {
        val window = requireActivity().window
        // Dark status bar icons in light mode, light icons in dark mode.
        val isLight = DimenUtils.isDarkMode(resources).not()
        InsetsHelper.applySystemBarStyle(window, lightStatusBar = isLight)

        ViewUtil2.registerInsetsListener(binding.root, object : IMEWindowInsetsAnimationListener() {
            private var scrollY = 0
            private var height = 0

            override fun onAnimationStart(windowInsets: WindowInsetsCompat, imeVisible: Boolean, keyboardBottom: Int) {
                if (imeVisible) {
                    // The scroll position and viewport height are captured once when the keyboard
                    // starts showing, and every animation frame measures from them.
                    scrollY = binding.scrollView.scrollY
                    height = binding.scrollView.height
                }
            }

            override fun onAnimationProgress(imeVisible: Boolean, maxInsetBottom: Int, animationHeight: Int, diffY: Int) {
                binding.root.updatePadding(bottom = maxInsetBottom)

                if (imeVisible) {
                    // Scroll so the editor stays visible above the keyboard
                    val inputY = ViewUtil2.getCursorLineBottom(binding.editorView)
                    if (inputY >= 0) {
                        // Example at density 2: height 1000, inset 300 gives delta 700. A cursor
                        // bottom of 900 at scrollY 100 yields top = 900 - 100 + 128 - 700 = 228,
                        // so the view scrolls to 328. A top of 0 or less means the cursor plus
                        // 64dp already fits and nothing scrolls.
                        val delta = height - maxInsetBottom
                        val top = inputY - scrollY + DimensionUtils.dpToPx(64) - delta
                        if (top > 0) {
                            binding.scrollView.scrollTo(0, scrollY + top)
                        }
                    }
                }
            }

            override fun onApplyInsets(windowInsets: WindowInsetsCompat, imeVisible: Boolean, keyboardBottom: Int) {
                // Once the insets settle, the root is padded for the status bar on top and the
                // keyboard at the bottom.
                val statusBarTop = InsetsHelper.getSystemBarInsets(windowInsets).top
                binding.root.updatePadding(
                    top = statusBarTop,
                    bottom = keyboardBottom
                )
            }
        })
    }

    private fun startAiCrop(cropConfig: CropConfig) {
        // AI-assisted picking. Its uri arrives in cropUriCallback just like the normal path.
        aiCropHelper.launchPicker(cropConfig)
    }

    private fun startNormalCrop(cropConfig: CropConfig) {
        cropHelper.pickAndCrop(cropConfig, MediaSelector.defaultOptions())
    }

    private fun submit() {
        val content = binding.editorView.text?.trim()?.toString().orEmpty()
        // The same counter as the label is used. A length of 4 or 201 shows a toast, while 5 and
        // 200 are accepted.
        val length = TextLengthCounter.countLength(content)
        if (length !in 5..200) {
            ToastUtil.show("描述字数在 5~200 字之间哦")
            return
        }
        val style = selectedStyle
        if (style == null) {
            ToastUtil.show("请选择画风哦")
            return
        }

        // The request runs in the view's lifecycle scope, so it is cancelled if the view is
        // destroyed. flowOn moves only the upstream to IO, and collection stays on the main
        // thread.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.submitSketch(content, style.style)
                .flowOn(Dispatchers.IO)
                .errorCollect { msg, code ->
                    if (code == 105) {
                        // An error code of 105 opens the Xyg purchase dialog tagged with this
                        // request type. Its result listener then re-clicks submit. Any other error
                        // only shows its message.
                        DialogHelper.showDialog(
                            BuyXygFragmentDialog.newInstance(requestType = "ai_character_sketch"),
                            BuyXygFragmentDialog::class.java,
                            childFragmentManager,
                            false
                        )
                    } else {
                        ToastUtil.show(msg)
                    }
                }
                .collect {
                    // On success the activity returns the ai_draft type with no uris attached.
                    requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("bundle_sketch_type", "ai_draft")
                    })
                    requireActivity().finish()
                }
        }
    }

    private fun loadPreflight() {
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchPreflight()
                .flowOn(Dispatchers.IO)
                .catchApiError { msg ->
                    ToastUtil.show(msg)
                    // Any preflight failure shows the message and closes the whole screen, since
                    // the styles and price cannot be shown without it.
                    requireActivity().finish()
                }
                .collect {
                    val discount = it.vipDiscount
                    // The banner appears only for non-VIP users when a non-empty discount text
                    // exists. Otherwise it is hidden.
                    if (AuthStore.getInstance().currentUser()?.vip != true && !discount.isNullOrEmpty()) {
                        binding.vipLayout.visibility = View.VISIBLE
                        binding.vipDiscountView.text = discount
                    } else {
                        binding.vipLayout.visibility = View.GONE
                    }

                    // A free request shows a fixed label instead of the price.
                    if (it.free) {
                        binding.costView.text = "本次免费"
                    } else {
                        binding.costView.text = it.price.toString()
                    }

                    // Styles replace the adapter's list. Nothing is selected until the user taps
                    // one, so selectedStyle stays null.
                    styleAdapter.submitStyles(it.styleInfos)
                }
        }
    }

    private fun pickAvatar() {
        // The source photo uses 9:16, and its uri is later re-cropped 1:1 for the avatar.
        val cropConfig = CropConfig.Builder().aspectRatio(9, 16).build()
        // When the config flag is on, the user chooses between AI and normal picking. Otherwise
        // the normal picker opens directly with the same crop config.
        if (AppConfig.isAiCropEnabled()) {
            AiPhotoPickerChooseDialog.Builder(requireActivity())
                .setFirstClickListener { startAiCrop(cropConfig) }
                .setSecondClickListener { startNormalCrop(cropConfig) }
                .show()
        } else {
            cropHelper.pickAndCrop(cropConfig, MediaSelector.defaultOptions())
        }
    }

    private fun updateCounter(content: String) {
        val length = TextLengthCounter.countLength(content)
        // The 200 shown here matches the upper bound in submit, so changing the limit means
        // changing both places.
        binding.counterView.text = App.getContext().getString(R.string.text_counter, length, 200)
    }

    companion object {
        /**
         * Builds an intent hosting this fragment. The arguments carry characterUuid, and onCreate
         * hands them to the repository through requireArguments.
         */
        fun createIntent(context: Context, characterUuid: String): Intent {
            val fragmentName = AiCharacterSketchCreateFragment::class.java.name
            return ActivityLauncher.buildFragmentIntent(
                context,
                fragmentName,
                BaseActivity.createOptions(),
                AiCharacterSketchCreateRepository.createArguments(characterUuid)
            )
        }
    }
}
