package com.fennedor.kfdpl.kfd.activity

import android.content.Intent
import android.support.v4.app.Fragment

private const val API_KEY = "YOUR_YOUTUBE_API_KEY"

/**
 * YoutubeActivity reads these keys as the literals "title" and "link", so they must stay in step.
 */
private const val EXTRA_TITLE = "title"

private const val EXTRA_LINK = "link"

/**
 * link is passed to cueVideo, which expects a video id.
 */
fun Fragment.startYoutubeActivity(title: String, link: String) {
    val intent = Intent(context, YoutubeActivity::class.java)
    intent.putExtra(EXTRA_TITLE, title)
    intent.putExtra(EXTRA_LINK, link)
    startActivity(intent)
}
