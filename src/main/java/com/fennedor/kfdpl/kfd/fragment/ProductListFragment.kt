/*
 * Downloads the products of one category and lists them, opening a product's url in a browser on
 * tap. The category id comes from the hosting activity's intent under EXTRA_CATEGORY_ID, and each
 * resume requests it anew through ProductListAsync. Views are reached through Kotlin synthetic
 * properties on the fragment. For that reason the list is wired in onViewCreated, and showData and
 * showError first check that the view still exists.
 */
package com.fennedor.kfdpl.kfd.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.api.async.Callback
import com.fennedor.kfdpl.api.method.ProductListAsync
import com.fennedor.kfdpl.kfd.activity.EXTRA_CATEGORY_ID
import com.fennedor.kfdpl.kfd.adapter.GenericClickListener
import com.fennedor.kfdpl.kfd.adapter.ProductListAdapter
import com.fennedor.kfdpl.kfd.model.Product
import com.fennedor.kfdpl.kfd.util.Util
import kotlinx.android.synthetic.main.fragment_list_view.*
import retrofit2.Response
import java.io.IOException

class ProductListFragment : Fragment(), GenericClickListener<Product> {
    private var adapter: ProductListAdapter? = null
    private val callback = object : Callback<ArrayList<Product>> {
        override fun onSuccess(data: ArrayList<Product>?) = showData(data)

        override fun onFailed(response: Response<ArrayList<Product>>) = showError()

        override fun onConnectionException(exception: IOException) = showError()

        override fun onException(exception: Throwable) = showError()
    }

    /**
     * This only inflates the layout. The synthetic recyclerView, textViewError and progressBar
     * resolve through the fragment's view, which does not exist until this method returns.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_list_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ProductListAdapter(context!!, this)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    override fun onResume() {
        super.onResume()
        // A missing extra gives null, and that null is passed on to the request as is.
        val categoryId = activity!!.intent.getStringExtra(EXTRA_CATEGORY_ID)
        ProductListAsync(callback, categoryId).execute()
    }

    /**
     * A product with a null url throws instead of opening the browser.
     */
    override fun onClick(item: Product) { Util.openUrlWithBrowser(activity!!, item.url!!) }

    private fun setVisibility(listViewVisibility: Int, textViewErrorVisibility: Int, progressBarVisibility: Int) {
        // Each synthetic lookup goes through the fragment's view, which is why the callers return
        // early once that view is null.
        recyclerView.visibility = listViewVisibility
        textViewError.visibility = textViewErrorVisibility
        progressBar.visibility = progressBarVisibility
    }

    private fun showError() {
        if (view == null) return
        setVisibility(View.GONE, View.VISIBLE, View.GONE)
        textViewError!!.setText(R.string.failed_downloading)
    }

    /**
     * A null success body throws. Otherwise the list replaces the progress bar and the error text.
     * An answer that arrives after the view is destroyed is dropped.
     */
    private fun showData(data: ArrayList<Product>?) {
        if (view == null) return
        adapter!!.setProducts(data!!)
        setVisibility(View.VISIBLE, View.GONE, View.GONE)
    }
}
