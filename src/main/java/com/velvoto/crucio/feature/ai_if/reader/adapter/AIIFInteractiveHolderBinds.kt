package com.velvoto.crucio.feature.ai_if.reader.adapter

import androidx.core.view.isVisible
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import unnamed.AiifChatAudioHelper
import unnamed.LargeImageCallback

// The binds AIIFInteractiveAdapter calls on its loading, aside and audio holders (the holders
// only expose their views).

/**
 * A failed option shows "加载失败" with the retry view; a pending one shows the spinner. The
 * adapter's callback has no retry entry, so the retry view gets no listener here.
 */
fun AIIFInteractiveLoadingViewHolder.bind(item: AIIFDialogModel.OptionDialogModel, callback: LargeImageCallback?) {
    binding.textView.isVisible = item.hasError
    if (item.hasError) {
        binding.textView.text = "加载失败"
    }
    binding.loadingView.isVisible = !item.hasError
    binding.reconnectView.isVisible = item.hasError
}

/** An option has no text yet and shows a loading text; other dialogs show their text. */
fun AIIFInteractiveAsideViewHolder.bind(item: AIIFDialogModel) {
    if (item is AIIFDialogModel.OptionDialogModel) {
        binding.textView.text = "加载中..."
        binding.arrowView.isVisible = false
    } else {
        binding.textView.text = item.text
        binding.arrowView.isVisible = item.isReply
    }
}

/**
 * Name, duration and play state of the dialog's audio; a click stops a playing or loading audio
 * and plays it otherwise, through the same helper the dialog list uses.
 */
fun AIIFInteractiveAudioViewHolder.bind(item: AIIFDialogModel.DialogSegment) {
    contentText.text = item.character.name
    infoText.text = formatAudioDuration(item.dialog.audio?.duration ?: 0L)
    when (item.playbackState) {
        SimpleAudioPlayer.State.Loading -> audioPlayerIcon.showLoading()
        SimpleAudioPlayer.State.Playing -> audioPlayerIcon.showPlaying()
        else -> audioPlayerIcon.showIdle()
    }
    cardContainer.setOnClickListener {
        when (AiifChatAudioHelper.getPlaybackState(item)) {
            SimpleAudioPlayer.State.Playing, SimpleAudioPlayer.State.Loading -> AiifChatAudioHelper.stop()
            else -> AiifChatAudioHelper.playAudioItem(item.dialog)
        }
    }
    readingIcon.isVisible = item.isReply
}

/** Under a minute only seconds (45"), otherwise minutes and seconds (2'05"); duration in ms. */
private fun formatAudioDuration(duration: Long): String {
    val dur = duration / 1000
    val second = (dur % 60).toInt()
    return if (duration < 60000L) {
        "${second}\""
    } else {
        "%1\$d'%2\$02d\"".format((dur / 60).toInt(), second)
    }
}
