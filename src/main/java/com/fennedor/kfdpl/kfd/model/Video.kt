/*
 * Flattens one video entry: the private nested id and snippet objects are read only through three
 * getters for the id, title and thumbnail URL.
 */
package com.fennedor.kfdpl.kfd.model

class Video {
    private var id: VideoId? = null
    private var snippet: VideoSnippet? = null

    /**
     * Returns the bare videoId, not a full link; throws if id is null.
     */
    val videoUrl: String?
        get() = id!!.videoId

    val title: String?
        get() = snippet!!.title

    /**
     * Throws NullPointerException if snippet, thumbnails or high is null.
     */
    val imageUrl: String?
        get() = snippet!!.thumbnails!!.high!!.url

    private inner class VideoId {
        var videoId: String? = null
    }

    private inner class VideoSnippet {
        var title: String? = null
        var thumbnails: Thumbnails? = null
    }

    private inner class Thumbnails {
        var high: High? = null
    }

    private inner class High {
        var url: String? = null
    }
}
