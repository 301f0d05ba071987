/*
 * Lets the user pick an image style from a horizontally scrolling two-row grid, type a prompt and
 * submit both to AiApi to create an image. On success it returns the result to the calling
 * activity and finishes. fetchData loads the styles and payment size types, which the placeholder,
 * the price label and the create button all read. A separate request only decides whether the
 * free-count view appears. Callers open the screen through createIntent, whose optional arguments
 * preselect a style and prefill the prompt.
 */
package com.velvoto.crucio.feature.ai_gallery.creator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.instances.CrucioUriRouter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiApi
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentAiImageCreatorBinding
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseLazyFetchFragment
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import app.lifecycle.collectWithLifecycle
import app.lifecycle.launchWhenStarted
import li.etc.skywidget.text.ShaderTextView
import unnamed.AiImageComposite
import unnamed.AiImageCreatorTextWatcher
import unnamed.AiImagePayment
import unnamed.AiImageSizeType
import unnamed.AiImageStyleBean
import unnamed.ApiConstantsHolder
import unnamed.CharacterCounter
import unnamed.DialogShowKt
import unnamed.FragmentLauncher
import unnamed.JsonHolder
import unnamed.LazyLoadController
import unnamed.LoadingStateController
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.darkStyle
import app.util2.viewBinding

