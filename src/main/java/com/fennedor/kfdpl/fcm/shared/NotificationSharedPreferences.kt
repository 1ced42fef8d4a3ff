/*
 * Keeps notification state in one private preferences file, shared through a lazily made single
 * instance. It holds the push id, the time that id was last sent, and a set of disabled
 * notification ids stored as a JSON array under one key. The disabled set is read, changed and
 * rewritten whole on each call.
 */
package com.fennedor.kfdpl.fcm.shared

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class NotificationSharedPreferences private constructor(sharedPreferences: SharedPreferences) : BasePreference(sharedPreferences) {

    val pushId: String?
        get() = getString(KEY_PUSH_ID, "")

    fun setSentPushId(time: Long) {
        applyLong(KEY_SENT_PUSH_ID, time)
    }

    fun getTimeSentPushId(): Long {
        return getLong(KEY_SENT_PUSH_ID, 0)
    }

    fun disableNotificationId(notificationId: Int) {
        val typeToken = object : TypeToken<HashSet<Int>>() {
        }.type
        val gson = GsonBuilder().create()
        // With nothing stored yet, the default "[]" parses to an empty set. Adding an id that is
        // already present leaves the set unchanged.
        val disabledNotificationIds = gson.fromJson<HashSet<Int>>(getString(KEY, EMPTY_COLLECTION), typeToken)
        disabledNotificationIds.add(notificationId)
        applyString(KEY, gson.toJson(disabledNotificationIds))
    }

    fun isNotAvailable(notificationId: Int): Boolean {
        val json = getString(KEY, EMPTY_COLLECTION)
        val typeToken = object : TypeToken<HashSet<Int?>?>() {
        }.type
        val gson = GsonBuilder().create()
        val disabledNotificationIds = gson.fromJson<HashSet<Int>>(json, typeToken)
        // True only for ids added through disableNotificationId.
        return disabledNotificationIds.contains(notificationId)
    }

    fun setPushId(pushId: String?) {
        // A null pushId throws at the !! before anything is written.
        applyString(KEY_PUSH_ID, pushId!!)
    }

    companion object {
        private const val FILE_NAME = ".notificationss"
        private const val KEY = "id"
        private const val KEY_PUSH_ID = "KEY_PUSH_ID"
        private const val KEY_SENT_PUSH_ID = "KEY_SENT_PUSH_ID"
        private const val EMPTY_COLLECTION = "[]"
        private var instance: NotificationSharedPreferences? = null
        /**
         * The first call creates the instance, and later calls return that same instance whatever
         * context they pass.
         */
        fun getInstance(context: Context): NotificationSharedPreferences {
            if (instance == null) {
                val sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                instance = NotificationSharedPreferences(sharedPreferences)
            }
            return instance!!
        }
    }
}
