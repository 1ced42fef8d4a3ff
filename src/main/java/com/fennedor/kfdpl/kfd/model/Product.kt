/*
 * Holds one product decoded by Gson, each property mapped from its snake_case JSON key; every
 * field is nullable and defaults to null, so absent keys stay null.
 */
package com.fennedor.kfdpl.kfd.model

import com.google.gson.annotations.SerializedName

/**
 * Only price is numeric; quantity and wholesalePrice stay strings and need conversion before
 * arithmetic.
 */
data class Product(
        @SerializedName("id_product")
        var id: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("price")
        var price: Double? = null,
        @SerializedName("quantity")
        var quantity: String? = null,
        @SerializedName("wholesale_price")
        var wholesalePrice: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("image_link")
        var imageLink: String? = null,
        @SerializedName("url")
        var url: String? = null)
