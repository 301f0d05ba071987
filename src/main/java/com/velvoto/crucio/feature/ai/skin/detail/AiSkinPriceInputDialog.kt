/*
 * Dialog for typing a price. When the view is created it restores a draft stored under the
 * "bundle_uuid" argument, and when the view is destroyed it writes the current text back under the
 * same key, so the text outlives the dialog. Clicks on the root and on the send view both go to
 * AiSkinPriceInputClickListener, told apart by a type byte, and each edit goes to
 * PriceTextWatcher.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAiSkinPriceInputBinding
import com.velvoto.crucio.feature.base.InputDialogFragment
import unnamed.AiSkinPriceInputClickListener
import unnamed.CacheManagerHolder
import unnamed.PriceTextWatcher
import unnamed.bindImeAnimation
import unnamed.createViewBinding

class AiSkinPriceInputDialog : InputDialogFragment(R.layout.dialog_ai_skin_price_input) {
    val binding: DialogAiSkinPriceInputBinding by createViewBinding(this, DialogAiSkinPriceInputBinding::bind)
    /**
     * Empty until onViewCreated reads the argument; while it is empty, onDestroyView saves no
     * draft.
     */
    private var bundleUuid: String = ""

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog_not_floating
    }

    override fun onDestroyView() {
        if (bundleUuid.isNotEmpty()) {
            val text = binding.editTextView.text
            // The text is read before super.onDestroyView() runs, while the binding still points
            // at the live edit text.
            CacheManagerHolder.getInstance().saveDraft(bundleUuid, text, null)
        }

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // As the other input dialogs: closes when the keyboard goes down, and keeps the content
        // above the keyboard while it moves.
        binding.root.bindImeAnimation(
            { dismissAllowingStateLoss() },
            { offset: Float -> binding.contentLayout.translationY = offset }
        )

        // A missing argument becomes the empty key, which also turns off draft saving on destroy.
        bundleUuid = requireArguments().getString("bundle_uuid") ?: ""
        val draft = CacheManagerHolder.getInstance().getDraft(bundleUuid)
        val text = draft?.text ?: ""
        binding.run {
            root.setOnClickListener(AiSkinPriceInputClickListener(this@AiSkinPriceInputDialog, 0.toByte()))
            editTextView.run {
                requestFocus()
                // Five characters fit the largest value in the hint, 10000. The filter limits
                // length only, so values such as 0, 1 or 99999 still get through here.
                filters = arrayOf(InputFilter.LengthFilter(5))
                hint = "2~10000 小鱼干"
                addTextChangedListener(PriceTextWatcher(this@AiSkinPriceInputDialog))
                // The text is set after the watcher is added, so a restored draft also passes
                // through PriceTextWatcher. The selection then puts the cursor after the last
                // character.
                setText(text)
                setSelection(text.length)
            }
            sendView.setOnClickListener(AiSkinPriceInputClickListener(this@AiSkinPriceInputDialog, 1.toByte()))
        }
    }

    companion object
}
