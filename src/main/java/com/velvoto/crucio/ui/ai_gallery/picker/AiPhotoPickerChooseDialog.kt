/*
 * Shows a cancellable bottom sheet with two buttons whose actions the caller sets through Builder;
 * each button runs its listener, if one is set, and then dismisses the sheet.
 */
package com.velvoto.crucio.ui.ai_gallery.picker

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import li.etc.skywidget.text.ShaderTextView

class AiPhotoPickerChooseDialog(context: Context) : BottomSheetDialog(context, R.style.CrucioDialog) {

    /**
     * A null context makes show return without showing anything.
     */
    class Builder(val context: Context?) {
        private var firstClickListener: (() -> Unit)? = null
        private var secondClickListener: (() -> Unit)? = null

        fun setFirstClickListener(clickListener: () -> Unit): Builder {
            firstClickListener = clickListener
            return this
        }

        fun setSecondClickListener(clickListener: () -> Unit): Builder {
            secondClickListener = clickListener
            return this
        }

        /**
         * Builds a new dialog on each call; listeners are read at click time, so a setter called
         * after show still affects that dialog.
         */
        fun show() {
            val ctx = context ?: return

            val dialog = AiPhotoPickerChooseDialog(ctx)
            dialog.setContentView(R.layout.dialog_picker_choose)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)

            // Tints the title with the gradient colours AiGalleryFragment gives for this context;
            // nothing is tinted if the layout lacks the view.
            dialog.findViewById<ShaderTextView>(R.id.interactive_title)?.setShader(ShaderTextView.createGradient(AiGalleryFragment.getShaderColors(ctx)))

            // The listener runs before dismiss, and a button with no listener still closes the
            // sheet.
            dialog.findViewById<View>(R.id.first_button)?.setOnClickListener {
                firstClickListener?.invoke()
                dialog.dismiss()
            }

            dialog.findViewById<View>(R.id.second_button)?.setOnClickListener {
                secondClickListener?.invoke()
                dialog.dismiss()
            }

            dialog.show()
        }
    }
}
