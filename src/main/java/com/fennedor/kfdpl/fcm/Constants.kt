package com.fennedor.kfdpl.fcm

object Constants {
    const val MATEBY_PACKAGE = "com.mateby"
    /**
     * Subscribed to on token refresh; also accepted as a message sender.
     */
    const val TOPIC_MATEBY_APP = "matebyapp"
    /**
     * The token server; the setting kfd.token.server points it elsewhere, such as a stand-in on
     * this machine.
     */
    val SERVER: String = System.getProperty("kfd.token.server", "http://203.0.113.10:9000/")
}
