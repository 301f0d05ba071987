package ki

import com.velvoto.crucio.recycler.paging.PageLoader3

/** The list screens' page loader, [PageLoader3], under the name these screens import. */
typealias PageLoader<T> = PageLoader3<T>
