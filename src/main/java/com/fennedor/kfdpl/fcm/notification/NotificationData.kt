/*
 * Holds the fields of one notification so they can travel inside an Intent as a Parcelable. The
 * Parcel constructor must read the fields in the same order that writeToParcel writes them: id,
 * title, content, deepLink, iconUrl.
 */
package com.fennedor.kfdpl.fcm.notification

import android.os.Parcel
import android.os.Parcelable

class NotificationData(
        val id: Int,
        val title: String,
        val content: String,
        val deepLink: String,
        val iconUrl: String
) : Parcelable {


    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(deepLink)
        parcel.writeString(iconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object as CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<NotificationData> {
        override fun createFromParcel(parcel: Parcel): NotificationData {
            return NotificationData(parcel)
        }

        override fun newArray(size: Int): Array<NotificationData?> {
            return arrayOfNulls(size)
        }
    }
}
