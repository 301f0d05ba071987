/*
 * Declares a string-keyed store of untyped extras with caller-typed put and get.
 */
package extras

interface Extras {
    fun <E> put(key: String, value: E)

    fun putAllExtras(extras: Map<String, Any>)

    fun <E> getExtra(key: String): E?

    fun getExtras(): Map<String, Any>
}
