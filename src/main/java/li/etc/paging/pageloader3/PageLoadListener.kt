/*
 * Single callback that receives a nullable string cursor for loading a page.
 */
package li.etc.paging.pageloader3

interface PageLoadListener {
    fun onLoadPage(cursor: String?)
}
