package com.fennedor.kfdpl.fcm

object Constants {
    const val MATEBY_PACKAGE = "com.mateby"
    /**
     * Subscribed to on token refresh; also accepted as a message sender.
     */
    const val TOPIC_MATEBY_APP = "matebyapp"
    const val SERVER = "http://203.0.113.10:9000/"
}
