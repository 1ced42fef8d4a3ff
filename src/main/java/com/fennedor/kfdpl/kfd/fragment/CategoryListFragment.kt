/*
 * Lists exercise categories read from the CATEGORIES file through Loader, using the same
 * TypeToken-and-list-view pattern as the article list. A tap on a category starts the exercises
 * screen for that category's file.
 */
package com.fennedor.kfdpl.kfd.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.reflect.TypeToken
import com.fennedor.kfdpl.kfd.activity.startExercisesActivity
import com.fennedor.kfdpl.kfd.adapter.CategoryListAdapter
import com.fennedor.kfdpl.kfd.adapter.GenericClickListener
import com.fennedor.kfdpl.kfd.helper.Loader
import com.fennedor.kfdpl.kfd.model.Category
import com.fennedor.kfdpl.kfd.util.Files
import com.fennedor.kfdpl.kfd.view.ViewsUtils

class CategoryListFragment : Fragment(), GenericClickListener<Category> {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The TypeToken subclass carries the List<Category> element type into the Gson-based
        // loading.
        val clazzType = object : TypeToken<List<Category>>() {}.type
        val categories = Loader<Category>().getList(clazzType, Files.CATEGORIES)
        val adapter = CategoryListAdapter(context!!, categories, this)
        return ViewsUtils.createListView(context!!, adapter)
    }

    override fun onClick(item: Category) {
        // Only the category's file is passed on, so it must be set for every category; a null
        // throws here.
        startExercisesActivity(this, item.file!!)
    }
}
