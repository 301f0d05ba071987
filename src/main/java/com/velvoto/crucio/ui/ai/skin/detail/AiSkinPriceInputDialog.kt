/*
 * Shows a dialog for entering a whole-number price between 2 and 10000, and returns it to the
 * parent through a fragment result under FRAGMENT_KEY. The argument string passed to newInstance
 * becomes inputKey, which keys a draft in InputCache. setupInput restores that draft when the view
 * is created, and onDestroyView saves the current text back under the same key. setupInput must
 * run before onDestroyView, or the key stays empty and the draft is not saved.
 */
package com.velvoto.crucio.ui.ai.skin.detail

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResult
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAiSkinPriceInputBinding
import com.velvoto.crucio.instances.InputCache
import unnamed.DimenUtils
import li.etc.skycommons.os.ViewBindingUtils
import unnamed.InsetsHelper
import li.etc.skycommons.view.ViewUtil2
import unnamed.ToastHelper as ToastUtil
import com.velvoto.crucio.feature.base.InputDialogFragment

class AiSkinPriceInputDialog : InputDialogFragment(R.layout.dialog_ai_skin_price_input) {

    private val binding by ViewBindingUtils.viewBinding(this, DialogAiSkinPriceInputBinding::bind)
    /**
     * Stays empty until setupInput reads the argument; while empty, onDestroyView skips saving.
     */
    private var inputKey = ""

    override fun getTheme(): Int {
        return R.style.Theme_AiSkinPriceInputDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWindowInsets()
        setupInput()
    }

    override fun configureWindow(window: Window) {
        // The light-navigation-bar flag is true only outside dark mode.
        val backgroundColor = ContextCompat.getColor(requireContext(), R.color.ai_content_background)
        InsetsHelper.setSystemBarColors(
            window,
            navigationBarColor = backgroundColor,
            isLightNavigationBar = !DimenUtils.isDarkMode(resources)
        )
    }

    override fun onDestroyView() {
        // A missing or empty argument disables draft saving entirely.
        if (inputKey.isNotEmpty()) {
            InputCache.Companion
                .getInstance()
                .saveInput(inputKey, binding.editText.text, null)
        }
        super.onDestroyView()
    }

    // Keeps the content above the keyboard / system bars
    private fun setupWindowInsets() {
        ViewUtil2.s(
            view = binding.root,
            p1 = { _, _, bottom -> binding.contentLayout.updatePadding(bottom = bottom) },
            p3 = { _, bottom, _, _ -> binding.contentLayout.updatePadding(bottom = bottom) }
        )
    }

    private fun setupInput() {
        // A missing argument falls back to "", which turns off caching.
        inputKey = requireArguments().getString(KEY) ?: ""
        val cachedContent: CharSequence = InputCache.Companion
            .getInstance()
            .getInput(inputKey)
            ?.inputContent ?: ""

        // Tapping outside the content dismisses without a result, but onDestroyView still saves
        // the draft.
        binding.root.setOnClickListener { dismissAllowingStateLoss() }

        binding.editText.requestFocus()
        binding.editText.apply {
            // Five characters fit "10000", but values up to 99999 can still be typed; the range
            // check in the done handler rejects them.
            filters = arrayOf(InputFilter.LengthFilter(5))
            hint = "2~10000 小鱼干"
            // The watcher is added before setText, so restored text enables the done button at
            // once.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    binding.doneButton.isEnabled = s?.trim()?.isNotEmpty() == true
                }
            })
            setText(cachedContent)
            // Places the cursor after the restored text.
            setSelection(cachedContent.length)
        }

        binding.doneButton.setOnClickListener {
            val text = binding.editText.text?.trim()?.toString() ?: ""
            if (text.isEmpty()) {
                return@setOnClickListener
            }
            // Non-numeric text becomes 0 and fails the range check. For example, "1" and "20000"
            // show the toast, while "150" is accepted.
            val count = text.toIntOrNull() ?: 0
            if (count !in 2..10000) {
                ToastUtil.show("小鱼干数量在 2~10000 之间哦")
                return@setOnClickListener
            }

            // The bundle holds the count as an Int under COUNT_KEY.
            setFragmentResult(FRAGMENT_KEY, bundleOf(COUNT_KEY to count))
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val KEY = "bundle_uuid"
        private const val COUNT_KEY = "bundle_count"
        const val FRAGMENT_KEY = "AiSkinPriceInputDialog.Key"

        /**
         * The inputKey argument becomes both the cache key and the value read back in setupInput.
         */
        fun newInstance(inputKey: String): AiSkinPriceInputDialog {
            return AiSkinPriceInputDialog().apply {
                arguments = bundleOf(KEY to inputKey)
            }
        }
    }
}
