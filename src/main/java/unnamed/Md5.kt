package unnamed

import java.security.MessageDigest

/**
 * The MD5 digest of the string's UTF-8 bytes; with toHex() it names cached files after their URL or id.
 */
fun String.md5(): ByteArray = MessageDigest.getInstance("md5").digest(toByteArray(Charsets.UTF_8))
