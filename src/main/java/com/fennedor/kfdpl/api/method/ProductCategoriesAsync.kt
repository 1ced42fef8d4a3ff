/*
 * Fetches the product category list from the KFD service through the shared Communication
 * instance. The blocking execute() runs in RequestAsync's background step, which passes the
 * response or exception to the callback.
 */
package com.fennedor.kfdpl.api.method

import com.fennedor.kfdpl.api.async.Callback
import com.fennedor.kfdpl.api.async.RequestAsync
import com.fennedor.kfdpl.api.communication.Communication
import com.fennedor.kfdpl.kfd.model.ProductCategory

import retrofit2.Response

/**
 * Asynchronous class to get product categories from API.
 */
class ProductCategoriesAsync(callback: Callback<ArrayList<ProductCategory>>?) : RequestAsync<ArrayList<ProductCategory>, Void>(callback) {

    override fun executeInBackground(params: Void?): Response<ArrayList<ProductCategory>> {
        return Communication.instance.kfdService.categoryList.execute()
    }
}
