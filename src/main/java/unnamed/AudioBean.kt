/*
 * Models an audio clip as a serializable value compared by uuid, duration and url, with an id that
 * prefers the uuid.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.meida.AudioBean")
class AudioBean(val uuid: String = "", val duration: Long = 0, val url: String = "") {
    // Falls back to the url when no uuid is set
    val uniqueId: String = if (uuid.isEmpty()) {
        // For example, uuid "" with url "a.mp3" yields "a.mp3".
        url
    } else {
        uuid
    }

    /**
     * uniqueId is skipped because it derives from uuid and url.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioBean) return false
        if (uuid != other.uuid) return false
        if (duration != other.duration) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash uses the same three fields as equals, so equal beans hash alike.
        var result = uuid.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "AudioBean(uuid=$uuid, duration=$duration, url=$url)"
    }
}
