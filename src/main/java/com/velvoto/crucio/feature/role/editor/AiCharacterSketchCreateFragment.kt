/*
 * Collects a text description and a sketch style and then creates an AI draft through the
 * repository, or lets the user pick and crop a sketch image followed by a square avatar; both
 * paths end by finishing the host activity with an OK result intent. onCreate builds the
 * repository from the fragment arguments before any view exists. onViewCreated wires back
 * handling, insets, views, window-size observation and result listeners, then loads a preflight
 * that fills the VIP banner, the price and the style list. State is shared between callbacks: the
 * adapter listener writes selectedStyle, which submit reads, and cropCallback writes
 * repository.sketchUri, which the avatar result callback reads.
 */
package com.velvoto.crucio.feature.role.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import androidx.window.layout.WindowMetrics
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.network.exception.catchApiErrorWithCode
import com.velvoto.crucio.databinding.FragmentAiCharacterSketchCreateBinding
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import com.velvoto.crucio.ui.ai_gallery.picker.AiCropHelper
import com.velvoto.crucio.feature.ai_gallery.picker.AiPhotoPickerChooseDialog
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.crop.CropConfig
import com.velvoto.crucio.feature.crop.CropHelper
import com.velvoto.crucio.feature.crop.CropImageActivity
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.feature.role.editor.adapter.AiSketchStyleAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.skycommons.view.IMEWindowInsetsCompositeListener
import li.etc.skycommons.view.ViewUtil2
import li.etc.skywidget.text.ShaderTextView
import unnamed.AiPickerSettings
import unnamed.AiSketchPreflight
import unnamed.AiSketchStyle
import unnamed.DisplayUtil as DensityUtil
import unnamed.DialogUtil
import unnamed.FragmentContainerIntents
import unnamed.FragmentViewBindings
import unnamed.PickerConfigs
import unnamed.TextLengthUtil
import unnamed.Toaster
import unnamed.WindowInsetsUtil
import unnamed.defaultNavigationBarStyle

/**
 * AI 制作草图 - 创建草稿页
 *
 * 用户填写描述信息，通过画风选择创建草稿，
 * 完成后返回结果给调用方。
 */
class AiCharacterSketchCreateFragment : BaseFragment(R.layout.fragment_ai_character_sketch_create) {
    private val bindingDelegate = FragmentViewBindings.viewBinding(this, FragmentAiCharacterSketchCreateBinding::bind)
    /**
     * Resolves lazily through bindingDelegate, so it is only usable between view creation and view
     * destruction.
     */
    private val binding: FragmentAiCharacterSketchCreateBinding by bindingDelegate
    /**
     * Scoped to the host activity rather than this fragment; its windowMetrics flow drives the
     * style list layout in observeWindowSize.
     */
    private val viewModel: BaseActivityViewModel by activityViewModels()
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, so the
     * result callbacks below rely on arriving after creation.
     */
    private lateinit var repository: AiCharacterSketchCreateRepository
    /**
     * Stays null until the style adapter reports a selection; submit refuses to send while it is
     * null.
     */
    private var selectedStyle: AiSketchStyle? = null

    /**
     * Uses TextLengthUtil rather than String.length so the displayed count matches the range check
     * in submit.
     */
    private fun updateCharCount(content: String) {
        val len = TextLengthUtil.count(content)
        binding.countView.text = App.context.getString(
            R.string.editor_counting_format,
            len,
            MAX_COUNT
        )
    }

