/*
 * Shows a cancelable dialog with a transparent background. Its text is a bold label followed by
 * the supplied intro text, or the label alone when that argument is absent. Taps on the root
 * layout and on the text view both go to the dialog through listeners tagged 0 and 1. The binding
 * is used only in onViewCreated, after the layout view exists.
 */
package com.velvoto.crucio.feature.ai_if.reader.popup

import android.os.Bundle
import android.view.View
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAiifCollectionIntroBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import unnamed.TaggedClickListener
import unnamed.createViewBinding

class AIIFCollectionIntroDialog : BaseDialogFragment(R.layout.dialog_aiif_collection_intro) {
    override fun getTheme(): Int = com.velvoto.theme.R.style.theme_dialog

    private val binding: DialogAiifCollectionIntroBinding by createViewBinding(DialogAiifCollectionIntroBinding::bind)

    override fun createDialogConfig() = BaseDialog.DialogConfig.Builder().apply {
        transparentBackground = true
    }.build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(true)
        // requireArguments throws if the dialog was built without any arguments Bundle.
        val text = requireArguments().getString("bundle_text").orEmpty()
        binding.rootLayout.setOnClickListener(TaggedClickListener(this, 0.toByte()))
        binding.textView.setOnClickListener(TaggedClickListener(this, 1.toByte()))
        binding.textView.text = buildSpannedString {
            bold { append("简介：") }
            append(text)
        }
    }

    companion object {
        /** The intro text goes in under "bundle_text", which onViewCreated reads. */
        fun newInstance(text: String): AIIFCollectionIntroDialog = AIIFCollectionIntroDialog().apply {
            arguments = Bundle().apply { putString("bundle_text", text) }
        }
    }
}
