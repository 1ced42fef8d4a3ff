package com.fennedor.kfdpl.fcm.notification

import android.app.IntentService
import android.content.Intent
import android.os.SystemClock
import android.util.Log

import com.squareup.picasso.Picasso

class NotificationIntentService : IntentService("test") {

    override fun onHandleIntent(intent: Intent?) {

        Log.d("###hash", "start")

        SystemClock.sleep(10000)

        Log.d("###hash", "finished")

        if (intent == null) throw NullPointerException()

        // This key must match NOTIFICATION_DATA, which startNotificationIntentService writes.
        val data = intent.getParcelableExtra<NotificationData>("notification_data")

        // Picasso's get() loads the bitmap synchronously, which is allowed here on the
        // IntentService worker thread.
        val largeIcon = Picasso.with(this).load(data.iconUrl).get()

        Notifier(this).showNotification(this, data, largeIcon)
    }
}
