/*
 * Lists the exercises from a file named in the fragment arguments. newInstance stores that file
 * name under EXTRA_FILE, and onCreateView loads the list through Loader and wraps it in a list
 * view. onClick reads the same argument again to decide whether a tap may open the exercise
 * slider.
 */
package com.fennedor.kfdpl.kfd.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.gson.reflect.TypeToken
import com.fennedor.kfdpl.kfd.activity.startExerciseSliderActivity
import com.fennedor.kfdpl.kfd.adapter.GenericClickListener
import com.fennedor.kfdpl.kfd.adapter.TrainingListAdapter
import com.fennedor.kfdpl.kfd.helper.Loader
import com.fennedor.kfdpl.kfd.model.Exercise
import com.fennedor.kfdpl.kfd.view.ViewsUtils

class DayFragment : Fragment(), GenericClickListener<Exercise> {
    private lateinit var adapter: TrainingListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val file = arguments!!.getString(EXTRA_FILE)
            // The anonymous TypeToken subclass keeps the generic List<Exercise> type at runtime,
            // which a plain class literal would erase.
            val clazzType = object : TypeToken<List<Exercise>>() {
            }.type
            val data = Loader<Exercise>().getList(clazzType, file)
            adapter = TrainingListAdapter(context!!, data, this)
            return ViewsUtils.createListView(context!!, adapter)
    }

    override fun onClick(item: Exercise) {
        val file: String? = arguments!!.getString(EXTRA_FILE)
        // Files whose name starts with this prefix show a toast and never open the slider; a
        // fragment built without the argument throws here.
        if (file!!.startsWith("TreningKobietyDzien")) {
            Toast.makeText(activity, "Wybrana opcja dla tego treningu jest niemożliwa", Toast.LENGTH_SHORT).show()
        } else {
            startExerciseSliderActivity(context!!, item)
        }
    }

    companion object {
        val EXTRA_FILE = "file"

        fun newInstance(position: Int, file: String): DayFragment {
            val fragment = DayFragment()
            val args = Bundle()
            // Position is zero-based, so base "Day" with position 0 gives "Day1.json".
            args.putString(EXTRA_FILE, "$file${position + 1}.json")
            fragment.arguments = args
            return fragment
        }
    }
}
