package li.etc.paging.common

/**
 * A page and its cursor as the live screens' repositories call it.
 */
typealias PagingResult<T> = PagingData<T>
