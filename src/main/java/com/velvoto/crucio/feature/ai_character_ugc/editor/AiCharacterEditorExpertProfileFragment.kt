/*
 * Edits the character's expert profile on its own screen and returns to the character editor
 * through the shared activity view model. The profile from displayCharacter is trimmed and any run
 * of three or more line breaks is squeezed to two, giving originalText. Each edit recomputes
 * currentText the same way, so the two compare like for like. Save is enabled only for non-empty,
 * changed text and submits it as expert_profile. Back asks for confirmation when the text differs.
 * An IME listener pads the root for the keyboard and scrolls the caret into view while it
 * animates.
 */
package com.velvoto.crucio.feature.ai_character_ugc.editor

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiCharacterEditorExpertProfileBinding
import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel
import com.velvoto.crucio.feature.ai_character_ugc.domain.AiCharacterUgcDisplay
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.theme.dialog.AppAlertDialog
import li.etc.skycommons.view.IMEWindowInsetsCompositeListener
import unnamed.CharacterCounter
import unnamed.ViewUtils2.bindImeListener
import unnamed.createViewBinding
import unnamed.ViewUtils2.getCursorBottom
import unnamed.systemBarsAndImeInsets

class AiCharacterEditorExpertProfileFragment : BaseFragment(R.layout.fragment_ai_character_editor_expert_profile) {
    private val binding by createViewBinding { FragmentAiCharacterEditorExpertProfileBinding.bind(it) }
    val viewModel by activityViewModels<AiCharacterUgcViewModel>()

    private var originalText = ""
    private var currentText = ""

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (currentText != originalText) {
                AppAlertDialog.AlertBuilder(requireActivity())
                    .setMessage(R.string.moment_editor_save_message)
                    .setPositiveButton(R.string.exit) { _, _ ->
                        viewModel.setDisplay(AiCharacterUgcDisplay.CharacterEditor)
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            } else {
                viewModel.setDisplay(AiCharacterUgcDisplay.CharacterEditor)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered against viewLifecycleOwner, so the callback is removed with the view and
        // added again on the next onViewCreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // 应用窗口插入
        binding.rootLayout.bindImeListener(object : IMEWindowInsetsCompositeListener() {
            private var scrollY = 0
            private var viewHeight = 0
            private var bottomPadding = 0

            // Takes the starting values once per animation, because the progress step measures
            // against them rather than against the padding it keeps changing.
            override fun onImeAnimationPrepared() {
                scrollY = binding.scrollView.scrollY
                viewHeight = binding.scrollView.height
                bottomPadding = binding.rootLayout.paddingBottom
            }

            override fun onImeInsetsProgress(compat: WindowInsetsCompat, isImeVisible: Boolean, progress: Float) {
                val insets = compat.systemBarsAndImeInsets
                binding.rootLayout.updatePadding(bottom = insets.bottom)

                // While the keyboard hides, only the padding follows the insets and no scrolling
                // is done.
                if (!isImeVisible) {
                    return
                }

                val cursorBottom = binding.expertProfileEditText.getCursorBottom()
                // A negative cursor bottom leaves the scroll position unchanged.
                if (cursorBottom < 0) {
                    return
                }

                // Visible height is the starting height minus the padding added since the
                // animation began. For example, with height 1000, starting padding 50 and insets
                // 650, visibleHeight is 400. With cursorBottom 900, scrollY 300 and paddingTop 20,
                // diff is 600+20-400=220, so it scrolls to 520.
                val visibleHeight = viewHeight - (insets.bottom - bottomPadding)
                val cursorOffset = cursorBottom - scrollY
                val diff = cursorOffset + binding.expertProfileEditText.paddingTop - visibleHeight

                if (diff > 0) {
                    binding.scrollView.scrollTo(0, scrollY + diff)
                }
            }

            override fun onImeInsetsApplied(compat: WindowInsetsCompat) {
                val bars = compat.systemBarsAndImeInsets
                binding.toolbar.updatePadding(left = bars.left, top = bars.top, right = bars.right)
                binding.scrollView.updatePadding(left = bars.left, right = bars.right)
                binding.bottomBarLayout.updatePadding(left = bars.left, right = bars.right)
                binding.rootLayout.updatePadding(bottom = bars.bottom)
            }
        })

        // 绑定点击事件
        binding.toolbar.setNavigationOnClickListener { viewModel.setDisplay(AiCharacterUgcDisplay.CharacterEditor) }

        // A missing character or profile gives an empty original text.
        val expertProfile = viewModel.displayCharacter.value?.expertProfile?.trim().orEmpty()
        originalText = expertProfile.collapseNewlines()

        binding.expertProfileEditText.setText(originalText)
        binding.expertProfileEditText.addTextChangedListener { refreshState() }
        refreshState()

        binding.tipView.setOnClickListener {
            AppAlertDialog.AlertBuilder(requireActivity())
                .setMessage(
                    "专家人格的范围可以包括但不限于学科领域（如经济学、心理学）、专业技能（如营养学、编程）、或通用角色（如战略顾问、生活导师等）。你可以参考系统默认值的内容，或者根据实际想要开发的专家人格范围，直接进行修改和补充，例如代入实际的专业知识库。"
                )
                .setPositiveButton(R.string.confirm, null)
                .show()
        }

        // The edited text is saved on the character; the editor comes back once the server took it.
        binding.saveView.setOnClickListener {
            viewModel.submitStringValue("expert_profile", currentText) { viewModel.setDisplay(AiCharacterUgcDisplay.CharacterEditor) }
        }
    }

    private fun refreshState() {
        // Uses the same normalizing as originalText, so untouched text compares equal, and
        // trailing spaces alone never enable save.
        currentText = binding.expertProfileEditText.text?.trim()?.toString().orEmpty().collapseNewlines()

        val wordCount = CharacterCounter.count(currentText)
        binding.wordCountView.text = "$wordCount/20000"
        binding.saveView.isEnabled = currentText.isNotEmpty() && currentText != originalText
    }

    /**
     * A carriage-return and line-feed pair counts as one break, and the output always uses plain
     * line feeds. For example, "a\r\n\r\n\r\nb" becomes "a\n\nb", while exactly two breaks are
     * left as they are.
     */
    private fun String.collapseNewlines(): String {
        return replace(MULTIPLE_NEWLINES_REGEX, "\n\n")
    }

    companion object {
        // 三个及以上连续换行压缩为两个
        private val MULTIPLE_NEWLINES_REGEX = Regex("(\r\n|\r|\n){3,}")
    }
}
