package app.paging.common

import unnamed.ValueHolder

/**
 * One loaded page as the repositories build it: the page's data, the cursor of the next page and
 * whether more pages follow. It is the holder the page loaders and adapters take.
 */
typealias PageResult<T> = ValueHolder<T>
