/*
 * Sends AudioPlay events with the audio URL. The two methods differ only in tying the audio to a
 * dialog comment (dialog_comment_uuid) or to a dialog (dialog_uuid).
 */
package analytics2

import com.alibaba.fastjson.JSONObject
import li.etc.unicorn.UnicornAnalytics

/**
 * 音频播放 UniEx 埋点
 */
object AudioTrack {

    fun trackPlayInComment(audioUrl: String, dialogCommentUuid: String) {
        val properties = JSONObject()
        properties["audio_url"] = audioUrl
        properties["dialog_comment_uuid"] = dialogCommentUuid

        UnicornAnalytics.getSharedInstance().track("AudioPlay", properties)
    }

    fun trackPlay(audioUrl: String, dialogUuid: String) {
        val properties = JSONObject()
        properties["audio_url"] = audioUrl
        properties["dialog_uuid"] = dialogUuid

        UnicornAnalytics.getSharedInstance().track("AudioPlay", properties)
    }
}
