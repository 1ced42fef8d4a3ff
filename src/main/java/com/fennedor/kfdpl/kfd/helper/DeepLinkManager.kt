package com.fennedor.kfdpl.kfd.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

object DeepLinkManager {
    private const val FEEDBACK_MAIL = "kontakt@shop.example"

    /**
     * Opens the app's store page, in the store app or else in the browser.
     */
    fun openGooglePlay(activity: Activity) {
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    /**
     * Opens a feedback e-mail to the authors.
     */
    fun sendMail(activity: Activity) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", FEEDBACK_MAIL, null))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Atlas ćwiczeń KFD.PL")
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
