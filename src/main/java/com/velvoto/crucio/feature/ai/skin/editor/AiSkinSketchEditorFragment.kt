/*
 * Runs a screen where the user writes a text description to create a new AI skin sketch for a
 * character or to edit an existing one. EditorArguments is built from the fragment arguments in
 * onCreate and supplies the character, skin uuid and mode that every later step reads, so onCreate
 * must run before any view setup. onViewCreated wires the back-press guard, keyboard inset
 * handling, a prompt restored from AiPromptHistoryDao, the polish toggle and a price preflight
 * request. submit sends the text through AiSkinApi, saves it to prompt history on success and
 * finishes the activity. An error with code 105 opens BuyXygFragmentDialog instead, and that
 * dialog's fragment result calls submit again with the current text.
 */
package com.velvoto.crucio.feature.ai.skin.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiSkinApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.base.viewmodel.global.AiSkinOwnedSyncViewModel
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.database.promot_history.AiPromptHistoryDao
import com.velvoto.crucio.databinding.FragmentAiSkinPromptEditorBinding
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import li.etc.skycommons.view.IMEWindowInsetsCompositeListener
import li.etc.skywidget.text.ShaderTextView
import unnamed.AiCharacterBean
import unnamed.AiSkinBean
import unnamed.AiSkinSketchPreflightBean
import unnamed.AiSkinSketchTipClickListener
import unnamed.AiSkinSketchTipItem
import unnamed.AiSkinTipClickListener
import unnamed.CharacterCounter
import unnamed.DimenUtils
import unnamed.FragmentLauncher
import unnamed.JsonHolder
import unnamed.SketchStyleAction
import unnamed.SketchTextWatcher2
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.WindowInsetsUtils
import unnamed.navigationBarStyle
import unnamed.showIfAbsent
import app.util2.viewBinding

