package http

import java.io.File
import java.io.InputStream
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class RequestParams {

    companion object {
        private const val CONTENT_TYPE_OCTET_STREAM = "application/octet-stream"
    }

    /**
     * Form fields are a list, so repeated keys are all kept. File and stream parts are keyed maps,
     * so adding under an existing key replaces the earlier part.
     */
    private val formFields = Collections.synchronizedList(ArrayList<Pair<String, String>>())
    private val fileParts = ConcurrentHashMap<String, FileWrapper>()
    private val streamParts = ConcurrentHashMap<String, StreamWrapper>()

    /**
     * These getters return the live collections, not copies.
     */
    fun getFileParts(): ConcurrentHashMap<String, FileWrapper> {
        return fileParts
    }

    fun getStreamParts(): ConcurrentHashMap<String, StreamWrapper> {
        return streamParts
    }

    fun getFields(): List<Pair<String, String>> {
        return formFields
    }

    fun isEmpty(): Boolean {
        return formFields.isEmpty()
                && fileParts.isEmpty()
                && streamParts.isEmpty()
    }

    /**
     * @param key   the key name for the new param.
     * @param value the value int the new param.
     */
    fun addInt(key: String?, value: Int) {
        // A null key drops the value without any error.
        key?.let { formFields.add(Pair(key, value.toString())) }
    }

    /**
     * @param key   the key name for the new param.
     * @param value the value long the new param.
     */
    fun addLong(key: String?, value: Long) {
        key?.let { formFields.add(Pair(key, value.toString())) }
    }

    /**
     * @param key   the key name for the new param.
     * @param file  the file to add.
     * @param contentType the content type of the file, eg. application/json
     * @param customFileName file name will be used instead of file name
     */
    @JvmOverloads
    fun addFile(key: String?, file: File?, contentType: String? = null, customFileName: String? = null) {
        // A null key, null file or nonexistent file is ignored. The part defaults to
        // application/octet-stream and the file name "file".
        if (file == null || !file.exists() || key == null) return

        fileParts[key] = FileWrapper(
            file,
            contentType ?: CONTENT_TYPE_OCTET_STREAM,
            customFileName ?: "file"
        )
    }

    /**
     * @param key   the key name for the new param.
     * @param value the value string for the new param.
     */
    fun addString(key: String?, value: String?) {
        if (key == null || value == null) return

        formFields.add(Pair(key, value))
    }

    data class StreamWrapper(
        val inputStream: InputStream,
        val name: String,
        val contentType: String,
        val autoClose: Boolean
    )
    
    data class FileWrapper(
        val file: File,
        val contentType: String,
        val customFileName: String
    )

    /**
     * A flat object of form fields, then file parts by the file's own name (not customFileName),
     * then stream parts by name.
     */
    fun toJson(): String {
        val builder = StringBuilder()
        builder.append("{")
        formFields.forEach {
            builder.append("\"${it.first}\":\"${it.second}\"")
            builder.append(",")
        }
        fileParts.forEach {
            builder.append("\"${it.key}\":\"${it.value.file.name}\"")
            builder.append(",")
        }
        streamParts.forEach {
            builder.append("\"${it.key}\":\"${it.value.name}\"")
            builder.append(",")
        }
        if (builder.length > 1) builder.setLength(builder.length - 1)
        return builder.append("}").toString()
    }

    /**
     * Form fields only, as unencoded key=value pairs joined with "&". For example, a=1&b=x.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        formFields.forEach {
            if (builder.isNotEmpty()) {
                builder.append("&")
            }
            builder.append(it.first)
            builder.append("=")
            builder.append(it.second)
        }
        return builder.toString()
    }
}
