package unnamed

/**
 * The query of an API request URL, in the order the parameters were added. A null value is left
 * out, so the server sees the parameter as absent.
 */
class QueryParams {
    val params = LinkedHashMap<String, String>()

    fun put(key: String, value: String?) {
        value ?: return
        params[key] = value
    }

    fun putString(key: String, value: String?) = put(key, value)

    fun putInt(key: String, value: Int?) = put(key, value?.toString())

    fun addStringParam(key: String, value: String?) = put(key, value)

    fun addIntParam(key: String, value: Int?) = put(key, value?.toString())
}
