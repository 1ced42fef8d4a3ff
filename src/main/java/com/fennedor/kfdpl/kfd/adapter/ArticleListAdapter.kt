/*
 * RecyclerView adapter that shows each Article's title in an item_article row and passes the
 * tapped Article to the given listener. The list is fixed when the adapter is built, and
 * getItemCount follows its size.
 */
package com.fennedor.kfdpl.kfd.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.kfd.model.Article

class ArticleListAdapter(private val context: Context, private val articles: List<Article>, private val listener: GenericClickListener<Article>) : RecyclerView.Adapter<ArticleListAdapter.Holder>() {

    /**
     * Inner holder that looks up the title view once per inflated row, so each bind only sets its
     * text.
     */
    inner class Holder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        internal var textView: TextView? = null

        init {
            textView = itemView!!.findViewById<TextView>(R.id.textArticle)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false)

        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder?, position: Int) {
        val article = articles[position]
        holder!!.textView!!.text = article.title

        // The listener is set again on every bind so that a recycled row reports the article it
        // now shows.
        holder.itemView.setOnClickListener {
            listener.onClick(article)
        }

    }

    override fun getItemCount() = articles.size
}
