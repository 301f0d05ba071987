package com.velvoto.crucio.feature.story3.reader.binder

import android.view.View
import android.widget.PopupWindow
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomBarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.AiChatInputController
import unnamed.BindingDispatcher
import unnamed.BottomBarListenerHolder
import unnamed.DimenUtils
import unnamed.SettingPanelCallback

/**
 * The story3 reader's bottom bar (chapter, reread, video highlight, month ticket, setting), with
 * the setting panel and the AI chat input panel it holds. BindingDispatcher 0x10 wires the bar's
 * buttons to Story3ReaderBottomBarClickListener; the reader fragment's insets pass (0x14) pads the
 * bar and the input panel.
 */
class Story3ReaderBottomBarBinder(
    @JvmField val controller: Controller,
    settingPanelCallback: SettingPanelCallback,
    aiChatCallback: AiChatInputController,
) : BaseBinder<IncludeStory3ReaderBottomBarBinding>() {

    companion object {
        /** The bar's raised elevation while the setting panel is open. */
        @JvmField
        val ELEVATION: Float = DimenUtils.dpToPxFloat(8)

        /** Top corner radius of the bar's background. */
        @JvmField
        val cornerRadius: Float = DimenUtils.dpToPxFloat(16)
    }

    /** The reader host the bar's buttons act on. */
    interface Controller {
        fun hideBottomBar()
        fun openChapterList()
        fun openComments()
        fun openSettings()
        fun openAiChat()
        fun toggleBars()

        /** The bar's size changed (insets applied); the host re-lays what sits over it. */
        fun onLayoutChanged()
    }

    /** Holds the listener the bar's buttons hand their hide/toggle to. */
    class Holder(@JvmField var listener: Any?)

    /** A popup anchored on the bar; it follows the bar when the bar's bounds change. */
    class AnchoredPopup {
        @JvmField var window: PopupWindow? = null
        @JvmField var anchor: View? = null

        fun updatePosition() {
            val popupWindow = window ?: return
            val anchorView = anchor ?: return
            if (popupWindow.isShowing) {
                popupWindow.update(anchorView, 0, 0, -1, -1)
            }
        }
    }

    val bottomBarCallback: Controller get() = controller

    @JvmField val holder = Holder(BottomBarListenerHolder(this))
    @JvmField val popup = AnchoredPopup()
    @JvmField val settingPanelBinder = Story3ReaderBottomSettingPanelBinder(settingPanelCallback)
    @JvmField val inputPanelBinder = Story3ReaderBottomAiChatBinder(aiChatCallback)

    /** The same AI chat binder, under the name the theme collector reads. */
    @JvmField val aiChatBinder: BaseBinder<*> = inputPanelBinder

    /** The bar's background: top corners rounded, tinted with the reader theme's surface colour. */
    @JvmField val backgroundDrawable = MaterialShapeDrawable(
        ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(cornerRadius)
            .setTopRightCornerSize(cornerRadius)
            .build()
    )

    /** Last applied visibility; null forces the next update to apply. */
    @JvmField var visibleFlag: Boolean? = null
    @JvmField var expanded: Boolean = false
    @JvmField var keyboardVisible: Boolean = false

    /** Whether the setting panel is shown (the bar's setting state). */
    @JvmField var visible: Boolean = false

    /** Set after the first setting state was applied; later changes animate. */
    @JvmField var initialized: Boolean = false

    /** While false a tap on the scrim does not hide the bar. */
    @JvmField var enabled: Boolean = true

    override fun onBind(lifecycleOwner: androidx.lifecycle.LifecycleOwner, binding: IncludeStory3ReaderBottomBarBinding) {
        settingPanelBinder.bind(lifecycleOwner, binding.settingPanel)
        inputPanelBinder.bind(lifecycleOwner, binding.aiChatLayout)
        popup.anchor = binding.bottomBar
        binding.bottomBar.background = backgroundDrawable
    }

    override fun onBound() {
        binding?.let { BindingDispatcher(this, 0x10).invoke(it) }
    }
}
