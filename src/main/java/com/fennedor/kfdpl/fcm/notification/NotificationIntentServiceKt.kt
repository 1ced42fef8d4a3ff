@file:JvmName("NotificationIntentServiceKt")

package com.fennedor.kfdpl.fcm.notification

import android.content.Context
import android.content.Intent

/**
 * NotificationIntentService reads the data back under this same key.
 */
private const val NOTIFICATION_DATA = "notification_data"


/**
 * Starts the service that loads the icon and then shows the notification.
 */
fun Context.startNotificationIntentService(data: NotificationData) {
    val intent = Intent(this, NotificationIntentService::class.java)
    intent.putExtra(NOTIFICATION_DATA, data)

    startService(intent)
}
