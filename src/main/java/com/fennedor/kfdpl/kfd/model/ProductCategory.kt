/*
 * Holds a category's id and name, mapped from id_category and name; both default to null.
 */
package com.fennedor.kfdpl.kfd.model

import com.google.gson.annotations.SerializedName

data class ProductCategory(

        @SerializedName("id_category")
        var idCategory: String? = null,
        @SerializedName("name")
        var name: String? = null
)
