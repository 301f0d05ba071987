/*
 * Builds a six-entry menu for a video story, with labels that reflect the toggles held in
 * VideoStoryMenuConfig. Each tap becomes an event-bus post that carries the flipped flag. show
 * works as a toggle: a call while the popup is visible only dismisses it, and otherwise it
 * rebuilds the items and rebinds the click handler before showing. The subscribe entry also calls
 * CollectionSubscribeHelper directly before posting its event.
 */
package com.velvoto.crucio.ui.videostory.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import collection.CollectionSubscribeHelper
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import event.CollectionDetailEvent
import event.ContinuousPlayEvent
import event.ReportEvent
import event.ScaleToFitEvent
import com.velvoto.crucio.events.StorySubscribeEvent as SubscribeEvent
import event.TinyCommentEvent
import li.etc.skycommons.eventbus.EventBusHelper
import li.etc.skycommons.view.ViewUtil
import li.etc.skywidget.PopupMenu
import popup.BasePopupMenu

class VideoStoryPopupMenu(context: Activity) : BasePopupMenu(context) {
    init {
        // A fixed popup width is read from a dimension resource when the menu is constructed.
        popupWindowWidth = ViewUtil.getDimensionPixelSize(context, 2131166185)
    }

    /**
     * Item ids 0 to 5 follow a fixed order. Each toggle entry picks one of two string resources by
     * its current flag, and the detail and report entries always have the same label.
     */
    fun buildMenuItems(config: VideoStoryMenuConfig): List<PopupMenu.Item> {
        val menuItems: MutableList<PopupMenu.Item> = ArrayList()
        menuItems.add(PopupMenu.Item(0, App.context.getString(R.string.collection_detail)))
        menuItems.add(PopupMenu.Item(1, App.context.getString(if (config.isSubscribe) 2131888447 else 2131888446)))
        menuItems.add(PopupMenu.Item(2, App.context.getString(if (config.isShowTinyComment) 2131888693 else 2131888694)))
        menuItems.add(PopupMenu.Item(3, App.context.getString(if (config.isContinuousPlay) 2131888673 else 2131888674)))
        menuItems.add(PopupMenu.Item(4, App.context.getString(if (config.isScaleToFit) 2131888685 else 2131888686)))
        menuItems.add(PopupMenu.Item(5, App.context.getString(R.string.report)))
        return menuItems
    }

    fun show(anchorView: View, config: VideoStoryMenuConfig) {
        // The flags are read into locals before the listener is created, so the click handler acts
        // on the state from when the menu opened. isScaleToFit is instead read through config when
        // the click happens.
        val isSubscribe = config.isSubscribe
        val collectionUuid = config.collectionUuid
        val isShowTinyComment = config.isShowTinyComment
        val isContinuousPlay = config.isContinuousPlay
        // When the menu is already open, the config passed in is ignored and the popup just
        // closes.
        if (isShowing) {
            dismissMenu()
        } else {
            val menuItems = buildMenuItems(config)
            setItemClickListener { position: Int, _: Int ->
                when (position) {
                    0 -> EventBusHelper.post(CollectionDetailEvent(true))
                    1 -> {
                        // Sends the negated state: for example, isSubscribe true unsubscribes and
                        // posts SubscribeEvent(false).
                        CollectionSubscribeHelper.subscribeCollection(collectionUuid, !isSubscribe, "弹窗")
                        EventBusHelper.post(SubscribeEvent(!isSubscribe))
                    }
                    2 -> EventBusHelper.post(TinyCommentEvent(!isShowTinyComment))
                    3 -> EventBusHelper.post(ContinuousPlayEvent(!isContinuousPlay))
                    4 -> EventBusHelper.post(ScaleToFitEvent(!config.isScaleToFit))
                    5 -> EventBusHelper.post(ReportEvent())
                }
            }
            setMenuItems(menuItems)
            showAtAnchor(anchorView, 0, 0, Gravity.BOTTOM)
        }
    }

    override fun getLayoutRes(): Int {
        return 2131559903
    }
}
