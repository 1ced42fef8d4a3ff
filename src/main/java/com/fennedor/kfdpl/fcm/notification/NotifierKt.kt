@file:JvmName("NotifierKt")

package com.fennedor.kfdpl.fcm.notification

/**
 * These values repeat the literals Notifier uses for the channel and the extra keys.
 */
private const val PRIMARY_CHANNEL_ID = "primary channel"

private const val CHANNEL_NAME = "channel primary"
private const val KEY_NOTIFICATION_TITLE = "title"
private const val KEY_NOTIFICATION_CONTENT = "content"
