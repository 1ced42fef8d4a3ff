/*
 * RecyclerView adapter for a fixed list of categories. Each item_category row shows the category's
 * icon, which Picasso loads from the app's assets, and its title, and a tap passes that Category
 * to the listener. The icon size comes from the screen dimensions, which the companion object
 * reads once.
 */
package com.fennedor.kfdpl.kfd.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.kfd.KfdApplication
import com.fennedor.kfdpl.kfd.model.Category
import com.squareup.picasso.Picasso

class CategoryListAdapter(private val context: Context, private val categories: List<Category>, private val listener: GenericClickListener<Category>) : RecyclerView.Adapter<CategoryListAdapter.Holder>() {

    /**
     * Inner class so that its init block can read the adapter's params and apply them to the icon
     * when the row is inflated.
     */
    inner class Holder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        internal var imageView: ImageView? = null
        internal var textView: TextView? = null

        init {
            imageView = itemView!!.findViewById<ImageView>(R.id.imageCategory)
            imageView!!.layoutParams = params
            textView = itemView.findViewById<TextView>(R.id.textCategory)
        }
    }

    override fun onBindViewHolder(holder: Holder?, position: Int) {
        val category = categories[position]

        // Icon paths are resolved relative to the assets folder, and a null icon makes the !!
        // throw.
        Picasso.with(context).load("file:///android_asset/" + category.icon!!).into(holder!!.imageView)
        holder.textView!!.text = category.title

        holder.itemView.setOnClickListener {
            listener.onClick(category)
        }
    }

    override fun getItemCount() = categories.size


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false)

        return Holder(view)
    }

    companion object {
        /**
         * Read once, when the class is first used, from KfdApplication.instance, which must
         * already be set by then.
         */
        private val WIDTH = KfdApplication.instance.resources.displayMetrics.widthPixels
        private val HEIGHT = KfdApplication.instance.resources.displayMetrics.heightPixels
    }

    // Square icon sized to 20% of the shorter screen side
    private val params: LinearLayout.LayoutParams
        get() {
            // For example, a 1080×1920 screen gives 1080 × 0.2 = 216, so the icon is 216×216 px.
            val size: Int = if (WIDTH < HEIGHT) (WIDTH * 0.2).toInt() else (HEIGHT * 0.2).toInt()
            return LinearLayout.LayoutParams(size, size)
        }

}
