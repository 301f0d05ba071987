/*
 * Wraps the default MMKV store as one object. It offers typed get and put helpers under two sets
 * of names that reach the same methods, plus named accessors for two AI switches and a read mode.
 * Every typed read takes a default that is returned for a missing key.
 */
package com.velvoto.crucio.instances

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

/**
 * 本地设置：
 */
object MmkvSettings {
    /**
     * Created on first use, so MMKV must already be initialized by then.
     */
    val mmkv: MMKV by lazy {
        MMKV.defaultMMKV()
    }

    /** The store itself, as the older screens read and write it. */
    val instance: MMKV get() = mmkv

    val profileKeys = arrayOf(
        "ticket",
        "profile_info_v2",
        "profile_balance_info",
        "profile_feature",
        "profile_setting"
    )

    /**
     * Deletes the key outright, so the next read returns the caller's default.
     */
    fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }

    fun isUgcAiAssistantEnabled(): Boolean {
        // Both AI switches read as on until a value has been written.
        return getBoolean2("ugc_ai_assistant", true)
    }

    fun setUgcAiAssistantEnabled(v: Boolean) {
        putBoolean2("ugc_ai_assistant", v)
    }

    fun isStoryAiChatEnabled(): Boolean {
        return getBoolean2("story_ai_chat", true)
    }

    fun setStoryAiChatEnabled(v: Boolean) {
        putBoolean2("story_ai_chat", v)
    }

    fun getStoryReadMode(): Int {
        // The read mode is 1 until it is set.
        return getInt2("story_read_mode_v3", 1)
    }

    fun setStoryReadMode(v: Int) {
        putInt2("story_read_mode_v3", v)
    }

    fun getBoolean2(key: String, defValue: Boolean): Boolean {
        return mmkv.getBoolean(key, defValue)
    }

    fun getInt2(key: String, defValue: Int): Int {
        return mmkv.getInt(key, defValue)
    }

    fun getLong2(key: String, defValue: Long): Long {
        return mmkv.getLong(key, defValue)
    }

    /**
     * Returns null when the key has never been written.
     */
    fun getString2(key: String): String? {
        return mmkv.getString(key, null)
    }

    /**
     * MMKV stores the value during the put call and returns itself as the editor, so callers need
     * not call apply or commit.
     */
    fun putBoolean2(key: String, value: Boolean): SharedPreferences.Editor {
        return mmkv.putBoolean(key, value)
    }

    fun putInt2(key: String, value: Int): SharedPreferences.Editor {
        return mmkv.putInt(key, value)
    }

    fun putLong2(key: String, value: Long): SharedPreferences.Editor {
        return mmkv.putLong(key, value)
    }

    fun putString2(key: String, value: String?): SharedPreferences.Editor {
        return mmkv.putString(key, value)
    }

    /** The same reads and writes under the names the other screens call them by. */
    fun getBoolean(key: String, defValue: Boolean): Boolean = getBoolean2(key, defValue)

    /**
     * Each of these forwards to its *2 counterpart, so changing a *2 method changes both sets.
     */
    fun getInt(key: String, defValue: Int): Int = getInt2(key, defValue)

    fun getLong(key: String, defValue: Long): Long = getLong2(key, defValue)

    fun getString(key: String): String? = getString2(key)

    fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor = putBoolean2(key, value)

    fun putInt(key: String, value: Int): SharedPreferences.Editor = putInt2(key, value)

    fun putLong(key: String, value: Long): SharedPreferences.Editor = putLong2(key, value)

    fun putString(key: String, value: String?): SharedPreferences.Editor = putString2(key, value)
}
