package com.fennedor.kfdpl.fcm.notification

import android.app.IntentService
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.util.Log

import com.fennedor.kfdpl.R
import com.squareup.picasso.Picasso
import java.io.IOException

class NotificationIntentService : IntentService("test") {

    override fun onHandleIntent(intent: Intent?) {

        Log.d("###hash", "start")

        SystemClock.sleep(10000)

        Log.d("###hash", "finished")

        if (intent == null) throw NullPointerException()

        // This key must match NOTIFICATION_DATA, which startNotificationIntentService writes.
        val data = intent.getParcelableExtra<NotificationData>("notification_data")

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
