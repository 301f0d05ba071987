/*
 * Shows a dialog for a story that arrives as a JSON string in the "bundle_story_composite"
 * argument. The string is parsed into a ClipSharedStory, whose collection cover and name fill the
 * view. The close button only dismisses the dialog. The done button opens the story through
 * StoryJumpHelper and then dismisses.
 */
package com.velvoto.crucio.ui.home.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.story.composite.ClipSharedStory
import com.velvoto.crucio.network.CoverUrlBuilder
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import li.etc.skycommons.view.ViewUtil

class HomeClipSharedDialog : BaseDialogFragment() {
    companion object {}

    override fun getTheme(): Int = R.style.v5_dialog_alert

    override fun buildWindowConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .windowBackgroundTransparent()
            .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_home_clip_shared, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any failure in this block, such as missing arguments or JSON that cannot be parsed,
        // dismisses the dialog and returns before any view is wired up.
        val storyComposite: ClipSharedStory = try {
            val dataString = requireArguments().getString("bundle_story_composite")
            JSON.parseObject(dataString, ClipSharedStory::class.java)
        } catch (e: Exception) {
            dismissAllowingStateLoss()
            return
        }

        view.findViewById<View>(R.id.close).setOnClickListener(this::dismissOnClick)

        // The cover URL asks for the pixel size of cover_size_90, resolved through the application
        // context.
        view.findViewById<SimpleDraweeView>(R.id.cover_view).setImageURI(
            CoverUrlBuilder.build(
                storyComposite.collection.coverUuid, CoverUrlBuilder.sizeOf(
                    ViewUtil.getDimensionPixelSize(App.context, R.dimen.cover_size_90)
                )
            )
        )
        view.findViewById<TextView>(R.id.text_view).text = "《${storyComposite.collection.name}》"
        view.findViewById<TextView>(R.id.done).setOnClickListener { jumpToStory(storyComposite, it) }
    }

    private fun dismissOnClick(view: View) {
        // dismissAllowingStateLoss is used on every path, so dismissing does not throw after the
        // host's state has been saved.
        dismissAllowingStateLoss()
    }

    private fun jumpToStory(storyComposite: ClipSharedStory, view: View) {
        StoryJumpHelper.startStory(requireActivity(), storyComposite)

        dismissAllowingStateLoss()
    }
}
