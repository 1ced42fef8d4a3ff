/*
 * Fetches the products of one category from the KFD service, with the category id passed in as the
 * task's params.
 */
package com.fennedor.kfdpl.api.method

import com.fennedor.kfdpl.api.async.Callback
import com.fennedor.kfdpl.api.async.RequestAsync
import com.fennedor.kfdpl.api.communication.Communication
import com.fennedor.kfdpl.api.communication.KfdService
import com.fennedor.kfdpl.kfd.model.Product

import retrofit2.Response

/**
 * Asynchronous class to get product list from API.
 */
class ProductListAsync(callback: Callback<ArrayList<Product>>?, category: String?) : RequestAsync<ArrayList<Product>, String>(callback, category) {

    override fun executeInBackground(categoryId: String?): Response<ArrayList<Product>> {
        // Builds the action value from category/ plus the id, so id 7 gives category/7. A null id
        // throws here, and RequestAsync catches that and reports it through onException.
        return Communication.instance.kfdService.getProductList(
                    StringBuilder()
                            .append("category/")
                            .append(categoryId!!)
                            .toString(),
                    KfdService.WS_KEY
            ).execute()
    }
}
