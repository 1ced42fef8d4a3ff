/*
 * Handles a broadcast by looking up an Intent stored under the extra_intent key and logging an
 * error when none is present; any exception raised during that lookup is caught and dropped.
 */
package com.fennedor.kfdpl.fcm.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class NotificationAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "onReceive")
        try {
            val intentToSend = intent.getParcelableExtra<Intent>(EXTRA_INTENT)
            if (intentToSend == null) {
                Log.e(TAG, "No intent!")
            }
        } catch (ignored: Exception) {
        }

    }


    companion object {

        val TAG = NotificationAlarmReceiver::class.java.simpleName
        val EXTRA_INTENT = "extra_intent"
    }
}
