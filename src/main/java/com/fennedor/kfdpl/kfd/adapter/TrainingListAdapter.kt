/*
 * Shows a fixed list of exercises in a RecyclerView, one item_training row each with title,
 * subtitle and repeat count. The list is given at construction and never replaced. Each Holder
 * looks up its three text views once when created; binding fills them and routes a row tap to the
 * listener with that exercise.
 */
package com.fennedor.kfdpl.kfd.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.kfd.model.Exercise

class TrainingListAdapter(private val context: Context, private val exercises: List<Exercise>, listener: GenericClickListener<in Exercise>) : RecyclerView.Adapter<TrainingListAdapter.Holder>() {
    private val listener: GenericClickListener<Exercise>

    init {
        // A listener for any supertype of Exercise can take an Exercise, the only type passed, so
        // this narrowing is sound.
        @Suppress("UNCHECKED_CAST")
        this.listener = listener as GenericClickListener<Exercise>
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_training, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder?, position: Int) {
        val exercise = exercises[position]
        holder!!.textViewTitle!!.text = exercise.title
        holder.textViewSubtitle!!.text = exercise.subtitle
        holder.textViewRepeats!!.text = exercise.repeats
        // Captures the exercise object rather than the position, so the click reports the exercise
        // bound to this row.
        holder.itemView.setOnClickListener { listener.onClick(exercise) }
    }

    override fun getItemCount(): Int {
        return exercises.size
    }

    inner class Holder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        internal var textViewTitle: TextView? = null
        internal var textViewSubtitle: TextView? = null
        internal var textViewRepeats: TextView? = null

        init {
            // itemView is nullable in the constructor, so a null view throws here.
            textViewTitle = itemView!!.findViewById<TextView>(R.id.textTitleDayExercise)
            textViewSubtitle = itemView.findViewById<TextView>(R.id.textSubtitleDayExercise)
            textViewRepeats = itemView.findViewById<TextView>(R.id.textRepeatsDayExercise)
        }
    }
}
