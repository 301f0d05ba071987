/*
 * Accepts Runner instances for registration and is also Schedulable.
 */
package app.runner

interface RunnerRegistrar : Schedulable {
    fun register(runner: Runner)
}