    /**
     * Registered in a property initializer so the launcher exists before the fragment reaches
     * CREATED, as the Activity Result API requires. The result here is the avatar crop; the
     * activity finishes only when the result is OK, an avatar URI is present and a sketch URI was
     * stored earlier, otherwise the page simply stays open.
     */
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val avatarUri = result.data?.data
        val sketchUri = repository.sketchUri
        if (result.resultCode == Activity.RESULT_OK && avatarUri != null && sketchUri != null) {
            val fragmentActivity = requireActivity()
            val resultIntent = Intent().apply {
                putExtra("bundle_sketch_type", "picker")
                putExtra("bundle_sketch_uri", sketchUri)
                putExtra("bundle_avatar_uri", avatarUri)
            }
            fragmentActivity.setResult(Activity.RESULT_OK, resultIntent)
            requireActivity().finish()
        }
    }

    /** 草图裁剪完成后记录草图，再继续裁剪头像 */
    private val cropCallback = { croppedUri: Uri ->
        repository.sketchUri = croppedUri
        imagePickerLauncher.launch(
            CropImageActivity.createIntent(App.context, croppedUri, CropConfig.Builder().aspectRatio(1, 1).build())
        )
        Toaster.show("请继续裁剪智能体头像")
    }
    /**
     * Both helpers share cropCallback, so a sketch from either the AI gallery or the album
     * continues into the same 1:1 avatar crop.
     */
    private val aiCropHelper: AiCropHelper = AiCropHelper(this, callback = cropCallback)
    private val cropHelper: CropHelper = CropHelper(this, callback = cropCallback)

    /**
     * NONE is enough because the adapter is only touched from main-thread view setup and
     * callbacks.
     */
    private val styleAdapter: AiSketchStyleAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiSketchStyleAdapter().apply {
            this.setOnStyleSelectedListener { style ->
                selectedStyle = style
                // A null style or an empty promptHint falls back to the default prompt hint
                // string.
                binding.editorView.hint = style?.promptHint
                    ?.takeIf { it.isNotEmpty() }
                    ?: App.context.getString(R.string.ai_character_sketch_prompt_hint)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate 中初始化 Repository 并注册 SavedState Provider
        repository = AiCharacterSketchCreateRepository(requireArguments())
        repository.registerSavedState(savedStateRegistry)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is detached automatically when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        setupWindowInsets()
        setupViews()
        observeWindowSize()
        registerFragmentResultListeners()
        loadPreflight()
    }

    /**
     * Built at construction and enabled from the start. With non-empty trimmed text it asks for
     * confirmation; otherwise it removes itself before re-dispatching back, so the next callback
     * or the activity default handles the press instead of this one being called again.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val content = binding.editorView.text?.trim()?.toString().orEmpty()
            if (content.isNotEmpty()) {
                AppAlertDialog.AlertBuilder(requireActivity())
                    .setMessage(R.string.moment_editor_save_message)
                    .setPositiveButton(R.string.exit) { _, _ ->
                        remove()
                        requireActivity().finish()
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            } else {
                remove()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun setupWindowInsets() {
        // edge-to-edge
        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.defaultNavigationBarStyle()
        )
        // Adjusts root padding during the IME animation and scrolls the editor so the cursor line
        // stays above the keyboard.
        ViewUtil2.registerInsetsListener(binding.root, object : IMEWindowInsetsCompositeListener() {
            private var viewportHeight = 0
            private var savedScrollY = 0

            // Captures the scroll position and viewport height once at animation start, so every
            // progress frame computes from the same baseline.
            override fun onStart() {
                savedScrollY = binding.scrollView.scrollY
                viewportHeight = binding.scrollView.height
            }

            override fun onProgress(windowInsets: WindowInsetsCompat, show: Boolean, offset: Float) {
                val insetsCompat = WindowInsetsUtil.getSystemInsets(windowInsets)
                val rootView = binding.root
                // Only the bottom padding follows the animating inset; the top padding is left as
                // onApply set it.
                rootView.setPadding(rootView.paddingLeft, rootView.paddingTop, rootView.paddingRight, insetsCompat.bottom)
                if (show) {
                    // 输入框光标被键盘遮挡时向上滚动
                    val cursorY = ViewUtil2.getCursorLineBottom(binding.editorView)
                    // A negative value means no cursor line position is available, so no scrolling
                    // is attempted.
                    if (cursorY >= 0) {
                        val visibleHeight = viewportHeight - insetsCompat.bottom
                        // Example: cursorY 900, savedScrollY 200 and 64dp as 192px give req 892;
                        // viewport 1000 minus inset 300 gives visibleHeight 700, so diff 192
                        // scrolls to 392.
                        val req = cursorY - savedScrollY + DensityUtil.dpToPx(64)
                        val diff = req - visibleHeight
                        if (diff > 0) binding.scrollView.scrollTo(0, savedScrollY + diff)
                    }
                }
            }

            override fun onApply(windowInsets: WindowInsetsCompat) {
                val insetsCompat = WindowInsetsUtil.getSystemInsets(windowInsets)
                val rootView = binding.root
                // Unlike onProgress, this also applies the top system inset, keeping content below
                // the status bar in edge-to-edge mode.
                rootView.setPadding(rootView.paddingLeft, insetsCompat.top, rootView.paddingRight, insetsCompat.bottom)
            }
        })
    }

    private fun setupViews() {
        // Routed through the dispatcher so the unsaved-text confirmation in backPressedCallback
        // also applies to the toolbar button.
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // 渐变字
        val gradientColors = AiGalleryFragment.getGradientColors(requireContext())
        binding.aiCreateTextView.setShader(ShaderTextView.createLinearShader(gradientColors))

        // 提交按钮
        binding.aiCreateView.setOnClickListener {
            submit()
        }

        // 初始化字数显示
        updateCharCount(binding.editorView.text?.trim()?.toString().orEmpty())
        // 输入监听
        binding.editorView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Trimmed like in submit, so leading and trailing whitespace never counts toward
                // the limit.
                val content = s?.trim()?.toString().orEmpty()
                updateCharCount(content)
            }
        })

        // 画风选择
        val recyclerView = binding.recyclerView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Starts as a two-row horizontal grid; observeWindowSize may swap this once window metrics
        // arrive.
        recyclerView.layoutManager = GridLayoutManagerFixed(requireContext(), 2, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = styleAdapter
        // VIP 开通
        binding.buyVipView.setOnClickListener {
            DialogUtil.show(VipPaymentDialog.newInstance(null), VipPaymentDialog::class.java, childFragmentManager, false)
        }
        // 选择图片
        binding.pickPhotoView.setOnClickListener {
            pickImage()
        }
    }

    private fun loadPreflight() {
        // Runs on the view lifecycle scope, so the request is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchPreflight()
                .flowOn(Dispatchers.IO)
                .catchApiError { message ->
                    Toaster.show(message)
                    // Any preflight failure closes the page, since the price and style list come
                    // only from this response.
                    requireActivity().finish()
                }
                .collect(object : FlowCollector<AiSketchPreflight> {
                    override suspend fun emit(data: AiSketchPreflight) {
                        // 处理VIP
                        val buyVipDesc = data.vipDescription
                        // The banner shows when the current user is not known to be VIP (a null
                        // user counts as non-VIP) and a description was returned.
                        if (AuthStore.instance.currentUser?.isVip != true && !buyVipDesc.isNullOrEmpty()) {
                            binding.vipLayout.isVisible = true
                            binding.buyVipDescView.text = buyVipDesc
                        } else {
                            binding.vipLayout.isGone = true
                        }

                        // 处理创建-文本价格
                        if (data.isFree) {
                            binding.priceView.text = "本次免费"
                        } else {
                            binding.priceView.text = data.price.toString()
                        }

                        // 画风列表
                        styleAdapter.submitStyles(data.styles)
                    }
                })
        }
    }

    private fun registerFragmentResultListeners() {
        // The dialog's payload is ignored; the banner is hidden only if the refreshed user is now
        // VIP.
        childFragmentManager.setFragmentResultListener("VipPaymentDialog.Key", viewLifecycleOwner) { _, _ ->
            if (AuthStore.instance.currentUser?.isVip == true) {
                binding.vipLayout.isVisible = false
            }
        }

        // Registered with the fragment as owner rather than the view, and retries submit through
        // performClick only when the request type matches the one submit passes after error code
        // 105.
        childFragmentManager.setFragmentResultListener("BuyXygFragmentDialog.Key", this) { _, bundle ->
            val requestType = bundle.getString("BUNDLE_REQUEST_TYPE")
            if (requestType == "ai_character_sketch") {
                binding.aiCreateView.performClick()
            }
        }
    }

    private fun observeWindowSize() {
        // Collected from CREATED, so layout changes also apply while the view is created but not
        // yet started.
        viewModel.windowMetrics.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED, object : FlowCollector<WindowMetrics?> {
            override suspend fun emit(value: WindowMetrics?) {
                if (value == null) return
                // 根据窗口宽度切换画风列表的 LayoutManager
                val windowSizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(value.widthDp, value.heightDp)
                val layoutManager = binding.recyclerView.layoutManager

                // Example: widthDp 720 switches to a single-row linear list, widthDp 411 to a
                // two-row grid. Each branch replaces the manager only when its type differs, so
                // repeated emissions don't reset the list.
                if (windowSizeClass.isWidthAtLeastBreakpoint(600)) {
                    if (layoutManager is GridLayoutManager) {
                        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
                    }
                } else {
                    if (layoutManager !is GridLayoutManager) {
                        binding.recyclerView.layoutManager = GridLayoutManagerFixed(requireContext(), 2, RecyclerView.HORIZONTAL, false)
                    }
                }
            }
        })
    }

    private fun submit() {
        val desc = binding.editorView.text?.trim()?.toString().orEmpty()
        val len = TextLengthUtil.count(desc)
        // The range is inclusive: a trimmed length of 4 is rejected and 200 is accepted.
        if (len !in MIN_COUNT..MAX_COUNT) {
            Toaster.show("描述字数在 $MIN_COUNT~$MAX_COUNT 字之间哦")
            return
        }

        // Copied to a local so the null check smart-casts for the coroutine below.
        val style = selectedStyle
        if (style == null) {
            Toaster.show("请选择画风哦")
            return
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repository.createDraft(desc, style.uuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCode { msg, code ->
                    // 105: 余额不足，弹出购买
                    if (code == 105) {
                        DialogUtil.show(
                            BuyXygFragmentDialog.newInstance(requestType = "ai_character_sketch"),
                            BuyXygFragmentDialog::class.java, childFragmentManager, false
                        )
                    } else {
                        // Any error other than 105 only shows its message; the page stays open for
                        // another attempt.
                        Toaster.show(msg)
                    }
                }
                .collect(object : FlowCollector<Unit> {
                    // Success carries no data, so the result holds only the ai_draft type and no
                    // URIs, unlike the picker path.
                    override suspend fun emit(value: Unit) {
                        val fragmentActivity = requireActivity()
                        val resultIntent = Intent().apply {
                            putExtra("bundle_sketch_type", "ai_draft")
                        }
                        fragmentActivity.setResult(Activity.RESULT_OK, resultIntent)
                        requireActivity().finish()
                    }
                })
        }
    }

    private fun pickImage() {
        // The sketch is cropped at 9:16 first; the avatar crop at 1:1 follows in cropCallback.
        val cropConfig = CropConfig.Builder().aspectRatio(9, 16).build()
        // When the AI picker is enabled, the user chooses between the AI gallery and the album;
        // otherwise the album crop starts directly.
        if (AiPickerSettings.isAiPickerEnabled()) {
            AiPhotoPickerChooseDialog.Builder(requireActivity())
                .setAiGalleryListener {
                    aiCropHelper.start(cropConfig)
                }
                .setAlbumListener {
                    cropHelper.start(cropConfig, PickerConfigs.defaultConfig())
                }
                .show()
        } else {
            cropHelper.start(cropConfig, PickerConfigs.defaultConfig())
        }
    }

    companion object Navigator {
        private const val MIN_COUNT = 5
        private const val MAX_COUNT = 200

        /**
         * Wraps the uuid in repository arguments and targets the generic fragment container
         * activity that hosts this fragment by class name.
         */
        fun createIntent(context: Context, uuid: String): Intent {
            return FragmentContainerIntents.createIntent(context,
                AiCharacterSketchCreateFragment::class.java.name,
                BaseActivity.createOptionsBundle(),
                AiCharacterSketchCreateRepository.createArguments(uuid))
        }
    }
}
