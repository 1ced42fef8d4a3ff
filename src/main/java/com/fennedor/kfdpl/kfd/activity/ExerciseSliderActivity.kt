/*
 * Shows one exercise as four tabbed pages. The launcher packs the exercise into the intent as a
 * parcelable. onCreate unpacks it once and hands the same object to each page's fragment, which
 * the pager asks for by position.
 */
package com.fennedor.kfdpl.kfd.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.fennedor.kfdpl.kfd.activity.base.BaseActivity
import com.fennedor.kfdpl.kfd.fragment.exercise.CommentsFragment
import com.fennedor.kfdpl.kfd.fragment.exercise.ExecutionFragment
import com.fennedor.kfdpl.kfd.fragment.exercise.PhasesFragment
import com.fennedor.kfdpl.kfd.fragment.exercise.WorkingMusclesFragment
import com.fennedor.kfdpl.kfd.model.Exercise
import com.fennedor.kfdpl.kfd.ui.showPages

private const val EXTRA_EXERCISE = "extra_exercise"

fun startExerciseSliderActivity(context: Context, exercise: Exercise) {
    val intent = Intent(context, ExerciseSliderActivity::class.java)
    intent.putExtra(EXTRA_EXERCISE, exercise)
    context.startActivity(intent)
}

/**
 * One exercise in four pages, with tabs: phases, execution, working muscles and comments.
 */
class ExerciseSliderActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getParcelableExtra gives null when the extra is absent, and that null is passed on to
        // every page.
        val exercise = intent.getParcelableExtra<Exercise>(EXTRA_EXERCISE)
        // The titles and the when branches must stay in the same order: 0 is phases, 1 is
        // execution and 2 is muscles. Any other position, here only 3, falls to comments.
        showPages(listOf("Fazy", "Wykonanie", "Mięśnie", "Uwagi")) { position ->
            when (position) {
                0 -> PhasesFragment.newInstance(exercise)
                1 -> ExecutionFragment.newInstance(exercise)
                2 -> WorkingMusclesFragment.newInstance(exercise)
                else -> CommentsFragment.newInstance(exercise)
            }
        }
    }
}
