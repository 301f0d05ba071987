@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.foundation.text.input.internal.IntIntervalTree
import androidx.compose.foundation.text.input.internal.Node

/**
 * Calls for Java callers that Java can't spell: members that take or return Kotlin value classes
 * (Node, ULong, UShort) have mangled JVM names.
 */
object ValueClassCalls {
    /** The index of the parent of the node at [node] in [tree]. */
    @JvmStatic
    fun parentIndex(tree: IntIntervalTree<*>, node: Int): Int = with(tree) { Node(node).parent.index }

    /** The index of the left child of the node at [node] in [tree]. */
    @JvmStatic
    fun leftIndex(tree: IntIntervalTree<*>, node: Int): Int = with(tree) { Node(node).left.index }

    /** The raw bits of an unsigned long, boxed as a ULong for a generic callback. */
    @JvmStatic
    fun boxULong(value: Long): Any = value.toULong()

    /** The raw bits of an unsigned short, boxed as a UShort for a generic callback. */
    @JvmStatic
    fun boxUShort(value: Short): Any = value.toUShort()
}
