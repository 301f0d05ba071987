/*
 * Gathers form params, files and streams for a multipart request in synchronized or concurrent
 * containers. toString serializes only the params, as key=value pairs joined by "&" and not
 * encoded.
 */
package unnamed

import java.io.File
import java.io.InputStream
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class MultipartRequestBuilder {
    data class FileWrapper(val file: File, val contentType: String, val customFileName: String)

    data class StreamWrapper(val inputStream: InputStream, val name: String, val contentType: String, val autoClose: Boolean)

    val params: MutableList<Pair<String?, String?>> =
        Collections.synchronizedList(mutableListOf())
    val files = ConcurrentHashMap<String, FileWrapper>()
    val streams = ConcurrentHashMap<String, StreamWrapper>()

    fun addIntParam(key: String?, value: Int) {
        params.add(Pair(key, value.toString()))
    }

    fun addStringParam(key: String?, value: String?) {
        // A null key or value is dropped here. addIntParam keeps a null key, which toString prints
        // as "null".
        if (key == null || value == null) return
        params.add(Pair(key, value))
    }

    fun putFile(key: String, file: File) {
        // A missing file is skipped silently, and a repeated key replaces the earlier file.
        if (!file.exists()) return
        files[key] = FileWrapper(file, "application/octet-stream", "file")
    }

    override fun toString(): String {
        val sb = StringBuilder()
        params.forEach {
            // For params (a, 1) and (b, x), the result is "a=1&b=x".
            if (sb.isNotEmpty()) {
                sb.append("&")
            }

            sb.append(it.first).append("=").append(it.second)
        }
        return sb.toString()
    }

    companion object
}
