package unnamed

import com.velvoto.crucio.recycler.paging.PageLoader3

/**
 * The page loader of the list screens (first page, next pages, footer state), which is
 * [PageLoader3]; the screens that make it without a type argument hold items of any type.
 */
typealias PageLoader = PageLoader3<Any?>
