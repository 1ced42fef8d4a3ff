/*
 * Shows the plans read from the Files.PLANS file and starts the plan screen for the tapped one. A
 * Gson TypeToken carries the generic List<Plan> type into Loader, and the fragment itself is the
 * adapter's click listener.
 */
package com.fennedor.kfdpl.kfd.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.reflect.TypeToken
import com.fennedor.kfdpl.kfd.activity.startPlanActivity
import com.fennedor.kfdpl.kfd.adapter.GenericClickListener
import com.fennedor.kfdpl.kfd.adapter.PlanListAdapter
import com.fennedor.kfdpl.kfd.helper.Loader
import com.fennedor.kfdpl.kfd.model.Plan
import com.fennedor.kfdpl.kfd.util.Files
import com.fennedor.kfdpl.kfd.view.ViewsUtils

class PlanListFragment : Fragment(), GenericClickListener<Plan> {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val clazzType = object : TypeToken<List<Plan>>() {
        }.type
        val data = Loader<Plan>().getList(clazzType, Files.PLANS)
        return ViewsUtils.createListView(context!!, PlanListAdapter(context!!, data, this))
    }

    override fun onClick(item: Plan) = startPlanActivity(item)
}
