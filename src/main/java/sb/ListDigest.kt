package sb

import com.alibaba.fastjson.JSON
import java.security.MessageDigest

/**
 * A short fingerprint of a value's content (its JSON form), to tell whether a list fetched again
 * differs from the one already shown. Equal content gives an equal digest.
 */
object ListDigest {
    fun digest(value: Any?): String {
        val bytes = MessageDigest.getInstance("SHA-1").digest(JSON.toJSONString(value).toByteArray(Charsets.UTF_8))
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
