/*
 * Lists the exercises of one category. The launcher passes the category's JSON file name, and
 * onCreate parses that file into exercises through Loader. The list's adapter calls back onClick,
 * which opens the tapped exercise in the slider.
 */
package com.fennedor.kfdpl.kfd.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.fennedor.kfdpl.kfd.activity.base.BaseActivity
import com.fennedor.kfdpl.kfd.adapter.ExerciseListAdapter
import com.fennedor.kfdpl.kfd.adapter.GenericClickListener
import com.fennedor.kfdpl.kfd.helper.Loader
import com.fennedor.kfdpl.kfd.model.Exercise
import com.fennedor.kfdpl.kfd.view.ViewsUtils
import com.google.gson.reflect.TypeToken

private const val EXTRA_FILE = "extra_file"

fun startExercisesActivity(fragment: Fragment, file: String) {
    val intent = Intent(fragment.context, ExercisesActivity::class.java)
    intent.putExtra(EXTRA_FILE, file)
    fragment.startActivity(intent)
}

/**
 * Lists the exercises of one category file. Tapping an exercise opens the exercise slider.
 */
class ExercisesActivity : BaseActivity(), GenericClickListener<Exercise> {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The anonymous TypeToken subclass keeps the full List<Exercise> type at runtime, so Gson
        // builds Exercise objects rather than untyped maps.
        val clazzType = object : TypeToken<List<Exercise>>() {}.type
        val exercises = Loader<Exercise>().getList(clazzType, intent.getStringExtra(EXTRA_FILE))
        // The activity itself is handed to the adapter as the click listener.
        setContentView(ViewsUtils.createListView(this, ExerciseListAdapter(this, exercises, this)))
    }

    override fun onClick(item: Exercise) = startExerciseSliderActivity(this, item)
}
