package com.lorradex.filter;

/**
 * Copyable接口，标记可复制的对象。
 */
public interface Copyable extends Cloneable{
}
