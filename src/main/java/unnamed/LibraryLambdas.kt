package unnamed

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

/**
 * Calls a library's own lambda body by its real name: the library keeps it private, and the
 * merged lambda classes had called it under a short name the library does not have. The arguments
 * go in the lambda's parameter order; for a lambda that is an instance method the first argument
 * is the object it runs on.
 */
internal fun callLibraryLambda(owner: String, name: String, vararg args: Any?): Any? {
    val method = Class.forName(owner).declaredMethods.first { it.name == name }
    method.isAccessible = true
    try {
        return if (Modifier.isStatic(method.modifiers)) {
            method.invoke(null, *args)
        } else {
            method.invoke(args[0], *args.copyOfRange(1, args.size))
        }
    } catch (e: InvocationTargetException) {
        throw e.cause ?: e
    }
}

/**
 * Reads a chain of fields by their names as written, where a merged class's case reads fields of a
 * type declared nowhere and no code builds that case (bound late, as callLibraryLambda binds a body).
 */
internal fun readFieldByName(target: Any, vararg path: String): Any? {
    var value: Any? = target
    for (name in path) {
        val current = value ?: return null
        var type: Class<*>? = current.javaClass
        var field: java.lang.reflect.Field? = null
        while (type != null && field == null) {
            field = type.declaredFields.firstOrNull { it.name == name }
            type = type.superclass
        }
        field ?: throw NoSuchFieldException(name)
        field.isAccessible = true
        value = field.get(current)
    }
    return value
}
