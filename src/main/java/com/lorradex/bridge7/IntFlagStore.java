/*
 * Declares four operations, each taking an int key as its first argument.
 */
package com.lorradex.bridge7;

public interface IntFlagStore {
    int getKeyValue(int key, int flag);

    void removeKey(int key);

    boolean compareAndSetFlag(int key, int flag1, boolean flag2);

    void putKeyFlag(int key, int flag, boolean fullscreen);
}
