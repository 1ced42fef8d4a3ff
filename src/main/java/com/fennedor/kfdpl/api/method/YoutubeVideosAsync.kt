/*
 * Fetches video search results from the YouTube service through the shared Communication instance.
 * The blocking execute() runs on RequestAsync's background thread, and its outcome reaches the
 * callback.
 */
package com.fennedor.kfdpl.api.method

import com.fennedor.kfdpl.api.async.Callback
import com.fennedor.kfdpl.api.async.RequestAsync
import com.fennedor.kfdpl.api.communication.Communication
import com.fennedor.kfdpl.kfd.model.VideoList

import retrofit2.Response

/**
 * Asynchronous class to get videos from API.
 */
class YoutubeVideosAsync(callback: Callback<VideoList>?) : RequestAsync<VideoList, Void>(callback) {

    override fun executeInBackground(params: Void?): Response<VideoList> {
        return Communication.instance.youtubeService.videos.execute()

    }
}
