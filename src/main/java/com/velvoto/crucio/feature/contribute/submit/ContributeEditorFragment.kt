/*
 * Shows a single-field text editor for one contribution section, chosen by the type argument. The
 * title, hint, starting text and character limit all come from the arguments. A count label and
 * the save button stay in sync as the user types. createIntent packs those arguments and launches
 * the fragment through FragmentLauncher with the keyboard shown and the window resizing.
 * onViewCreated reads the arguments first, because maxLength and the title depend on type.
 */
package com.velvoto.crucio.feature.contribute.submit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentContributeEditorBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment

import unnamed.FragmentLauncher
import unnamed.autoLightStyle
import unnamed.bindImeAnimation
import unnamed.createViewBinding

class ContributeEditorFragment : BaseFragment(R.layout.fragment_contribute_editor) {
    val binding: FragmentContributeEditorBinding by createViewBinding(FragmentContributeEditorBinding::bind)
    private var initialText: String = ""
    private var extraData: String = ""
    var type: String = ""

    /**
     * Limit per type. An unknown type gives 0, so the length filter blocks all input and any
     * initial text is cut to empty.
     */
    val maxLength: Int
        get() = when (type) {
            "synopsis" -> 100
            "introduction" -> 10
            "outline" -> 5000
            "history" -> 2000
            "character" -> 5000
            else -> 0
        }

    /**
     * Save is enabled only when the trimmed text is non-empty and differs from the original. For
     * example, with original "abc", a field holding " abc " trims to "abc" and leaves save
     * disabled.
     */
    private fun updateSubmitButton(text: String?) {
        val newText = text?.trim() ?: ""
        binding.saveView.isEnabled = newText.isNotEmpty() && initialText != newText
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // createIntent omits this key when the text is null or empty, so it reads back as an empty
        // string.
        initialText = requireArguments().getString("bundle_text") ?: ""
        extraData = requireArguments().getString("bundle_extra_data") ?: ""
        type = requireArguments().getString("bundle_type") ?: ""

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        // The first callback pads the toolbar below the system bars. The second pads the root's
        // bottom by the keyboard or navigation bar inset, keeping the field visible above the
        // keyboard.
        binding.root.bindImeAnimation(
            { windowInsets: WindowInsetsCompat ->
                val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                binding.toolbar.updatePadding(top = bars.top)
            },
            { windowInsets: WindowInsetsCompat ->
                val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.navigationBars())
                binding.root.updatePadding(bottom = ime.bottom)
            }
        )

        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        // Save hands the trimmed text back only within the type's minimum and maximum length (toast otherwise).
        binding.saveView.setOnClickListener(unnamed.ContributeEditorClickListener(this, 1))

        // An unknown type falls back to the synopsis title, even though its limit is 0.
        binding.toolbar.title = when (type) {
            "synopsis" -> App.getContext().getString(R.string.contribute_synopsis)
            "introduction" -> App.getContext().getString(R.string.contribute_introduction)
            "outline" -> App.getContext().getString(R.string.contribute_outline)
            "history" -> App.getContext().getString(R.string.contribute_history)
            "character" -> App.getContext().getString(R.string.contribute_character)
            else -> App.getContext().getString(R.string.contribute_synopsis)
        }

        var currentLength = 0
        val maxLength = maxLength
        // Preloaded text longer than the limit is cut. For example, 150 characters under
        // "synopsis" keep the first 100, and currentLength becomes 100.
        val finalText = if (initialText.isNotEmpty()) {
            val text = if (initialText.length > maxLength) {
                initialText.substring(0, maxLength)
            } else {
                initialText
            }
            currentLength = text.length
            text
        } else {
            ""
        }

        // Uses the possibly truncated length, so the label never starts above the limit.
        binding.countView.text = App.getContext().getString(R.string.editor_counting_format, if (finalText.isEmpty()) 0 else finalText.length, maxLength)

        binding.editTextView.apply {
            requestFocus()
            hint = extraData
            setText(finalText)
            // The filter only limits later edits, which is why the preloaded text is truncated by
            // hand above.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            // Puts the cursor at the end of the preloaded text.
            setSelection(currentLength)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // The count is redrawn on every edit from the field's current length.
                    binding.countView.text = App.getContext().getString(R.string.editor_counting_format, s?.length ?: 0, maxLength)
                    updateSubmitButton(s?.toString())
                }
            })
        }

        // setText ran before the watcher was attached, so the initial button state is set here.
        // Truncated preloaded text differs from the original, so save starts enabled in that case.
        updateSubmitButton(finalText)
    }

    companion object {
        /**
         * A null type is stored as null and read back as an empty string, which gives limit 0.
         */
        fun createIntent(context: Context, type: String?, extraData: String, text: String?): Intent {
            val args = Bundle().apply {
                putString("bundle_type", type)
                putString("bundle_extra_data", extraData)
                if (!text.isNullOrEmpty()) {
                    putString("bundle_text", text)
                }
            }
            return FragmentLauncher.newIntent(context, ContributeEditorFragment::class.java.name, BaseActivity.createDefaultArgs().apply {
                // Asks the host to keep the keyboard visible and to resize the window for it.
                putInt("BUNDLE_SOFT_MODE_FLAG", WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }, args)
        }
    }
}
