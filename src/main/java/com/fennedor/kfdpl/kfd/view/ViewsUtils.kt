/*
 * Builds a RecyclerView list in code with a vertical linear layout, the given adapter and a shared
 * background.
 */
package com.fennedor.kfdpl.kfd.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.fennedor.kfdpl.R

object ViewsUtils {

    fun createListView(context: Context, adapter: RecyclerView.Adapter<*>): RecyclerView {
        val recyclerView = RecyclerView(context)
        // A fixed id lets the framework save and restore the list's state.
        recyclerView.id = R.id.recycler_view

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.setBackgroundResource(R.drawable.background)
        return recyclerView
    }

}
