package unnamed

/** Turns a composite key (e.g. user uuid + collection uuid) into a fixed-length row id: the MD5 of its UTF-8 bytes, in hex. */
fun String.encodeKey(): String = md5().toHex()
