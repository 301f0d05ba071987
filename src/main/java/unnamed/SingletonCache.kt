/*
 * Process-wide singleton holding one insertion-ordered map of arbitrary keys and values, created
 * lazily under double-checked locking on the companion.
 */
package unnamed

/**
 * 单例缓存
 */
class SingletonCache private constructor() {
    val cache = LinkedHashMap<Any, Any>()

    companion object {
        @Volatile
        private var instance: SingletonCache? = null
        fun getInstance(): SingletonCache = instance ?: synchronized(this) {
            instance ?: SingletonCache().also { instance = it }
        }
    }
}
