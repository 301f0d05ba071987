package com.lorradex.task;

/**
 * A Runnable that carries a name for the thread pools that run it; subclasses supply run().
 */
public abstract class NamedTask implements Runnable {
    public final String name;

    public NamedTask(String name) {
        this.name = name;
    }
}
