package li.etc.paging.common

/**
 * One page from a cursor-paged API: its [data], the [cursor] that asks for the next page, and
 * whether there is one.
 */
data class PagingData<T>(
    val data: T,
    val cursor: String?,
    val hasMore: Boolean
)
