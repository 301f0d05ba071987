/*
 * Shows a multi-line text input dialog that edits one text value and hands back the trimmed result
 * through the fragment result API. create packs a source type, optional initial text, hint and
 * length limit into the arguments. onViewCreated installs the insets listener and then setupViews,
 * which reads those arguments and keeps the done button and counter in step with the text. On
 * done, it posts the type and trimmed text under "RoleMultiLinesInputDialog.Key" and dismisses.
 * Tapping the root dismisses without posting anything.
 */
package com.velvoto.crucio.ui.role.editor.input

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.setFragmentResult
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogRoleEditorMultiInputBinding
import screen.isNightMode
import screen.WindowUtils
import app.util2.viewBinding
import com.velvoto.crucio.feature.base.InputDialogFragment
import unnamed.setWindowInsetsListener

class RoleMultiLinesInputDialog : InputDialogFragment(R.layout.dialog_role_editor_multi_input) {

    private val binding by viewBinding(DialogRoleEditorMultiInputBinding::bind)

    companion object {
        fun create(sourceType: String, text: String?, hint: String, maxInputLength: Int): RoleMultiLinesInputDialog {
            return RoleMultiLinesInputDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_type", sourceType)
                    // A null or empty text leaves "bundle_text" unset, so setupViews reads null
                    // and setText(null) starts with an empty field.
                    if (!text.isNullOrEmpty()) {
                        putString("bundle_text", text)
                    }
                    putString("bundle_hint", hint)
                    putInt("bundle_length", maxInputLength)
                }
            }
        }
    }

    private fun setupViews() {
        val text = requireArguments().getString("bundle_text")
        val hint = requireArguments().getString("bundle_hint")
        val maxInputLength = requireArguments().getInt("bundle_length")

        // Tapping outside the content dismisses without calling setFragmentResult, so listeners
        // receive nothing for a cancel.
        binding.root.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.editText.requestFocus()

        val inputText = binding.editText.apply {
            if (!hint.isNullOrEmpty()) {
                setHint(hint)
            }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Trims before measuring, so whitespace-only input disables done. The counter
                    // counts code points, so "ab😀  " shows 3, not 5.
                    val trimText = s?.trim()?.toString() ?: ""
                    binding.doneView.isEnabled = trimText.isNotEmpty()
                    val length = trimText.codePointCount(0, trimText.length)
                    binding.countView.text = "$length/$maxInputLength"
                }
            })

            // Runs after the watcher is attached, so the initial text already sets the done state
            // and the counter.
            setText(text)
            // Places the cursor at the end; text.length is in UTF-16 units, which matches EditText
            // selection indexes.
            setSelection(text?.length ?: 0)
        }

        binding.doneView.setOnClickListener {
            val newText = inputText.text?.trim()?.toString() ?: ""
            val bundle = Bundle().apply {
                // Echoes the original "bundle_type", so one result listener can tell which field
                // this edit belongs to.
                putString("bundle_type", requireArguments().getString("bundle_type"))
                putString("bundle_text", newText)
            }
            setFragmentResult("RoleMultiLinesInputDialog.Key", bundle)

            dismissAllowingStateLoss()
        }
    }

    private fun setupInsets() {
        binding.root.setWindowInsetsListener { _, insets ->
            val imeInserts = insets.getInsets(WindowInsetsCompat.Type.ime())
            val navigationBarInserts = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Uses the IME inset while the keyboard is open, because it already covers the
            // navigation bar. For example, an IME bottom of 800 and a nav bar of 48 gives a
            // padding of 800; with the keyboard closed it gives 48.
            val bottomInserts = if (imeInserts.bottom > 0) imeInserts else navigationBarInserts
            binding.contentLayout.setPadding(binding.contentLayout.paddingLeft, binding.contentLayout.paddingTop, binding.contentLayout.paddingRight, bottomInserts.bottom)
        }
    }

    override fun setupWindow(window: Window) {
        val windowBackground = ContextCompat.getColor(requireContext(), R.color.window_background)
        // Paints the navigation bar with window_background and passes true to WindowUtils only
        // outside night mode.
        WindowUtils.setNavigationBarColor(window, windowBackground, !isNightMode(resources))
    }

    override fun getTheme(): Int {
        return R.style.RoleEditorInputFragmentDialogTheme
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The insets listener is installed before the views are set up, so the padding is in place
        // when focus requests the keyboard.
        setupInsets()
        setupViews()
    }
}
