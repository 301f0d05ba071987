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
