package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

import android.view.Menu
import android.view.View
import androidx.appcompat.widget.PopupMenu
import java.lang.ref.WeakReference
import unnamed.VideoHighlightDraftGenerationModelBean

/**
 * The prompt editor's generation-model menu: one checkable row per available model (the current
 * one checked) under the model row; a tap hands the picked model to the caller.
 */
object VideoHighlightUgcGenerationModelPopupMenu {

    class Params(
        val generationModels: List<VideoHighlightDraftGenerationModelBean>,
        val currentGenerationModelId: String?,
    )

    private var showing: WeakReference<PopupMenu>? = null
    private var showingParams: Params? = null
    private var pendingCallback: ((VideoHighlightDraftGenerationModelBean) -> Unit)? = null

    fun show(anchor: View, params: Params, onSelected: (VideoHighlightDraftGenerationModelBean) -> Unit) {
        showing?.get()?.dismiss()
        val popup = PopupMenu(anchor.context, anchor)
        showing = WeakReference(popup)
        showingParams = params
        pendingCallback = onSelected
        fill(popup, params)
        popup.setOnMenuItemClickListener { item ->
            val model = showingParams?.generationModels?.getOrNull(item.itemId) ?: return@setOnMenuItemClickListener false
            pendingCallback?.invoke(model)
            true
        }
        popup.setOnDismissListener {
            if (showing?.get() === it) {
                showing = null
                showingParams = null
                pendingCallback = null
            }
        }
        popup.show()
    }

    /**
     * A new model list while the menu is open: the rows are rebuilt from it and the check follows
     * the current model (a model no longer offered is no longer checked).
     */
    fun unselectedPendingAndUpdate(generationModels: List<VideoHighlightDraftGenerationModelBean>) {
        val popup = showing?.get() ?: return
        val params = Params(generationModels, showingParams?.currentGenerationModelId)
        showingParams = params
        fill(popup, params)
    }

    private fun fill(popup: PopupMenu, params: Params) {
        popup.menu.clear()
        params.generationModels.forEachIndexed { index, model ->
            popup.menu.add(Menu.NONE, index, index, model.name).apply {
                isCheckable = true
                isChecked = model.model == params.currentGenerationModelId
            }
        }
        popup.menu.setGroupCheckable(Menu.NONE, true, true)
    }
}
