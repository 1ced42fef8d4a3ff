package com.fennedor.kfdpl.kfd.activity

import android.os.Bundle

import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.kfd.activity.base.BaseActivity

/**
 * Hosts ProductListFragment, which reads the category id from this activity's intent.
 */
class ProductListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_list)
    }
}
