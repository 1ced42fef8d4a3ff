/*
 * Shows products in a RecyclerView, one item_category row each with a Picasso-loaded image and the
 * title. setProducts swaps in a new list and redraws. Each Holder sizes its image from screen
 * dimensions that the companion object reads once, and binding forwards taps to the listener.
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
import com.fennedor.kfdpl.kfd.model.Product
import com.squareup.picasso.Picasso

class ProductListAdapter(private val context: Context, listener: GenericClickListener<in Product>) : RecyclerView.Adapter<ProductListAdapter.Holder>() {
    private var products: ArrayList<Product> = arrayListOf()
    private val listener: GenericClickListener<Product>

    init {
        // The parameter accepts listeners for any supertype of Product. Narrowing it to Product is
        // sound because only Product values are ever passed to onClick.
        @Suppress("UNCHECKED_CAST")
        this.listener = listener as GenericClickListener<Product>
    }

    fun setProducts(products: ArrayList<Product>) {
        // Keeps the caller's list reference, not a copy. notifyDataSetChanged makes the view
        // rebind every visible row.
        this.products = products
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder?, position: Int) {
        Picasso.with(context)
                .load("http://".plus(products[position].imageLink!!))
                .error(R.drawable.produkt)
                .into(holder!!.imageView)

        holder.textView!!.text = products[position].title

        // The lambda reads products[position] at click time, using the position this row was bound
        // with.
        holder.itemView.setOnClickListener { listener.onClick(products[position]) }
    }

    override fun getItemCount(): Int {
        return products.size
    }

    // Square image side: a fifth of the shorter screen dimension
    private fun getParams(): LinearLayout.LayoutParams {
        // For example, a 1080 by 1920 screen gives 216 px per side.
        val size: Int = if (WIDTH < HEIGHT) {
            (WIDTH * 0.2).toInt()
        } else {
            (HEIGHT * 0.2).toInt()
        }
        return LinearLayout.LayoutParams(size, size)
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        internal var imageView: ImageView? = null
        internal var textView: TextView? = null

        init {
            imageView = itemView.findViewById<ImageView>(R.id.imageCategory)
            // Every created holder gets the same fixed square size.
            imageView!!.layoutParams = getParams()
            textView = itemView.findViewById<TextView>(R.id.textCategory)
        }
    }

    companion object {
        private val WIDTH: Int
        private val HEIGHT: Int

        /**
         * Runs once, when the companion is first initialized, so KfdApplication.instance must
         * already be set. All holders share these sizes.
         */
        init {
            WIDTH = KfdApplication.instance.resources.displayMetrics.widthPixels
            HEIGHT = KfdApplication.instance.resources.displayMetrics.heightPixels
        }
    }
}
