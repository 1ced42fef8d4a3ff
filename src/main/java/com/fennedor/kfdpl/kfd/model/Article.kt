package com.fennedor.kfdpl.kfd.model

import com.google.gson.annotations.SerializedName

/**
 * A "Section" article opens its file in the app; any other opens its url.
 */
data class Article(
        @SerializedName("Title")
        var title: String? = null,

        @SerializedName("Type")
        var type: String? = null,

        @SerializedName("File")
        var file: String? = null,

        @SerializedName("Url")
        var url: String? = null
)
