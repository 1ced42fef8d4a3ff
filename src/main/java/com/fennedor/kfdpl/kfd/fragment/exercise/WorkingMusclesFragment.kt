/*
 * Shows an exercise's muscle picture and its mainMuscles, subMuscles and stabilizers texts.
 * newInstance stores the exercise in the arguments, and onCreateView reads it back, decodes the
 * picture from assets at a square size and then fills the three texts.
 */
package com.fennedor.kfdpl.kfd.fragment.exercise

import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.kfd.model.Exercise

class WorkingMusclesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Initialization of properties
        val exercise = arguments!!.getParcelable<Exercise>(EXTRA_EXERCISE)
        val width = activity!!.resources.displayMetrics.widthPixels
        // The picture is shown as a square that is 90 percent of the screen width, for example 972
        // x 972 px on a 1080 px wide screen.
        val size = (width * 0.9).toInt()
        val options = BitmapFactory.Options()
        options.inSampleSize = 1
        // Heap limit in MB; below 50 the bitmap is decoded with inSampleSize 2, at half width and
        // half height.
        val memory = (Runtime.getRuntime().maxMemory() / 1048576).toInt()
        if (memory < 50) options.inSampleSize = 2
        val view = inflater.inflate(R.layout.fragment_exercise_muscles, container, false)
        val params = LinearLayout.LayoutParams(size, size)

        // find views
        val imagePhotoMuscles = view.findViewById<ImageView>(R.id.photoMuscles)
        // If the path is null or the asset fails to open, the image keeps its layout defaults and
        // the muscle texts below are still filled.
        try {
            val ims = activity!!.assets.open(exercise!!.photoMuscles)
            // use closes the asset stream once decoding ends, even if decoding throws.
            val imageBitmap = ims.use { BitmapFactory.decodeStream(it, null, options) }
            imagePhotoMuscles.setImageBitmap(imageBitmap)
            imagePhotoMuscles.layoutParams = params
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val textMainMuscles = view.findViewById<TextView>(R.id.textMainMuscles)
        val textSubMuscles = view.findViewById<TextView>(R.id.textSubMuscles)
        val textStabilizers = view.findViewById<TextView>(R.id.textStabilizers)

        // This !! throws if the exercise is missing from the arguments, even though the try block
        // above catches that same case for the image.
        textMainMuscles.text = exercise!!.mainMuscles
        textSubMuscles.text = exercise.subMuscles
        textStabilizers.text = exercise.stabilizers

        return view
    }

    companion object {

        private const val EXTRA_EXERCISE = "extra_exercise"

        /**
         * Stores the exercise under the key that onCreateView reads.
         */
        fun newInstance(exercise: Exercise): WorkingMusclesFragment {
            val args = Bundle()
            args.putParcelable(EXTRA_EXERCISE, exercise)
            val fragment = WorkingMusclesFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
