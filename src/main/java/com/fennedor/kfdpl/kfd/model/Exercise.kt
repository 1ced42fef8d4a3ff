package com.fennedor.kfdpl.kfd.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * For exercise objects
 */
@Parcelize
data class Exercise(
        @SerializedName("Tytul")
        var title: String? = null,

        @SerializedName("Podtytul")
        var subtitle: String? = null,

        @SerializedName("Powtorzenia")
        var repeats: String? = null,

        @SerializedName("Zdjecie1")
        var photo1: String? = null,

        @SerializedName("Zdjecie2")
        var photo2: String? = null,

        @SerializedName("Zdjecie3")
        var photo3: String? = null,

        @SerializedName("ZdjecieMiesnie")
        var photoMuscles: String? = null,

        @SerializedName("Wideo")
        var video: String? = null,

        @SerializedName("MiesnieGlowne")
        var mainMuscles: String? = null,

        @SerializedName("MiesniePomocnicze")
        var subMuscles: String? = null,

        @SerializedName("Stabilizatory")
        var stabilizers: String? = null,

        @SerializedName("Wykonanie")
        var execution: String? = null,

        @SerializedName("Uwagi")
        var comments: String? = null
) : Parcelable
