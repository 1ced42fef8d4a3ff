/*
 * Builds and posts notifications on the primary channel, either at once or later through an
 * AlarmManager alarm. Creating a Notifier fetches the NotificationManager and, on Android O and
 * above, registers the channel, so every notification built afterwards has a channel to post to.
 * Each show path wraps its Intent in an activity PendingIntent. It passes that to a builder that
 * sets the icons, text, big-text style and auto-cancel, then posts under the given id. Reusing an
 * id replaces the earlier notification, and cancelNotification removes it.
 */
package com.fennedor.kfdpl.fcm.notification

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.support.v4.app.NotificationCompat

import com.fennedor.kfdpl.R

import java.util.Random

private const val PRIMARY_CHANNEL_ID = "primary channel"

private const val CHANNEL_NAME = "channel primary"
private const val KEY_NOTIFICATION_TITLE = "title"
private const val KEY_NOTIFICATION_CONTENT = "content"

class Notifier(context: Context) {

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this is set
     * before createNotificationChannel uses it.
     */
    private val notificationManager = getNotificationManager(context)

    init {
        createNotificationChannel()
    }

    /**
     * Stores title and content on the given Intent under the title and content keys.
     */
    fun putExtraToIntent(intent: Intent, id: String, title: String, content: String) {
        intent.putExtra(KEY_NOTIFICATION_TITLE, title)
        intent.putExtra(KEY_NOTIFICATION_CONTENT, content)
    }

    fun showDelayedNotification(context: Context, timeInMilliseconds: Long, intent: Intent) {
        // Times already in the past are dropped without scheduling. For example, with the clock at
        // 1000 ms, a time of 999 schedules nothing, while 1000 is scheduled.
        if (System.currentTimeMillis() <= timeInMilliseconds) {
            try {
                // Use AlarmManager to fire the intent at the given time
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // A random request code keeps separate delayed notifications from sharing one
                // PendingIntent. Otherwise FLAG_UPDATE_CURRENT would overwrite the extras of an
                // earlier pending alarm with a matching intent.
                val pendingNotificationIntent = getPendingIntent(context, Random().nextInt(), intent)

                // Schedule the alarm with all needed parameters
                alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMilliseconds, pendingNotificationIntent)

            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Builds and shows an immediate notification
     */
    fun showNotification(context: Context, data: NotificationData, largeIcon: Bitmap) {
        // The deep link becomes an ACTION_VIEW intent, so tapping the notification opens whatever
        // activity handles that URI.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data.deepLink))
        showNotification(context, data.id, data.title, data.content, intent, largeIcon)
    }

    fun showNotification(context: Context, notificationId: Int, title: String, content: String, intent: Intent) {
        val pendingNotificationIntent = getPendingIntent(context, notificationId, intent)
        val builder = createNotificationBuilder(context, pendingNotificationIntent, title, content)
        notificationManager.notify(notificationId, builder.build())
    }

    private fun showNotification(context: Context, notificationId: Int, title: String, content: String, intent: Intent, largeIcon: Bitmap) {
        val pendingNotificationIntent = getPendingIntent(context, notificationId, intent)
        val builder = createNotificationBuilder(context, pendingNotificationIntent, title, content, largeIcon)
        notificationManager.notify(notificationId, builder.build())
    }

    private fun getPendingIntent(context: Context, requestCode: Int, notificationIntent: Intent): PendingIntent {
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per matching intent and request code, and
        // replaces its extras with the newest ones.
        return PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun getNotificationManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private fun createNotificationBuilder(context: Context, pendingIntent: PendingIntent?, title: String, content: String): NotificationCompat.Builder {
        // The launcher icon serves as the large icon when the caller supplies none.
        val largeIcon = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)

        return createNotificationBuilder(context,pendingIntent, title, content, largeIcon)
    }

    private fun createNotificationBuilder(context: Context, pendingIntent: PendingIntent?, title: String, content: String, largeIcon: Bitmap): NotificationCompat.Builder {

        return NotificationCompat.Builder(context, PRIMARY_CHANNEL_ID)
                .setSmallIcon(R.mipmap.star_white)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText(content))
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from Android O. Creating a channel whose id already
        // exists does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(PRIMARY_CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)

            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    fun cancelNotification(notificationId: Int) {
        notificationManager.cancel(notificationId)
    }
}
