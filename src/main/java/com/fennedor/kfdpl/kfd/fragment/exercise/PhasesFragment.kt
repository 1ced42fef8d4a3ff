/*
 * Shows up to three phase photos of an exercise, loaded from the app assets. onCreateView computes
 * the screen size, one shared LayoutParams and one set of decode options, then calls loadPhoto
 * once per photo. loadPhoto opens the asset, closes it through use, and hands the stream to
 * loadImage, which decodes the photo, may upscale it and sets the view's size. A null photo path
 * is skipped, and a failure while opening or decoding is logged to Crashlytics so the other photos
 * still load.
 */
package com.fennedor.kfdpl.kfd.fragment.exercise

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.crashlytics.android.Crashlytics
import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.kfd.model.Exercise
import java.io.InputStream

class PhasesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // initiate properties
        val exercise = arguments!!.getParcelable<Exercise>(EXTRA_EXERCISE)
        val width = activity!!.resources.displayMetrics.widthPixels
        val height = activity!!.resources.displayMetrics.heightPixels
        // The default photo height is three quarters of the screen, for example 1440 px on a 1920
        // px tall display.
        val size = (height * 0.75).toInt()
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size)
        val options = getOptions()
        val view = inflater.inflate(R.layout.fragment_exercise_phases, container, false)

        // find views
        val imagePhoto1 = view.findViewById<ImageView>(R.id.photo1)
        val imagePhoto2 = view.findViewById<ImageView>(R.id.photo2)
        val imagePhoto3 = view.findViewById<ImageView>(R.id.photo3)

        // Try to load photos
        loadPhoto(width, height, params, options, imagePhoto1, exercise.photo1)
        loadPhoto(width, height, params, options, imagePhoto2, exercise.photo2)
        loadPhoto(width, height, params, options, imagePhoto3, exercise.photo3)

        return view
    }

    private fun loadPhoto(width: Int, height: Int, params: LinearLayout.LayoutParams,
                          options: BitmapFactory.Options, imagePhoto: ImageView, photo: String?) {
        if (photo != null) {
            try {
                val inputStreamPhoto = activity!!.assets.open(photo)
                inputStreamPhoto.use { loadImage(it, width, height, params, options, imagePhoto) }
            } catch (e: Exception) {
                Crashlytics.logException(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * When the heap limit is under 50 MB (maxMemory divided by 1048576), every photo is decoded at
     * half width and half height, which is a quarter of the pixels.
     */
    private fun getOptions(): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inSampleSize = 1
        if ((Runtime.getRuntime().maxMemory() / 1048576).toInt() < 50) options.inSampleSize = 2
        return options
    }

    private fun loadImage(ims: InputStream, width: Int, height: Int,
                          paramsTemp: LinearLayout.LayoutParams,
                          options: BitmapFactory.Options, image: ImageView) {
        var params = paramsTemp
        var bitmap = BitmapFactory.decodeStream(ims, null, options)
        // Only bitmaps narrower than the screen are scaled. Landscape ones are stretched to screen
        // width with the same aspect, so 540x360 on a 1080 px screen gives scale 2 and 1080x720.
        // Portrait or square ones are scaled to full screen height instead.
        if (bitmap.width < width) {
            if (bitmap.width > bitmap.height) {
                val scale = width.toFloat() / bitmap.width
                val heightScaled = scale * bitmap.height
                bitmap = Bitmap.createScaledBitmap(bitmap, width, heightScaled.toInt(), false)
                Log.d("hashtag", "Height bitmap: " + bitmap.height)
            } else {
                val scale = height.toFloat() / bitmap.height
                bitmap = Bitmap.createScaledBitmap(bitmap, (scale * bitmap.width).toInt(), height, false)
            }
        }
        image.setImageBitmap(bitmap)
        // On a portrait screen a landscape photo gets its own full-width params with height
        // screen/2.5, for example 768 px for 1920.
        if (width < height) {
            if (bitmap.height < bitmap.width) {
                params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (height / 2.5).toInt())
            }
        }
        // When params was not replaced, this changes the params object shared by all three images,
        // so each of them gets the same 10 px bottom margin.
        params.setMargins(0, 0, 0, 10)
        image.layoutParams = params
    }

    companion object {
        private const val EXTRA_EXERCISE = "extra_exercise"

        fun newInstance(exercise: Exercise): PhasesFragment {
            val args = Bundle()
            args.putParcelable(EXTRA_EXERCISE, exercise)
            val fragment = PhasesFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
