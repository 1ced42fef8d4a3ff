/*
 * Shows how an exercise is performed and opens its video when the image is tapped. newInstance
 * packs the exercise into the arguments, and the lazy property reads it on first use, from either
 * onCreateView or onClick. onClick then chooses between a plain web intent and
 * startYoutubeActivity by platform version.
 */
package com.fennedor.kfdpl.kfd.fragment.exercise

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.kfd.activity.startYoutubeActivity
import com.fennedor.kfdpl.kfd.model.Exercise

class ExecutionFragment : Fragment(), View.OnClickListener {

    /**
     * Read once and then cached; throws if the fragment was not built through newInstance.
     */
    private val exercise by lazy { arguments!!.getParcelable<Exercise>(EXTRA_EXERCISE) }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // initialization
        val height = activity!!.resources.displayMetrics.heightPixels
        // The video image takes half the screen height, for example 960 px on a 1920 px tall
        // display.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (height * 0.5).toInt())
        val view = inflater.inflate(R.layout.fragment_exercise_execution, container, false)

        // find views
        val textExecution = view.findViewById<TextView>(R.id.textExecution)
        val imageYoutube = view.findViewById<ImageView>(R.id.imageYoutube)

        // set proper data
        textExecution.text = exercise.execution
        imageYoutube.layoutParams = params
        imageYoutube.setOnClickListener(this)

        return view
    }

    override fun onClick(view: View) {
        // older devices open the video in an external viewer
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Below API 17 the video opens in whatever app handles the YouTube watch URL built
            // from the video field.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + exercise.video))
            startActivity(intent)
        } else {
            // Both title and video must be non-null here, or the !! operators throw.
            startYoutubeActivity(exercise.title!!, exercise.video!!)
        }
    }

    companion object {
        private const val EXTRA_EXERCISE = "extra_exercise"

        fun newInstance(exercise: Exercise): ExecutionFragment {
            val args = Bundle()
            args.putParcelable(EXTRA_EXERCISE, exercise)
            val fragment = ExecutionFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
