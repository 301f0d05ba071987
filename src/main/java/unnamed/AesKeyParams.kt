package unnamed

/**
 * What an AES key is derived from: the PBE digest name, its iteration count, the key length in
 * bytes, and the salt, mask, prefix and suffix as hex text.
 */
class AesKeyParams(
    val algorithm: String,
    val iterationCount: Int,
    val keyLength: Int,
    val salt: String,
    val mask: String,
    val prefix: String,
    val suffix: String,
)
