/*
 * Plays one YouTube video. startYoutubeActivity passes a title and a link as extras, and onCreate
 * shows the title and starts the player fragment with this activity as listener. Once it is ready,
 * onInitializationSuccess cues the link.
 */
package com.fennedor.kfdpl.kfd.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.TextView

import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerFragment
import com.fennedor.kfdpl.R

private const val API_KEY = "YOUR_YOUTUBE_API_KEY"

private const val EXTRA_TITLE = "title"

private const val EXTRA_LINK = "link"

fun Fragment.startYoutubeActivity(title: String, link: String) {
    val intent = Intent(context, YoutubeActivity::class.java)
    intent.putExtra(EXTRA_TITLE, title)
    intent.putExtra(EXTRA_LINK, link)
    startActivity(intent)
}

class YoutubeActivity : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_youtube)

        val title = intent.getStringExtra(EXTRA_TITLE)
        val textTitle = findViewById<TextView>(R.id.textYoutubeTitle)
        textTitle.text = title

        // The framework fragmentManager is used because YouTubePlayerFragment is a framework
        // Fragment, not a support one.
        val youTubePlayerFragment = fragmentManager.findFragmentById(R.id.youtube_fragment) as YouTubePlayerFragment

        youTubePlayerFragment
                .initialize(API_KEY, this)
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider, errorReason: YouTubeInitializationResult) {
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, youTubePlayer: YouTubePlayer, wasRestored: Boolean) {
        // A player restored from saved state keeps its video, so the link is cued only on a fresh
        // start.
        if (!wasRestored) {
            val video = intent.getStringExtra(EXTRA_LINK)
            youTubePlayer.setFullscreen(true)
            // cueVideo takes a video ID and loads it without starting playback, so the link extra
            // must hold an ID.
            youTubePlayer.cueVideo(video)
        }
    }
}
