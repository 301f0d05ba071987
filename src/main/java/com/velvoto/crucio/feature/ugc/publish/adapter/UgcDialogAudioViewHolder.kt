/*
 * Binds one audio dialog row. bind sets the hug badge, character name and avatar, then delegates
 * to bindAuthor and bindAudio, wires the bubble click, and finally colors the texts and bubble for
 * the given theme. Subclasses only supply concrete views through the abstract getters. The audio
 * button shows the PlaybackManager state at the moment of binding, and every tap goes out through
 * the nullable DialogItemCallback, doing nothing when it is null.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.PlaybackManager
import com.velvoto.crucio.feature.ugc.publish.adapter.UgcDialog2Adapter.DialogItemBinder
import com.velvoto.crucio.feature.ugc.publish.adapter.DialogItemCallback
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemes.ColorPicker
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemes.IconColorHelper
import com.velvoto.crucio.feature.ugc.publish.tools.ColorThemes.TextColorHelper
import screen.ScreenUtils as ResourceUtils
import li.etc.media.widget.audioplayer.AudioPlayerButton
import li.etc.skywidget.button.SkyStateImageView
import model.DialogComposite
import units.Dp
import app.media.AudioInfo

abstract class UgcDialogAudioViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root), DialogItemBinder {

    /**
     * Read once per holder from a dimension resource and passed to the URL builder, so the
     * character avatar is requested at this pixel size.
     */
    private val avatarSize = ResourceUtils.getDimensionPixelSize(App.context, R.dimen.character_avatar_ugc2)

    /**
     * 12dp in pixels, passed along with the author avatar UUID when building its URL.
     */
    private val cornerRadius = Dp.toPx(12)

    abstract fun getBadgeView(): View

    abstract fun getCharacterAvatar(): SimpleDraweeView

    abstract fun getCharacterName(): TextView

    abstract fun getAudioButton(): AudioPlayerButton

    abstract fun getAuthorAvatar(): SimpleDraweeView

    abstract fun getAuthorName(): TextView

    abstract fun getBubbleView(): SkyStateImageView

    override fun bind(dialogComposite: DialogComposite, isSame: Boolean, colorTheme: ColorTheme, dialogItemCallback: DialogItemCallback?) {
        // The badge shows only when hugStatus is exactly true; false and null both hide it.
        getBadgeView().visibility = if (dialogComposite.dialog.hugStatus == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        getCharacterName().text = dialogComposite.character.name
        getCharacterAvatar().setImageURI(ApiUrl.Image.getCharacterAvatarUrl(dialogComposite.character.avatarUrl, avatarSize))

        bindAuthor(dialogComposite, isSame)
        bindAudio(getAudioButton(), dialogComposite.dialog.audio, dialogItemCallback)
        // The callback gets the audio button, not the tapped bubble, together with this row's
        // data.
        getBubbleView().setOnClickListener {
            dialogItemCallback?.onBubbleClick(getAudioButton(), dialogComposite)
        }

        // The theme is reapplied on every bind, so a recycled holder takes the colors passed in
        // now.
        binding.root.context.applyColorTheme(colorTheme)
    }

    private fun Context.applyColorTheme(colorTheme: ColorTheme) {
        // 角色名
        getCharacterName().apply {
            setTextColor(TextColorHelper.getTextColor(context, colorTheme))
            setShadowLayer(1f, 0f, 0f, TextColorHelper.getShadowColor(colorTheme))
        }

        // 气泡
        getBubbleView().apply {
            // The bubble gets a normal and a pressed color, then a tint list built from the same
            // theme.
            changeColorInt(
                IconColorHelper.getNormalColor(colorTheme),
                IconColorHelper.getPressedColor(colorTheme)
            )
        }
        ImageViewCompat.setImageTintList(getBubbleView(), IconColorHelper.getTintList(this, colorTheme))

        // 用户名
        getAuthorName().apply {
            // The author name takes its color from ColorPicker rather than TextColorHelper, but
            // shares the radius-1, zero-offset shadow.
            setTextColor(ColorPicker.getTextColor(colorTheme))
            setShadowLayer(1f, 0f, 0f, TextColorHelper.getShadowColor(colorTheme))
        }
    }

    /**
     * When isSameAuthor is true both author views are hidden; the avatar and name are only loaded
     * when shown.
     */
    override fun bindAuthor(composite: DialogComposite, isSameAuthor: Boolean) {
        getAuthorAvatar().visibility = if (!isSameAuthor) {
            View.VISIBLE
        } else {
            View.GONE
        }
        getAuthorName().visibility = if (!isSameAuthor) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (!isSameAuthor) {
            getAuthorAvatar().setImageURI(ApiUrl.Image.getAvatarUrl(composite.author.avatarUuid, cornerRadius))

            getAuthorName().text = App.context.getString(R.string.ugc_author_name_format, composite.author.name)
        }
    }

    fun bindAudio(audioView: AudioPlayerButton, audio: AudioInfo?, dialogItemCallback: DialogItemCallback?) {
        // With no audio the button is hidden, reset to idle and its click listener cleared, so
        // nothing from the last row this holder showed remains.
        if (audio == null) {
            audioView.visibility = View.GONE
            audioView.showIdle()
            audioView.setOnClickListener(null)
            return
        }
        audioView.visibility = View.VISIBLE
        audioView.duration = audio.duration

        // No playing info, or a different uuid, means idle. A matching uuid with state 1 shows
        // playing, and any other state shows pending.
        val playbackInfo = PlaybackManager.getPlayingInfo()
        if (playbackInfo == null || audio.uuid != playbackInfo.uuid) {
            audioView.showIdle()
        } else if (playbackInfo.state == 1) {
            audioView.showPlaying()
        } else {
            audioView.showPending()
        }

        // Rebuilt on each bind so the listener captures this row's audio rather than one from an
        // earlier binding.
        audioView.setOnClickListener {
            dialogItemCallback?.onAudioClick(audio)
        }
    }
}
