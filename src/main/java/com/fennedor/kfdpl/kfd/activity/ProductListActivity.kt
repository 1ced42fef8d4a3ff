/*
 * Opens the product list for one category: a Fragment calls startProductListActivity, which puts
 * the category id into an explicit intent under EXTRA_CATEGORY_ID and starts the activity, whose
 * onCreate only inflates its layout.
 */
package com.fennedor.kfdpl.kfd.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.kfd.activity.base.BaseActivity

const val EXTRA_CATEGORY_ID = "extra_product_category_id"

fun Fragment.startProductListActivity(id: String) {
    val intent = Intent(context, ProductListActivity::class.java)
    intent.putExtra(EXTRA_CATEGORY_ID, id)
    startActivity(intent)
}

/**
 * Hosts ProductListFragment, which reads the category id from this activity's intent.
 */
class ProductListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_list)
    }
}
