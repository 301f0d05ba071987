package app.runner

/**
 * Marks a type that can be scheduled; RunnerRegistrar extends it and adds register.
 */
interface Schedulable