class AiSkinSketchEditorFragment : BaseFragment(R.layout.fragment_ai_skin_prompt_editor) {
    val binding by viewBinding(FragmentAiSkinPromptEditorBinding::bind)
    /**
     * Assigned in onCreate from requireArguments(). Any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: EditorArguments

    /**
     * Enabled from creation so it intercepts back presses while the view exists. When the trimmed
     * text is non-empty, it asks for confirmation before leaving.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val content = binding.editorView.text?.trim()?.toString() ?: ""
            if (content.isNotEmpty()) {
                val builder = AppAlertDialog.AlertBuilder(requireActivity())
                builder.setMessageRes(R.string.moment_editor_save_message)
                // Exit removes this callback before re-dispatching. Without the removal, the
                // dispatcher would hand the press back to this same callback and show the dialog
                // again instead of leaving.
                builder.setPositiveButton(R.string.exit) { _, _ ->
                    remove()
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                // A null listener only dismisses the dialog, so the callback stays registered and
                // the text is kept.
                builder.setNegativeButton(R.string.cancel, null)
                builder.show()
                return
            }
            // With empty text the screen is left at once, using the same remove-then-redispatch
            // order.
            remove()
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = EditorArguments(requireArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is dropped when the view is destroyed even
        // if remove() was never called.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.navigationBarStyle())

        ViewUtils2.bindImeListener(binding.root, object : IMEWindowInsetsCompositeListener() {
            // Both values are captured once when the keyboard animation starts. The scroll math
            // then works from the pre-keyboard position rather than values that shift every frame.
            private var savedScrollY = 0
            private var viewportHeight = 0

            override fun onImeAnimationPrepared() {
                savedScrollY = binding.scrollView.scrollY
                viewportHeight = binding.scrollView.height
            }

            override fun onImeInsetsProgress(insets: WindowInsetsCompat, isImeStart: Boolean, progress: Float) {
                val realInsets = WindowInsetsUtils.getSystemBarsAndImeInsets(insets)
                // During the animation only the bottom padding follows the combined system bar and
                // IME inset; the top padding waits for onImeInsetsApplied.
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    realInsets.bottom
                )

                if (isImeStart) {
                    // Keep the cursor visible above the keyboard
                    val cursorBottom = ViewUtils2.getCursorBottom(binding.editorView)
                    if (cursorBottom >= 0) {
                        val visibleHeight = viewportHeight - realInsets.bottom
                        // Example: viewport 1000, savedScrollY 200, bottom inset 400, cursorBottom
                        // 900 and 64dp = 128px. That gives visibleHeight 600 and diff 900 - 200 -
                        // 600 + 128 = 228, so the view scrolls to 428. A diff of zero or less
                        // means the cursor is already clear and nothing scrolls.
                        val diff = cursorBottom - savedScrollY - visibleHeight + DimenUtils.dpToPx(64)
                        if (diff > 0) {
                            binding.scrollView.scrollTo(0, savedScrollY + diff)
                        }
                    }
                }
            }

            override fun onImeInsetsApplied(insets: WindowInsetsCompat) {
                val realInsets = WindowInsetsUtils.getSystemBarsAndImeInsets(insets)
                // The final insets also set the top padding, because edge-to-edge drawing places
                // content under the status bar.
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    realInsets.top,
                    binding.root.paddingRight,
                    realInsets.bottom
                )
            }
        })

        // This closes the activity directly and does not pass through backPressedCallback, so no
        // confirmation is shown here.
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        // 提示语
        binding.messageView.highlightColor = 0
        // LinkMovementMethod lets the spans in the message text react to taps, and a highlight
        // color of 0 hides the tap highlight.
        binding.messageView.movementMethod = LinkMovementMethod.getInstance()

        // 编辑器
        updateCounter(binding.editorView.text?.trim()?.toString() ?: "")
        binding.editorView.addTextChangedListener(SketchTextWatcher2(this@AiSkinSketchEditorFragment))
        // Restores the last saved prompt for this character and skin, if one exists.
        viewLifecycleOwner.lifecycleScope.launch {
            val characterUuid = repository.character.uuid
            val skinUuid = repository.uuid
            // Without both uuids no history key can be built, so the editor text is left as it is.
            if (characterUuid.isEmpty() || skinUuid.isEmpty()) {
                return@launch
            }
            val dao = AppDatabase.getInstance().aiPromptHistoryDao()
            // This is the same key form that the edit branch of submit saves under, so text saved
            // by an edit returns on the next visit.
            val key = AiPromptHistoryDao.buildCharacterSkinKey(characterUuid, skinUuid)
            val prompt = dao.findPrompt(key)
            // A null prompt clears the field, because TextView treats null text as empty.
            binding.editorView.setText(prompt?.prompt)
        }

        // 原始形象
        binding.imageView.setOnClickListener {
            requireActivity().finish()
        }

        // 提示语转换
        binding.checkbox.isActivated = true
        binding.checkbox.setOnClickListener {
            binding.checkbox.isActivated = binding.checkbox.isActivated.not()
        }

        // 开始创作
        binding.createTextView.setShader(ShaderTextView.createGradient(AiGalleryFragment.getShaderColors(requireContext())))
        // SketchSubmitClickListener: a description outside 5~200 characters is refused with its toast.
        binding.createView.setOnClickListener(SketchSubmitClickListener(this))

        // 监听（小鱼干底部弹窗）
        childFragmentManager.setFragmentResultListener("BuyXygFragmentDialog.Key", this) { _, _ ->
            val content = binding.editorView.text?.trim()?.toString() ?: ""
            // Runs after the buy dialog posts its result. It retries with the text and toggle
            // state as they are now, not as they were at the failed attempt.
            submit(content, binding.checkbox.isActivated)
        }

        // 提示语
        val highlightColor = ContextCompat.getColor(requireContext(), com.velvoto.theme.R.color.theme_text_40)
        // Builds four tip lines. Each line ends with a bold, 0.9-size example span carrying its
        // own click listener class, all drawn in the theme_text_40 color.
        binding.messageView.text = buildSpannedString {
            append("皮肤会基于原始形象的生成，你可以：\n\n")
            append("\ufe0f• 调整服装、配饰。")
            inSpans(
                StyleSpan(Typeface.BOLD),
                RelativeSizeSpan(0.9f),
                AiSkinSketchTipClickListener(highlightColor, this@AiSkinSketchEditorFragment),
            ) {
                append("示例")
            }
            append("\n")
            append("\ufe0f• 调整面部表情，身体姿势。")
            inSpans(
                StyleSpan(Typeface.BOLD),
                RelativeSizeSpan(0.9f),
                AiSkinTipClickListener(highlightColor, this@AiSkinSketchEditorFragment),
            ) {
                append("示例")
            }
            append("\n")
            append("\ufe0f• 调整背景。")
            inSpans(
                StyleSpan(Typeface.BOLD),
                RelativeSizeSpan(0.9f),
                AiSkinSketchTipItem(highlightColor, this@AiSkinSketchEditorFragment),
            ) {
                append("示例")
            }
            append("\n")
            append("\ufe0f• 调整画面风格。")
            inSpans(
                StyleSpan(Typeface.BOLD),
                RelativeSizeSpan(0.9f),
                SketchStyleAction(highlightColor, this@AiSkinSketchEditorFragment),
            ) {
                append("示例")
            }
            append("\n")
        }

        // 原始形象
        binding.imageView.setImageURI(ApiUrl.Image.buildUrlOn(repository.character.portraitSketchImageUuid, DimenUtils.dpToPx(80)))

        // 获取报价信息
        viewLifecycleOwner.lifecycleScope.launch {
            // Fetches price information once per view creation, with the network call moved to the
            // IO dispatcher.
            AiSkinApi.sketchPreflight()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    ToastUtils.showToast(it)
                    // A failed preflight shows the error and closes the screen, so the form is
                    // never left without a price.
                    requireActivity().finish()
                }
                .collect { value -> val bean = value as AiSkinSketchPreflightBean
                    // Example: isFree false with xygPrice 30 shows "30". Either isFree true or a
                    // price of 0 or below shows the free label.
                    if (!bean.isFree && bean.xygPrice > 0) {
                        binding.priceView.text = bean.xygPrice.toString()
                    } else {
                        binding.priceView.text = "本次免费"
                    }
                }
        }
    }

    /**
     * Shows the count from CharacterCounter for the given text against the fixed limit of 200,
     * using editor_counting_format.
     */
    fun updateCounter(content: String) {
        binding.countView.text = App.getContext().getString(
            R.string.editor_counting_format,
            CharacterCounter.count(content),
            200
        )
    }

