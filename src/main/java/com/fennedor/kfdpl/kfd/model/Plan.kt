package com.fennedor.kfdpl.kfd.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * For plans
 */
@Parcelize
data class Plan(
        @SerializedName("Title")
        var title: String? = null,

        @SerializedName("Subtitle")
        var subtitle: String? = null,

        @SerializedName("Description")
        var description: String? = null,

        @SerializedName("Rozgrzewka")
        var rozgrzewka: String? = null,

        @SerializedName("PoTreningu")
        var poTreningu: String? = null,

        @SerializedName("Porady")
        var porady: String? = null,

        @SerializedName("Oautorze")
        var autor: String? = null,

        @SerializedName("ImageUrl")
        var image: String? = null,

        @SerializedName("File")
        var file: String? = null

) : Parcelable
