/*
 * Shows one Plan passed by intent. startPlanActivity packs the Plan as a parcelable extra, and
 * onCreate reads it back to fill six text views and a button that passes the plan's file to
 * startDaysSliderActivity.
 */
package com.fennedor.kfdpl.kfd.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.Button
import android.widget.TextView

import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.kfd.activity.base.BaseActivity
import com.fennedor.kfdpl.kfd.model.Plan

/**
 * startPlanActivity writes under this key and plan reads under it, so both sides depend on it.
 */
private const val EXTRA_PLAN = "extra_plan"

fun Fragment.startPlanActivity(plan: Plan) {
    val intent = Intent(context, PlanActivity::class.java)
    intent.putExtra(EXTRA_PLAN, plan)
    startActivity(intent)
}

class PlanActivity : BaseActivity() {

    /**
     * Lazy because the intent cannot be read at construction time; the first access happens in
     * onCreate.
     */
    private val plan: Plan by lazy {
        // The extra must be present, because plan is non-null and a missing extra fails on first
        // access in onCreate.
        intent.getParcelableExtra<Plan>(EXTRA_PLAN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan)

        val textPlanTitle = findViewById<TextView>(R.id.textPlanTitle)
        textPlanTitle.text = plan.title

        val textOpis = findViewById<TextView>(R.id.textOpis)
        textOpis.text = plan.description

        val textPRZED = findViewById<TextView>(R.id.textPRZED)
        textPRZED.text = plan.rozgrzewka

        val textPO = findViewById<TextView>(R.id.textPO)
        textPO.text = plan.poTreningu

        val textPorady = findViewById<TextView>(R.id.textPorady)
        textPorady.text = plan.porady

        val textAutor = findViewById<TextView>(R.id.textAutor)
        textAutor.text = plan.autor

        val buttonPlan = findViewById<Button>(R.id.buttonPlan)
        buttonPlan.setOnClickListener {
            // plan.file must be non-null when the button is tapped, since the !! throws otherwise.
            startDaysSliderActivity(this, plan.file!!)
        }
    }
}
