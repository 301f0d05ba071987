package li.etc.paging.common

/**
 * A page and its cursor as the repositories that build them call it.
 */
typealias PageComposite<T> = PagingData<T>
