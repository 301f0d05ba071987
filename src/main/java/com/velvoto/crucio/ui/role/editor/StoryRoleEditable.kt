/*
 * Defines a map-like editable type built on JsonRequestParams. It overrides the read and remove
 * members of the map interface, and every override only returns the superclass result unchanged.
 * Instances therefore behave like the parent type and keep no state of their own.
 */
package com.velvoto.crucio.ui.role.editor

import com.velvoto.crucio.network.request.JsonRequestParams

/**
 * Adds no fields, so all entries live in the inherited JsonRequestParams map behaviour.
 */
class StoryRoleEditable : JsonRequestParams() {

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
