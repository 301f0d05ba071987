/*
 * Lets the user write a description prompt for one story character, pick an art style and submit
 * it as a new draft sketch. The story and character ids travel in the intent arguments built by
 * createIntent and are read back by the repository created in onCreate. Once the view exists, the
 * repository's prompt flow fills the horizontal style list, the editor's default text and the
 * price label, while the adapter's selection callback keeps selectedStyle current. A text watcher
 * refreshes the count label, an IME listener pads the root and scrolls the cursor clear of the
 * keyboard, and back presses ask for confirmation while text remains. A successful submit returns
 * RESULT_OK and closes the activity.
 */
package com.velvoto.crucio.feature.ugc_aiif.character

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import unnamed.ActivityLauncher
import com.velvoto.crucio.feature.base.BaseActivity
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AugcApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentAugcSketchPromptCreateBinding
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.role.editor.adapter.AiSketchStyleAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.skycommons.view.IMEWindowInsetsCompositeListener
import li.etc.skywidget.text.ShaderTextView
import unnamed.AiSketchStyleBean
import unnamed.CharacterCounter
import unnamed.SketchPromptTextWatcher
import unnamed.ToastUtils
import unnamed.autoLightStyle
import unnamed.ViewUtils2.bindImeListener
import unnamed.dp
import unnamed.ViewUtils2.getCursorBottom
import unnamed.systemBarsAndImeInsets
import app.util2.viewBinding

/**
 * 生成角色形象描述
 */
class AugcSketchPromptCreateFragment : BaseFragment(R.layout.fragment_augc_sketch_prompt_create) {

    val binding by viewBinding(FragmentAugcSketchPromptCreateBinding::bind)
    private val styleAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // The chosen style (the first one once the list loads) is what a submit sends.
        AiSketchStyleAdapter().apply { onSelectedChanged = { selectedStyle = it } }
    }
    private lateinit var repository: AugcSketchPromptCreateRepository
    var selectedStyle: AiSketchStyleBean? = null

    /**
     * Intercepts back only while it is registered; trimmed, non-empty editor text triggers an exit
     * confirmation dialog.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val text = binding.editorView.text?.trim()?.toString().orEmpty()
            if (text.isNotEmpty()) {
                AppAlertDialog.AlertBuilder(requireActivity()).apply {
                    setMessage(R.string.moment_editor_save_message)
                    setPositiveButton(R.string.exit) { _, _ ->
                        remove()
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                    setNegativeButton(R.string.cancel, null)
                }.show()
            } else {
                remove()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here, from the arguments, so it exists before onViewCreated starts collecting from
        // it; requireArguments throws when the fragment has no arguments.
        repository = AugcSketchPromptCreateRepository(requireArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so the callback is dropped together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // fullscreen
        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoLightStyle()
        )
        binding.rootLayout.bindImeListener(object : IMEWindowInsetsCompositeListener() {
            var scrollY = 0
            var viewHeight = 0

            // Takes a snapshot of the scroll position and height when the animation starts, so
            // every progress frame measures against the same baseline even after scrollTo moves
            // the view.
            override fun onImeAnimationPrepared() {
                scrollY = binding.scrollView.scrollY
                viewHeight = binding.scrollView.height
            }

            override fun onImeInsetsProgress(windowInsets: WindowInsetsCompat, imeVisible: Boolean, fraction: Float) {
                val insets = windowInsets.systemBarsAndImeInsets()
                binding.rootLayout.updatePadding(bottom = insets.bottom)
                if (imeVisible) {
                    var cursorBottom = binding.editorView.getCursorBottom()
                    if (cursorBottom >= 0) {
                        // keep the cursor at least 64dp above the keyboard
                        val fillBottom = viewHeight - insets.bottom
                        // Worked example with 64dp taken as 160px: height 1000 and keyboard inset
                        // 300 give fillBottom 700; a cursor at 900 with scrollY 100 is 800 on
                        // screen; 800 + 160 - 700 = 260, so the view scrolls to 360.
                        cursorBottom -= scrollY
                        val totalOffset = cursorBottom + 64.dp - fillBottom
                        if (totalOffset > 0) {
                            binding.scrollView.scrollTo(0, scrollY + totalOffset)
                        }
                    }
                }
            }

            // Applies the final insets, top included, whereas the per-frame progress updates
            // change only the bottom padding.
            override fun onImeInsetsApplied(windowInsets: WindowInsetsCompat) {
                val insets = windowInsets.systemBarsAndImeInsets()
                binding.rootLayout.updatePadding(top = insets.top, bottom = insets.bottom)
            }
        })

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.aiCreateTextView.setShader(
            ShaderTextView.createGradient(
                AiGalleryFragment.getShaderColors(requireContext())
            )
        )
        // The click is handled by a separate listener that is given this fragment.
        binding.aiCreateView.setOnClickListener(AugcSketchPromptSubmitClickListener(this))

        // Shows the count for any text already present before the watcher is attached, since the
        // watcher only reacts to later edits.
        updateCountText(binding.editorView.text?.trim()?.toString().orEmpty())
        binding.editorView.addTextChangedListener(SketchPromptTextWatcher(this))

        // Turns off change animations so that rebinding items when the selection changes does not
        // cross-fade them.
        val itemAnimator = binding.recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = styleAdapter

        viewLifecycleOwner.lifecycleScope.launch {
            repository.observePrompts()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    ToastUtils.showToast(it)
                    requireActivity().finish()
                }.collect {
                    // On each emission the list is reset from the repository's prompts, with null
                    // treated as an empty list.
                    styleAdapter.reset(repository.prompts as List<AiSketchStyleBean>? ?: emptyList())
                    // Without a sketch the editor text and price are left as they are; a positive
                    // discountedXyg is shown as a number, and zero or less shows the fixed text.
                    repository.sketch?.let {
                        binding.editorView.setText(it.defaultPrompt)
                        binding.priceView.text = if (it.discountedXyg > 0) {
                            "${it.discountedXyg}"
                        } else {
                            "\u672c\u6b21\u514d\u8d39"
                        }
                    }
                }
        }
    }

    /**
     * Runs in the fragment's own lifecycle scope instead of the view's; the selectedStyle
     * parameter shadows the field of the same name.
     */
    fun submit(content: String, selectedStyle: AiSketchStyleBean) = lifecycleScope.launch {
        AugcApi.newDraftSketch(
            storyUuid = repository.storyUuid,
            characterUuid = repository.characterUuid,
            prompt = content,
            style = selectedStyle.style
        )
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith {
                // On failure only a toast is shown, and the screen stays open so the user can
                // retry.
                ToastUtils.showToast(it)
            }.collect {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
    }

    fun updateCountText(text: String) {
        // The count comes from CharacterCounter rather than the string length, and the fixed 200
        // is passed as the second format argument.
        binding.countView.text = App.getContext().getString(
            R.string.editor_counting_format,
            CharacterCounter.count(text),
            200
        )
    }

    companion object {
        /** Opens the prompt editor for one character of a story; the repository reads both keys back. */
        fun createIntent(context: Context, storyUuid: String, characterUuid: String): Intent {
            // The fragment is hosted through ActivityLauncher with BaseActivity's default
            // arguments, while the two ids go into the fragment's own bundle.
            return ActivityLauncher.createIntent(
                context,
                AugcSketchPromptCreateFragment::class.java.name,
                BaseActivity.createDefaultArgs(),
                Bundle().apply {
                    putString("bundle_story_uuid", storyUuid)
                    putString("bundle_character_uuid", characterUuid)
                },
            )
        }
    }
}