class AiImageCreatorFragment : BaseLazyFetchFragment(R.layout.fragment_ai_image_creator) {
    /**
     * Valid only between view creation and destruction, so every use sits in view callbacks or
     * coroutines tied to viewLifecycleOwner.
     */
    val binding: FragmentAiImageCreatorBinding by viewBinding(FragmentAiImageCreatorBinding::bind)
    private val viewModel: BaseActivityViewModel by activityViewModels()
    /**
     * Replaced as a whole by each successful load; the placeholder treats an empty list as "no
     * content".
     */
    private var styles = emptyList<AiImageStyleBean>()
    /**
     * Only the first size type and its first payment method are ever read, in updatePriceView and
     * in the create click.
     */
    var sizeTypes = emptyList<AiImageSizeType>()
    /**
     * Set only by the adapter's selection callback; while it is null, the create button does
     * nothing.
     */
    var selectedStyle: AiImageStyleBean? = null
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { AiImageStyleAdapter().apply { onStyleSelected = { selectedStyle = it } } }
    private val placeholder = LoadingStateController { styles.isEmpty() }
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Leaves without asking when the placeholder state is 1 or the trimmed prompt is
            // blank; otherwise it asks for confirmation before leaving.
            if (placeholder.state == 1 || binding.editTextView.text?.trim().isNullOrEmpty()) {
                handleExit()
            } else {
                AppAlertDialog.AlertBuilder(requireActivity()).apply {
                    setMessage(R.string.moment_editor_save_message)
                    setPositiveButton(R.string.exit) { _, _ -> handleExit() }
                    setNegativeButton(R.string.cancel, null)
                }.show()
            }
        }
    }

    /**
     * The callback must be removed first, because while it is enabled the dispatcher would route
     * onBackPressed back into handleOnBackPressed and show the dialog again.
     */
    private fun handleExit() {
        backPressedCallback.remove()
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun createDataHelper() = LazyLoadController({ fetchData() })

    /**
     * With no size types it returns and leaves the button as it was. For example, if the first
     * method is named "free", the label shows the fixed free text; if it has price 30, it shows
     * "30". If the first size has no methods, the create button is hidden.
     */
    private fun updatePriceView() {
        val size = sizeTypes.firstOrNull() ?: return
        val paymentMethod = size.paymentMethods.firstOrNull()
        if (paymentMethod != null) {
            binding.aiCreateView.visibility = View.VISIBLE
            binding.priceView.text = if (paymentMethod.name == "free") "本次免费" else paymentMethod.price.toString()
        } else {
            binding.aiCreateView.visibility = View.GONE
        }
    }

    /**
     * The count comes from CharacterCounter rather than String.length and is shown against a limit
     * of 200. The button is enabled for any non-empty text, so callers pass the trimmed prompt.
     */
    fun updateCountText(text: String) {
        binding.countTextView.text = App.getContext().getString(R.string.editor_counting_format, CharacterCounter.count(text), 200)
        binding.aiCreateView.isEnabled = text.isNotEmpty()
    }

    private fun fetchData() {
        // The emitted value is never used; any emission just reveals the view. On failure the
        // stack trace is printed and the view stays as it was.
        viewLifecycleOwner.lifecycle.launchWhenStarted {
            AiApi.getImageFreeCounts()
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect { freeCount ->
                    binding.freeCountView.visibility = View.VISIBLE
                    binding.freeCountView.setOnClickListener {
                        DialogShowKt.showIfAbsent(
                            BuyXygFragmentDialog.newInstanceWithExtraData(null, "ai_image"),
                            BuyXygFragmentDialog::class.java,
                            childFragmentManager
                        )
                    }
                }
        }
        viewLifecycleOwner.lifecycle.launchWhenStarted {
            // Styles and size types load in sequence inside one flow. A failure in either goes to
            // the error path, and ensureActive skips the second request if the view was stopped in
            // between.
            flow {
                styles = AiApi.getImageStyles().single() as List<AiImageStyleBean>
                currentCoroutineContext().ensureActive()
                sizeTypes = AiApi.getImagePaymentSizeTypes().single()
                emit(Unit)
            }.flowOn(Dispatchers.IO)
                .catchApiError { message ->
                    dataHelper.disablePendingData()
                    placeholder.showError(message)
                }.collect {
                    dataHelper.disablePendingData()
                    placeholder.showContent()
                    binding.contentLayout.visibility = View.VISIBLE
                    // The style argument may be null when createIntent omitted it; the list is
                    // copied because the adapter takes a mutable list.
                    adapter.reset(requireArguments().getString(BUNDLE_STYLE), styles.toMutableList())
                    // Needed again here because the earlier call in onViewCreated runs before
                    // sizeTypes is loaded and returns early.
                    updatePriceView()
                }
        }
    }

    // Entry point for CreateImageClickListener.
    internal fun createImageFor(style: AiImageStyleBean, prompt: String, selectedSizeType: AiImageSizeType, paymentMethod: AiImagePayment) =
        createImage(style, prompt, selectedSizeType, paymentMethod)

    /**
     * The loading dialog goes up before the request and is dismissed on both success and error.
     * The success path ends the whole activity, so this screen must be hosted as an activity that
     * was started for a result.
     */
    private fun createImage(style: AiImageStyleBean, prompt: String, selectedSizeType: AiImageSizeType, paymentMethod: AiImagePayment) {
        viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialogFragment.create().show(parentFragmentManager)
            AiApi.createImage(style.uuid, prompt, selectedSizeType.name, paymentMethod.name)
                .flowOn(Dispatchers.IO)
                .catchApiError { message, code ->
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    // 105: balance too low, offer to buy more
                    if (code == 105) {
                        DialogShowKt.showIfAbsent(
                            BuyXygFragmentDialog.newInstanceWithExtraData(null, "ai_image"),
                            BuyXygFragmentDialog::class.java,
                            childFragmentManager
                        )
                    } else {
                        ToastUtils.show(message)
                    }
                }.collect {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    val intent = Intent().apply {
                        // The result travels as a JSON string under BUNDLE_IMAGE, so the receiver
                        // must decode it with the same AiImageComposite serializer.
                        putExtra(BUNDLE_IMAGE, JsonHolder.json.encodeToString(AiImageComposite.serializer(), it))
                    }
                    requireActivity().apply {
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered against the view lifecycle, so the callback is removed automatically when the
        // view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        val activity = requireActivity()
        // Drawing under the system bars means the padding must come from the insets listener
        // below.
        activity.enableEdgeToEdge(SystemBarStyle.darkStyle(), SystemBarStyle.dark(0))
        // The toolbar takes the status bar, the root the navigation bar.
        ViewUtils2.setInsetsListener(binding.rootLayout) { windowInsets: WindowInsetsCompat ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.toolbar.updatePadding(top = insets.top)
            binding.rootLayout.updatePadding(bottom = insets.bottom)
        }
        binding.toolbar.setNavigationOnClickListener {
            activity.onBackPressedDispatcher.onBackPressed()
        }
        binding.introductionView.setShader(ShaderTextView.createGradient(AiGalleryFragment.noColors))
        val tip = ApiConstantsHolder.getConstants().aiImageTeachingAction
        // The tip is shown only when both title and url are non-empty strings in the constants
        // JSON.
        val tipTitle = tip?.get("title")?.jsonPrimitive?.contentOrNull
        val tipUrl = tip?.get("url")?.jsonPrimitive?.contentOrNull
        if (!tipTitle.isNullOrEmpty() && !tipUrl.isNullOrEmpty()) {
            binding.tipView.apply {
                visibility = View.VISIBLE
                text = tipTitle
                setOnClickListener { CrucioUriRouter.openUri(requireActivity(), Uri.parse(tipUrl)) }
            }
        } else {
            binding.tipView.visibility = View.GONE
        }
        binding.emptyView.Config().apply {
            // Retry reruns fetchData, which restarts both requests, including the free-count one.
            setReconnectClickListener { fetchData() }
        }.attach(placeholder)
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Two spans with horizontal orientation give two rows that scroll sideways.
        binding.recyclerView.layoutManager = GridLayoutManagerFixed(requireContext(), 2, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        // A missing prompt argument becomes an empty string, which leaves the create button
        // disabled.
        binding.editTextView.setText(requireArguments().getString(BUNDLE_PROMPT).orEmpty())
        updateCountText(binding.editTextView.text?.trim()?.toString() ?: "")
        binding.editTextView.addTextChangedListener(AiImageCreatorTextWatcher(this))
        updatePriceView()
        binding.aiCreateView.setOnClickListener {
            // The click does nothing until a style is selected and a size type with at least one
            // payment method has loaded.
            val style = selectedStyle ?: return@setOnClickListener
            val sizeType = sizeTypes.firstOrNull() ?: return@setOnClickListener
            val paymentMethod = sizeType.paymentMethods.firstOrNull() ?: return@setOnClickListener
            createImage(style, binding.editTextView.text?.trim()?.toString() ?: "", sizeType, paymentMethod)
        }
        // After the purchase dialog reports a result, the label is redrawn from the already-loaded
        // sizeTypes; nothing is fetched again.
        childFragmentManager.setFragmentResultListener("BuyXygFragmentDialog.Key", this) { _, _ ->
            updatePriceView()
        }
        // Any change in window metrics re-requests insets so the toolbar and root padding are
        // recomputed.
        viewModel.windowMetricsFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            binding.rootLayout.requestApplyInsets()
        }
    }

    companion object {
        private const val BUNDLE_STYLE = "bundle_style"
        private const val BUNDLE_PROMPT = "bundle_prompt"
        const val BUNDLE_IMAGE = "bundle_image"

        /**
         * Null or empty style and prompt values are left out of the bundle, so the fragment later
         * reads them as null.
         */
        fun createIntent(context: Context, style: String?, prompt: String?): Intent {
            val nightMode = BaseActivity.createNightThemeArgs()
            val args = Bundle().apply {
                if (!style.isNullOrEmpty()) {
                    putString(BUNDLE_STYLE, style)
                }
                if (!prompt.isNullOrEmpty()) {
                    putString(BUNDLE_PROMPT, prompt)
                }
            }
            return FragmentLauncher.createIntent(context, AiImageCreatorFragment::class.java.name, nightMode, args)
        }
    }
}
