package com.fennedor.kfdpl.fcm.notification

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.util.Log

import com.fennedor.kfdpl.R
import com.squareup.picasso.Picasso
import java.io.IOException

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

class NotificationIntentService : IntentService("test") {

    override fun onHandleIntent(intent: Intent?) {

        Log.d("###hash", "start")

        SystemClock.sleep(10000)

        Log.d("###hash", "finished")

        if (intent == null) throw NullPointerException()

        val data = intent.getParcelableExtra<NotificationData>(NOTIFICATION_DATA)

        // Picasso's get() loads the bitmap synchronously, which is allowed here on the
        // IntentService worker thread. An icon that can't be downloaded gives way to the
        // launcher icon.
        val largeIcon = try {
            Picasso.with(this).load(data.iconUrl).get()
        } catch (e: IOException) {
            BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        }

        Notifier(this).showNotification(this, data, largeIcon)
    }
}
