package unnamed

import java.lang.reflect.InvocationTargetException

/**
 * Builds an object of a library class that the merged lambda classes had named by a short name
 * the served jar does not have: bound late by the name as written, as callLibraryLambda binds a
 * lambda body.
 */
internal fun newLibraryObject(owner: String): Any {
    val constructor = Class.forName(owner).getDeclaredConstructor()
    constructor.isAccessible = true
    try {
        return constructor.newInstance()
    } catch (e: InvocationTargetException) {
        throw e.cause ?: e
    }
}

/**
 * The same for a class whose constructor takes arguments (a lambda class built with its captured
 * values): the constructor with as many parameters as [args] is used, the arguments in its order.
 */
internal fun newLibraryObject(owner: String, vararg args: Any?): Any {
    val constructor = Class.forName(owner).declaredConstructors.first { it.parameterCount == args.size }
    constructor.isAccessible = true
    try {
        return constructor.newInstance(*args)
    } catch (e: InvocationTargetException) {
        throw e.cause ?: e
    }
}
