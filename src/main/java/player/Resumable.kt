package player

/**
 * 通用接口，恢复
 */
interface Resumable {
    /**
     * 恢复
     */
    fun resume()
}
