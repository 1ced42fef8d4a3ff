/*
 * RecyclerView adapter for product categories, shown as item_product_category rows with the
 * category name, and a tap passes the ProductCategory to the listener. The list starts empty and
 * is replaced through setProducts, which redraws all rows.
 */
package com.fennedor.kfdpl.kfd.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.kfd.model.ProductCategory

class ProductCategoryListAdapter(private val context : Context, private val listener : GenericClickListener<ProductCategory>) : RecyclerView.Adapter<ProductCategoryListAdapter.Holder>() {

    /**
     * Empty until setProducts runs, so at first the list shows no rows.
     */
    private var productCategories = ArrayList<ProductCategory>()

    inner class Holder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        internal var textView : TextView? = null

        init {
            textView = itemView!!.findViewById<TextView>(R.id.textCategory)
        }
    }

    override fun onBindViewHolder(holder: Holder?, position: Int) {
        holder!!.textView!!.text = productCategories[position].name;
        holder.itemView.setOnClickListener {
            listener.onClick(productCategories[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_product_category, parent, false)
        return Holder(view)
    }

    override fun getItemCount() = productCategories.size

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list appear only after
     * another notify call.
     */
    fun setProducts(productCategories: ArrayList<ProductCategory>) {
        this.productCategories = productCategories
        notifyDataSetChanged()
    }


}
