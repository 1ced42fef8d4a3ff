/*
 * Wraps a SharedPreferences store with typed read and write helpers for subclasses. Reads go
 * straight to the store, while each write takes a fresh editor, changes one key and applies it at
 * once, so writes are never batched.
 */
package com.fennedor.kfdpl.fcm.shared

import android.content.SharedPreferences

abstract class BasePreference(private val sharedPreferences: SharedPreferences) {

    protected fun getInt(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    protected fun applyInt(key: String, value: Int) {
        editor.putInt(key, value).apply()
    }

    protected fun getString(key: String, defaultValue: String): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    protected fun applyString(key: String, value: String) {
        editor.putString(key, value).apply()
    }

    protected fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    protected fun applyBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    protected fun getLong(key: String, defaultValue: Long): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    protected fun applyLong(key: String, value: Long) {
        editor.putLong(key, value).apply()
    }

    protected operator fun contains(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    protected fun remove(key: String) {
        editor.remove(key).apply()
    }

    /**
     * Public, unlike the other helpers, and removes every key in the store, not only the keys a
     * subclass defines.
     */
    fun clear() {
        editor.clear().apply()
    }

    /**
     * Recomputed on each access, so every call gets a new editor. Apply updates memory at once and
     * writes to disk in the background.
     */
    private val editor: SharedPreferences.Editor
        get() = sharedPreferences.edit()
}
