/*
 * Shows the comments text of one Exercise: newInstance stores the exercise in the fragment
 * arguments, and onCreateView reads it back from there, inflates the layout and puts the text into
 * a single TextView.
 */
package com.fennedor.kfdpl.kfd.fragment.exercise

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.kfd.model.Exercise

class CommentsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // initialization
        val exercise = arguments!!.getParcelable<Exercise>(EXTRA_EXERCISE)
        val view = inflater.inflate(R.layout.fragment_exercise_comments, container, false)

        // find views
        val textComments = view.findViewById<TextView>(R.id.textComments)

        // set proper data
        textComments.text = exercise!!.comments

        return view
    }

    companion object {

        private const val EXTRA_EXERCISE = "extra_exercise"

        /**
         * Build the fragment through this factory, since onCreateView unwraps both the arguments
         * and the exercise with !! and throws if either is missing.
         */
        fun newInstance(exercise: Exercise): CommentsFragment {
            val args = Bundle()
            args.putParcelable(EXTRA_EXERCISE, exercise)
            val fragment = CommentsFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
