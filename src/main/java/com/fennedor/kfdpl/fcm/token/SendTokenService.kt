/*
 * Posts the stored push id as JSON to the server's tokens endpoint on the IntentService worker
 * thread. On success it records the send time, so the next send waits fourteen days.
 * startServiceIfNeeded compares that time against the delay, while startService starts the service
 * unconditionally.
 */
package com.fennedor.kfdpl.fcm.token

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.fennedor.kfdpl.fcm.Constants
import com.fennedor.kfdpl.fcm.shared.NotificationSharedPreferences

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class SendTokenService : IntentService(SendTokenService::class.java.simpleName) {

    override fun onHandleIntent(intent: Intent?) {
        // An empty push id, including the "" default when none was saved, ends the work without a
        // request.
        if (TextUtils.isEmpty(token.token)) {
            return
        }
        val url = Constants.SERVER + "tokens"
        // Gson serializes Token's fields by reflection, so the body carries both token and id.
        val json = Gson().toJson(token)
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        val request = Request.Builder().url(url).cacheControl(CacheControl.FORCE_NETWORK).post(body).build()
        val client = OkHttpClient.Builder()
        client.readTimeout(15, TimeUnit.SECONDS)
        client.connectTimeout(20, TimeUnit.SECONDS)
        try {
            val response = client.build().newCall(request).execute()
            if (response.isSuccessful) {
                NotificationSharedPreferences.getInstance(this).setSentPushId(System.currentTimeMillis())
            } else {
                // A non-2xx reply is logged to Crashlytics with its status code and leaves the
                // send time unchanged, so the next check starts the service again.
                Crashlytics.logException(IllegalStateException(response.code().toString()))
            }
            response.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private val token: Token
        get() {
            val pushId = NotificationSharedPreferences.getInstance(this).pushId ?: throw NullPointerException()
            return Token(pushId)
        }

    companion object {
        private val DELAY = TimeUnit.DAYS.toMillis(14)
        fun startServiceIfNeeded(context: Context) {
            val preferences = NotificationSharedPreferences.getInstance(context)
            // For example, if nothing was ever sent, 0 + 1,209,600,000 ms is below the current
            // time, so the service starts.
            if (preferences.getTimeSentPushId() + DELAY < System.currentTimeMillis()) {
                startService(context)
            }
        }

        fun startService(context: Context) {
            val intent = Intent(context, SendTokenService::class.java)
            context.startService(intent)
        }
    }
}
