/*
 * Handles a refreshed Firebase instance ID token. It stores the token and the current time in
 * NotificationSharedPreferences, subscribes to the shared topic, and then starts SendTokenService.
 * The companion's startService launches this service by explicit intent.
 */
package com.fennedor.kfdpl.fcm

import android.content.Context
import android.content.Intent
import android.util.Log

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import com.google.firebase.messaging.FirebaseMessaging
import com.fennedor.kfdpl.fcm.Constants.TOPIC_MATEBY_APP
import com.fennedor.kfdpl.fcm.shared.NotificationSharedPreferences
import com.fennedor.kfdpl.fcm.token.SendTokenService

class FirebaseRegistrationService : FirebaseInstanceIdService() {

    /**
     * A null token throws at the !! in the log call, before anything is stored. The token and
     * refresh time are saved before the topic subscription and before SendTokenService is started.
     */
    override fun onTokenRefresh() {
        val refreshedToken = FirebaseInstanceId.getInstance().token
        Log.d(TAG, "Push id: " + refreshedToken!!)
        val notificationSharedPreferences = NotificationSharedPreferences.getInstance(this)
        notificationSharedPreferences.setPushId(refreshedToken)
        notificationSharedPreferences.setSentPushId(System.currentTimeMillis())
        subscribeTopics()
        SendTokenService.startService(this)
    }

    private fun subscribeTopics() {
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_MATEBY_APP)
    }

    companion object {
        private val TAG = FirebaseRegistrationService::class.java.simpleName

        /**
         * Starts this service for the given context through an explicit intent.
         */
        fun startService(context: Context) {

            val intent = Intent(context, FirebaseRegistrationService::class.java)
            context.startService(intent)
        }
    }


}
