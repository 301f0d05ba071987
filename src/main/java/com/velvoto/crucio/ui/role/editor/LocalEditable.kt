/*
 * Defines a map-like editable type built on fastjson's JSONObject, which is a String-keyed map.
 * Every overridden read or remove member only forwards to the superclass and returns its result
 * unchanged. Instances therefore store and return values exactly as a plain JSONObject does.
 */
package com.velvoto.crucio.ui.role.editor

import com.alibaba.fastjson.JSONObject

class LocalEditable : JSONObject() {

    override val keys: MutableSet<String>
        get() = super.keys

    override val size: Int
        get() = super.size

    override val values: MutableCollection<Any>
        get() = super.values

    override fun containsKey(key: String): Boolean {
        return super.containsKey(key)
    }

    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() = super.entries

    override fun get(key: String): Any? {
        return super.get(key)
    }

    /**
     * A key that is missing yields defaultValue, but a key mapped to null still yields null,
     * following the standard Map contract.
     */
    override fun getOrDefault(key: String, defaultValue: Any): Any? {
        return super.getOrDefault(key, defaultValue)
    }

    override fun remove(key: String): Any? {
        return super.remove(key)
    }

    override fun remove(key: String, value: Any): Boolean {
        return super.remove(key, value)
    }

}