    fun submit(content: String, polishPrompt: Boolean) {
        // Launched in the view lifecycle scope, so a request still running when the view is
        // destroyed is cancelled and its callbacks never run.
        viewLifecycleOwner.lifecycleScope.launch {
            // Any type other than "mode_create" takes the edit branch below.
            if (repository.type == "mode_create") {
                AiSkinApi
                    .createSkinSketch(repository.character.uuid, content, polishPrompt)
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWithHandler { message: String, code: Int ->
                        if (code == 105) {
                            // Error code 105 opens the buy dialog only if one is not already
                            // showing, and that dialog's result leads back to submit. Every other
                            // error just shows its message.
                            BuyXygFragmentDialog.newInstance(requestType = "ai_skin")
                                .showIfAbsent(BuyXygFragmentDialog::class.java, childFragmentManager)
                        } else {
                            ToastUtils.showToast(message)
                        }
                    }
                    .collect { bean: AiSkinBean ->
                        // 保存提示词
                        val dao = AppDatabase.getInstance().aiPromptHistoryDao()
                        // The key uses the uuid of the newly returned skin, because the skin had
                        // no uuid before this call.
                        val key = AiPromptHistoryDao.buildCharacterSkinKey(repository.character.uuid, bean.uuid)
                        dao.smartSavePrompt(key, content)

                        // The new skin is registered with the shared sync view model before this
                        // screen hands off to the skin editor and finishes.
                        AiSkinOwnedSyncViewModel.add(bean)
                        startActivity(AiSkinEditorFragment.createIntent(requireContext(), bean.uuid))
                        requireActivity().finish()
                    }
            } else {
                // Edit mode updates the skin identified by repository.uuid rather than creating
                // one.
                AiSkinApi
                    .editSkinSketch(repository.uuid, content, polishPrompt)
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWithHandler { message: String, code: Int ->
                        if (code == 105) {
                            BuyXygFragmentDialog.newInstance(requestType = "ai_skin")
                                .showIfAbsent(BuyXygFragmentDialog::class.java, childFragmentManager)
                        } else {
                            ToastUtils.showToast(message)
                        }
                    }
                    .collect {
                        // 保存提示词
                        val dao = AppDatabase.getInstance().aiPromptHistoryDao()
                        val key = AiPromptHistoryDao.buildCharacterSkinKey(repository.character.uuid, repository.uuid)
                        // The prompt is saved before the activity finishes, so the next edit of
                        // this skin restores it.
                        dao.smartSavePrompt(key, content)

                        requireActivity().apply {
                            // RESULT_OK tells whoever started this activity that the edit went
                            // through; failures never reach this point.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
            }
        }
    }

    companion object {
        /**
         * Builds a create-mode launch intent with grey theme arguments. The character is
         * serialized to JSON with JsonHolder.json under bundle_ai_character.
         */
        fun createIntent(context: Context, character: AiCharacterBean): Intent {
            return FragmentLauncher.createIntent(
                context,
                AiSkinSketchEditorFragment::class.java.name,
                BaseActivity.createGreyThemeArgs(),
                Bundle().apply {
                    putString("bundle_ai_character", JsonHolder.json.encodeToString(character))
                    putString("bundle_type", "mode_create")
                }
            )
        }
    }
}
