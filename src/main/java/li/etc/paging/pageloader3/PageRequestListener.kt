/*
 * Callback interface through which a page is requested by a nullable cursor.
 */
package li.etc.paging.pageloader3

interface PageRequestListener {
    /**
     * Implementations must accept a null cursor.
     */
    fun requestPage(cursor: String?)
}
