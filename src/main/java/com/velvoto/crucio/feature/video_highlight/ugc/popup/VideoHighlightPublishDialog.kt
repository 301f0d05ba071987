/*
 * Builds and shows a cancelable bottom sheet offering two actions, create a video or open drafts,
 * where each action closes the sheet and then runs the matching callback. The callbacks are read
 * when a button is tapped, so setting them after show() still takes effect, and a callback left
 * null closes the sheet and does nothing more.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.popup

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import com.velvoto.theme.R as ThemeR
import li.etc.skywidget.text.ShaderTextView

class VideoHighlightPublishDialog(context: Context) : BottomSheetDialog(context, ThemeR.style.theme_bottom_sheet_dialog) {
    class PublishDialogLauncher(val context: Context?) {
        var onCreateVideo: (() -> Unit)? = null
        var onDraft: (() -> Unit)? = null

        fun show() {
            // With a null context no dialog is built and nothing is shown.
            val ctx = context ?: return
            val dialog = VideoHighlightPublishDialog(ctx)
            dialog.setContentView(R.layout.dialog_video_highlight_publish)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)

            // Each view is looked up as nullable, so if the layout lacks an id that step is
            // skipped instead of throwing.
            dialog.findViewById<ShaderTextView?>(R.id.text_view)?.setShader(
                ShaderTextView.createGradient(AiGalleryFragment.getShaderColors(ctx))
            )
            dialog.findViewById<View?>(R.id.create_video_layout)?.setOnClickListener {
                // Dismissing first means the sheet is already closing when the callback runs, even
                // if the callback opens another screen.
                dialog.dismiss()
                onCreateVideo?.invoke()
            }
            dialog.findViewById<View?>(R.id.draft_view)?.setOnClickListener {
                dialog.dismiss()
                onDraft?.invoke()
            }
            dialog.show()
        }
    }
}
