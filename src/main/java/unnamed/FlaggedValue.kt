/*
 * Holds an integer value with a boolean flag that defaults to false.
 */
package unnamed

class FlaggedValue(val value: Int, val enabled: Boolean = false)
