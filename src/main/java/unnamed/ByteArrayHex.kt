package unnamed

/** Two lower-case hex digits per byte, as SignatureInterceptor writes its hashes and signature. */
fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }
