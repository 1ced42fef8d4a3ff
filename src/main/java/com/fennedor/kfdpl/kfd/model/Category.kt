package com.fennedor.kfdpl.kfd.model

import com.google.gson.annotations.SerializedName

/**
 * An exercise category: its icon and the file that lists its exercises.
 */
data class Category(
        @SerializedName("Title")
        var title: String? = null,

        @SerializedName("Icon")
        var icon: String? = null,

        @SerializedName("File")
        var file: String? = null
)
