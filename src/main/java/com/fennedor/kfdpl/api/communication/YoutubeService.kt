package com.fennedor.kfdpl.api.communication

import com.fennedor.kfdpl.kfd.model.VideoList

import retrofit2.Call
import retrofit2.http.GET

/**
 * API service declaration for YouTube calls.
 */
interface YoutubeService {

    /**
     * Fixed query: the snippet part of up to 20 search results for one channel.
     */
    @get:GET("search?part=snippet&channelId=YOUR_CHANNEL_ID&maxResults=20&key=YOUR_API_KEY")
    val videos: Call<VideoList>

    companion object {
        /** The setting kfd.youtube.url points it elsewhere, such as a stand-in on this machine. */
        val BASE_URL: String = System.getProperty("kfd.youtube.url", "https://www.googleapis.com/youtube/v3/")
    }
}
