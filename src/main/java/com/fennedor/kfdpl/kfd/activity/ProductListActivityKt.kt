package com.fennedor.kfdpl.kfd.activity

import android.content.Intent
import android.support.v4.app.Fragment

/**
 * Public, unlike the other extra keys, so it can be read outside this file.
 */
const val EXTRA_CATEGORY_ID = "extra_product_category_id"

fun Fragment.startProductListActivity(id: String) {
    val intent = Intent(context, ProductListActivity::class.java)
    intent.putExtra(EXTRA_CATEGORY_ID, id)
    startActivity(intent)
}
