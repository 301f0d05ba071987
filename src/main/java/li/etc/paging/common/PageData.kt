package li.etc.paging.common

/** A page of data with its next cursor and whether more pages follow, as PageLoaderAdapter.submitData takes it. */
typealias PageData<T> = unnamed.ValueHolder<T>
