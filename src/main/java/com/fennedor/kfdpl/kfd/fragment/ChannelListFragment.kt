/*
 * Downloads a list of YouTube videos each time the fragment resumes and shows them in a
 * RecyclerView. One view slot is visible at a time: the list, the error text or the progress bar.
 * The callback sends success to showData and all three failure kinds to showError. Tapping a video
 * opens the YouTube screen with its title and url.
 */
package com.fennedor.kfdpl.kfd.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.api.async.Callback
import com.fennedor.kfdpl.api.method.YoutubeVideosAsync
import com.fennedor.kfdpl.kfd.activity.startYoutubeActivity
import com.fennedor.kfdpl.kfd.adapter.ChannelListAdapter
import com.fennedor.kfdpl.kfd.adapter.GenericClickListener
import com.fennedor.kfdpl.kfd.model.Video
import com.fennedor.kfdpl.kfd.model.VideoList

import java.io.IOException

import retrofit2.Response

class ChannelListFragment : Fragment(), GenericClickListener<Video> {

    /**
     * These views are set only in onCreateView; setVisibility, showError and showData dereference
     * them with !!, so they must run after the view exists.
     */
    private var recyclerView: RecyclerView? = null
    private var textViewError: TextView? = null
    private var progressBar: ProgressBar? = null
    private var adapter: ChannelListAdapter? = null

    /**
     * Every failure kind (an HTTP failure, a connection IOException or any other throwable) leads
     * to the same error state.
     */
    private val callback = object : Callback<VideoList> {

        override fun onSuccess(data: VideoList?) {
            showData(data)
        }

        override fun onFailed(response: Response<VideoList>) {
            showError()
        }

        override fun onConnectionException(exception: IOException) {
            showError()
        }

        override fun onException(exception: Throwable) {
            showError()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_list_view, container, false)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        textViewError = view.findViewById(R.id.textViewError)
        progressBar = view.findViewById(R.id.progressBar)
        // The adapter starts empty and gets its items later through setPlaylist in showData.
        adapter = ChannelListAdapter(activity!!, this)
        recyclerView!!.adapter = adapter
        recyclerView!!.layoutManager = LinearLayoutManager(context)

        return view
    }

    override fun onResume() {
        super.onResume()
        // A new request starts on every resume, so coming back to the fragment reloads the list.
        YoutubeVideosAsync(callback).execute()
    }

    override fun onClick(item: Video) {
        startYoutubeActivity(item.title!!, item.videoUrl!!)
    }

    /**
     * Argument order is list, error text, progress bar, each taking a View visibility constant.
     */
    private fun setVisibility(listViewVisibility: Int, textViewErrorVisibility: Int,
                              progressBarVisibility: Int) {
        recyclerView!!.visibility = listViewVisibility
        textViewError!!.visibility = textViewErrorVisibility
        progressBar!!.visibility = progressBarVisibility
    }

    private fun showError() {
        setVisibility(View.GONE, View.VISIBLE, View.GONE)
        textViewError!!.setText(R.string.failed_downloading)
    }

    private fun showData(data: VideoList?) {
        // Expects non-null data with non-null items, and hands the items to the adapter before the
        // list is made visible.
        adapter!!.setPlaylist(data!!.items!!)
        setVisibility(View.VISIBLE, View.GONE, View.GONE)
    }
}
