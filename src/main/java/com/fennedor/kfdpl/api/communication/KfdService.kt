package com.fennedor.kfdpl.api.communication

import com.fennedor.kfdpl.kfd.model.Product
import com.fennedor.kfdpl.kfd.model.ProductCategory

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * API service declaration for KFD calls.
 */
interface KfdService {

    /**
     * Each read of this property creates a new Call, and a Call can execute only once.
     */
    @get:GET("index.php?action=categoryList&ws_key=YOUR_WS_KEY")
    val categoryList: Call<ArrayList<ProductCategory>>

    /**
     * action receives a value such as "category/12", built by ProductListAsync.
     */
    @GET("index.php")
    fun getProductList(
            @Query("action") category: String,
            @Query("ws_key") wsKey: String):
            Call<ArrayList<Product>>

    companion object {

        /** The setting kfd.shop.url points it elsewhere, such as a stand-in on this machine. */
        val BASE_URL: String = System.getProperty("kfd.shop.url", "https://shop.example/mobileapi/")
        val WS_KEY = "YOUR_WS_KEY"
    }
}
