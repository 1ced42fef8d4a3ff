/*
 * RecyclerView adapter for a fixed list of plans. Each plan is drawn as an item_plan row with its
 * title and subtitle, and tapping a row passes its Plan to the listener.
 */
package com.fennedor.kfdpl.kfd.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.kfd.model.Plan

class PlanListAdapter(private val context: Context, private val plans: List<Plan>, private val listener: GenericClickListener<Plan>) : RecyclerView.Adapter<PlanListAdapter.Holder>() {

    /**
     * Inner holder that keeps both text views of the row, so onBindViewHolder can set them without
     * searching the layout again.
     */
    inner class Holder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        internal var textViewPlanTitle: TextView? = null
        internal var textViewPlanSubtitle: TextView? = null

        init {
            textViewPlanTitle = itemView!!.findViewById<TextView>(R.id.textPlanTitle)
            textViewPlanSubtitle = itemView.findViewById<TextView>(R.id.textPlanSubtitle)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): PlanListAdapter.Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_plan, parent, false)
        return Holder(view)
    }

    /**
     * Sets both texts and a new click listener on every bind, because RecyclerView reuses holders
     * for other positions.
     */
    override fun onBindViewHolder(holder: Holder?, position: Int) {
        val plan = plans[position]

        holder!!.textViewPlanTitle!!.text = plan.title
        holder.textViewPlanSubtitle!!.text = plan.subtitle
        holder.itemView.setOnClickListener {
            listener.onClick(plan)
        }
    }

    override fun getItemCount() = plans.size
}
