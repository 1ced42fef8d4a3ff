package com.fennedor.kfdpl.kfd.activity

import android.content.Intent
import android.support.v4.app.Fragment

import com.fennedor.kfdpl.kfd.model.Plan

/**
 * PlanActivity reads the extra back with the same literal, so the two must change together.
 */
private const val EXTRA_PLAN = "extra_plan"

fun Fragment.startPlanActivity(plan: Plan) {
    val intent = Intent(context, PlanActivity::class.java)
    intent.putExtra(EXTRA_PLAN, plan)
    startActivity(intent)
}
