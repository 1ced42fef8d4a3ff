/*
 * Opens a URL through an ACTION_VIEW intent, returning false instead of throwing when starting it
 * fails, such as when no app can handle it.
 */
package com.fennedor.kfdpl.kfd.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object Util {
    fun openUrlWithBrowser(context: Context, url: String): Boolean {
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (exception: Exception) {
            false
        }

    }
}
