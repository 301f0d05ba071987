package unnamed

/** Reads a decoded response payload as its UTF-8 text (gunzipped first when it still is gzipped). */
fun ByteArray.toText(): String = FileUtils.toText(this)
