/*
 * Declares one update action that takes no arguments and returns nothing.
 */
package app.runner

interface Runner {
    fun update()
}
