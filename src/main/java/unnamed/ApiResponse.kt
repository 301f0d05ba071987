package unnamed

data class ApiResponse(
    @JvmField val code: Int,
    @JvmField val message: String?,
    @JvmField val timestamp: Long,
    @JvmField val data: Any?
) {
    companion object {
        /**
         * Code used when none is supplied.
         */
        const val DEFAULT_CODE = 0
    }
}
