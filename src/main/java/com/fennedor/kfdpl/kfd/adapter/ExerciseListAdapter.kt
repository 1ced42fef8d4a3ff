/*
 * RecyclerView adapter for a fixed list of exercises. Each item_exercise row shows an image that
 * Picasso loads from the app's assets using the exercise's photo2 path, along with its title and
 * subtitle. A tap hands the Exercise to the listener.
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
import com.fennedor.kfdpl.kfd.model.Exercise
import com.squareup.picasso.Picasso

class ExerciseListAdapter(private val context: Context, private val exercises: List<Exercise>, private val listener: GenericClickListener<Exercise>) : RecyclerView.Adapter<ExerciseListAdapter.Holder>() {

    /**
     * Finds the image and both text views once per inflated row, so binding only sets their
     * content.
     */
    inner class Holder(itemView : View?) : RecyclerView.ViewHolder(itemView){
        internal var imageView : ImageView? = null
        internal var textViewTitle : TextView? = null
        internal var textViewSubtitle : TextView? = null

        init {
            imageView = itemView!!.findViewById<ImageView>(R.id.imageViewExercise)
            textViewTitle = itemView.findViewById<TextView>(R.id.textExerciseTitle)
            textViewSubtitle = itemView.findViewById<TextView>(R.id.textExerciseSubtitle)

        }
    }

    override fun onBindViewHolder(holder: Holder?, position: Int) {
        val exercise = exercises[position]
        // The photo2 value is appended to the assets URL prefix unchanged, so it must be a path
        // relative to the assets folder.
        Picasso.with(context).load("file:///android_asset/" + exercise.photo2).into(holder!!.imageView)

        holder.textViewTitle!!.text = exercise.title
        holder.textViewSubtitle!!.text = exercise.subtitle
        // The listener is reassigned on every bind so that a recycled row reports the exercise it
        // now shows.
        holder.itemView.setOnClickListener {
            listener.onClick(exercise)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_exercise, parent, false)
        return Holder(view);
    }

    override fun getItemCount() = exercises.size

}
