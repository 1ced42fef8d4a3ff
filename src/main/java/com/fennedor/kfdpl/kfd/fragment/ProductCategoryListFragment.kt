/*
 * Downloads product categories each time the fragment resumes and shows a recycler list, an error
 * text or a progress bar. onCreateView inflates the layout, keeps these three views in fields and
 * attaches an empty adapter. onResume starts ProductCategoriesAsync with the callback field; its
 * success path calls showData and all three failure paths call showError. Both of those switch
 * which of the three views is visible, so the fields must be set before any answer arrives.
 */
package com.fennedor.kfdpl.kfd.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.api.async.Callback
import com.fennedor.kfdpl.api.method.ProductCategoriesAsync
import com.fennedor.kfdpl.kfd.activity.startProductListActivity
import com.fennedor.kfdpl.kfd.adapter.GenericClickListener
import com.fennedor.kfdpl.kfd.adapter.ProductCategoryListAdapter
import com.fennedor.kfdpl.kfd.model.ProductCategory
import kotlinx.android.synthetic.main.fragment_list_view.view.*
import retrofit2.Response
import java.io.IOException

class ProductCategoryListFragment : Fragment(), GenericClickListener<ProductCategory> {
    private var recyclerView: RecyclerView? = null
    private var adapter: ProductCategoryListAdapter? = null
    private var textViewError: TextView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Every request started by this fragment uses this one callback object, so every answer goes
     * back to this fragment instance.
     */
    private val callback = object : Callback<ArrayList<ProductCategory>> {
        override fun onSuccess(data: ArrayList<ProductCategory>?) = showData(data)

        override fun onFailed(response: Response<ArrayList<ProductCategory>>) = showError()

        override fun onConnectionException(exception: IOException) = showError()

        override fun onException(exception: Throwable) = showError()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_list_view, container, false)
        recyclerView = view.recyclerView
        textViewError = view.textViewError
        progressBar = view.progressBar
        adapter = ProductCategoryListAdapter(context!!, this)
        recyclerView!!.adapter = adapter
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen fetches the list again.
        ProductCategoriesAsync(callback).execute()
    }

    /**
     * A category with a null idCategory throws here instead of opening the product list.
     */
    override fun onClick(item: ProductCategory) = startProductListActivity(item.idCategory!!)

    private fun setVisibility(listViewVisibility: Int, textViewErrorVisibility: Int, progressBarVisibility: Int) {
        recyclerView!!.visibility = listViewVisibility
        textViewError!!.visibility = textViewErrorVisibility
        progressBar!!.visibility = progressBarVisibility
    }

    private fun showError() {
        setVisibility(View.GONE, View.VISIBLE, View.GONE)
        textViewError!!.setText(R.string.failed_downloading)
    }

    private fun showData(data: ArrayList<ProductCategory>?) {
        // A successful call with a null body throws here.
        adapter!!.setProducts(data!!)
        setVisibility(View.VISIBLE, View.GONE, View.GONE)
    }
}
