/*
 * Bottom-sheet dialog that offers two choices, picking an AI image or picking a photo. The builder
 * holds one optional callback for each choice. show() builds the dialog, gives the header a
 * gradient using AiGalleryFragment's shader colours, and wires each option to run its callback and
 * then dismiss.
 */
package com.velvoto.crucio.feature.ai_gallery.picker

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import li.etc.skywidget.text.ShaderTextView
import com.velvoto.theme.R as ThemeR

class AiPhotoPickerChooseDialog(context: Context) : BottomSheetDialog(context, ThemeR.style.theme_bottom_sheet_dialog) {
    class PhotoPickerDialogBuilder(private val context: Context?) {
        var pickAiCallback: (() -> Unit)? = null
        var pickPhotoCallback: (() -> Unit)? = null

        fun show() {
            // With a null context, show() does nothing.
            context ?: return

            val dialog = AiPhotoPickerChooseDialog(context)
            dialog.setContentView(R.layout.dialog_ai_photo_picker)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)

            val headerView = dialog.findViewById<ShaderTextView>(R.id.text_view)
            headerView?.setShader(ShaderTextView.createGradient(AiGalleryFragment.getShaderColors(context)))

            // The callback runs before the dismiss; a null callback only closes the dialog. An
            // option view missing from the layout is left unwired.
            dialog.findViewById<View>(R.id.pick_ai_view)?.setOnClickListener {
                pickAiCallback?.invoke()
                dialog.dismiss()
            }

            dialog.findViewById<View>(R.id.pick_photo_view)?.setOnClickListener {
                pickPhotoCallback?.invoke()
                dialog.dismiss()
            }

            dialog.show()
        }
    }
}
