/*
 * RecyclerView adapter for videos. Each item_channel row shows the video's image, which Picasso
 * fetches from its imageUrl, and its title, and a tap passes the Video to the listener. The
 * adapter starts empty; setPlaylist supplies the list later and redraws the rows.
 */
package com.fennedor.kfdpl.kfd.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.kfd.model.Video
import com.squareup.picasso.Picasso

class ChannelListAdapter(private val context: Context, private val listener: GenericClickListener<Video>) : RecyclerView.Adapter<ChannelListAdapter.Holder>() {
    /**
     * Stays empty until setPlaylist is called, so getItemCount returns 0 and no rows are drawn.
     */
    private var playlist: List<Video> = ArrayList()

    inner class Holder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        internal var imageView: ImageView? = null
        internal var textViewTitle: TextView? = null

        init {
            imageView = itemView!!.findViewById<ImageView>(R.id.imageView)
            textViewTitle = itemView.findViewById<TextView>(R.id.textViewTitle)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false)
        return Holder(view);
    }

    override fun onBindViewHolder(holder: Holder?, position: Int) {
        val video = playlist[position]
        Picasso.with(context).load(video.imageUrl).into(holder!!.imageView)

        holder.textViewTitle!!.text = video.title
        holder.itemView.setOnClickListener {
            listener.onClick(video)
        }
    }

    override fun getItemCount() = playlist.size

    /**
     * Keeps the caller's list reference instead of a copy, then calls notifyDataSetChanged so the
     * RecyclerView rebinds every visible row.
     */
    fun setPlaylist(playlist: List<Video>) {
        this.playlist = playlist;
        notifyDataSetChanged()
    }
}
