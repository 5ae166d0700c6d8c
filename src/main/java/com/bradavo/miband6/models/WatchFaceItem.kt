/*
 * Holds one watch face entry mapped from JSON by Gson through the SerializedName keys, and lets it
 * travel between Android components as a Parcelable. The feature fields are string flags, and
 * tagsList turns those equal to "true" into display labels. writeToParcel and ParcelCreator must
 * read and write the same fields in the same order, which is also the constructor's parameter
 * order, since reading is purely positional.
 */
package com.bradavo.miband6.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Keep stops the code shrinker from removing or renaming these fields, which Gson fills by
 * reflection.
 */
@Keep
data class WatchFaceItem(
    @field:SerializedName("objectId")
    val objectId: String,
    @field:SerializedName("Date")
    val date: String? = null,
    @field:SerializedName("Time")
    val time: String? = null,
    @field:SerializedName("Battery")
    val battery: String? = null,
    @field:SerializedName("Day")
    val day: String? = null,
    @field:SerializedName("Steps")
    val steps: String? = null,
    @field:SerializedName("Pulse")
    val pulse: String? = null,
    @field:SerializedName("Calorie")
    val calorie: String? = null,
    @field:SerializedName("Distance")
    val distance: String? = null,
    @field:SerializedName("Alarm")
    val alarm: String? = null,
    @field:SerializedName("Weather")
    val weather: String? = null,
    @field:SerializedName("PAI")
    val pai: String? = null,
    @field:SerializedName("image")
    val image: String,
    @field:SerializedName("url")
    val url: String,
    @field:SerializedName("author")
    val author: String? = null,
    @field:SerializedName("downloads")
    val downloads: Int,
    @field:SerializedName("language")
    val language: String,
    @field:SerializedName("timeformat")
    val timeformat: String,
    @field:SerializedName("title")
    val title: String,
    @field:SerializedName("category")
    val category: String,
    @field:SerializedName("type")
    val type: String,
    @field:SerializedName("specification")
    val specification: String,
    @field:SerializedName("createdAt")
    val createdAt: Date
) : Parcelable {


    // Labels of the features whose flag is the string "true"
    val tagsList: List<String>
        get() {
            // A new list is built on each access, in a fixed order that differs from the
            // constructor order. For example, battery "true", date "false" and pai "true" give
            // [Battery, PAI]. The match is exact and case-sensitive, so null, "True" or "1" add
            // nothing.
            val list = ArrayList<String>()
            if (this.battery == "true") {
                list.add("Battery")
            }
            if (this.date == "true") {
                list.add("Date")
            }
            if (this.day == "true") {
                list.add("Day")
            }
            if (this.distance == "true") {
                list.add("Distance")
            }
            if (this.steps == "true") {
                list.add("Steps")
            }
            if (this.calorie == "true") {
                list.add("Calorie")
            }
            if (this.pulse == "true") {
                list.add("Pulse")
            }
            if (this.weather == "true") {
                list.add("Weather")
            }
            if (this.alarm == "true") {
                list.add("Alarm")
            }
            if (this.pai == "true") {
                list.add("PAI")
            }
            return list
        }


    // Zero tells Android the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the contract with createFromParcel, so adding, removing or
    // reordering a field means changing both places in step. Nullable strings such as date or
    // author are written as null markers that readString returns as null.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(objectId)
        out.writeString(date)
        out.writeString(time)
        out.writeString(battery)
        out.writeString(day)
        out.writeString(steps)
        out.writeString(pulse)
        out.writeString(calorie)
        out.writeString(distance)
        out.writeString(alarm)
        out.writeString(weather)
        out.writeString(pai)
        out.writeString(image)
        out.writeString(url)
        out.writeString(author)
        out.writeInt(downloads)
        out.writeString(language)
        out.writeString(timeformat)
        out.writeString(title)
        out.writeString(category)
        out.writeString(type)
        out.writeString(specification)
        // The Date goes through Java serialization rather than as a long, so the reader must use
        // readSerializable.
        out.writeSerializable(createdAt)

    }


    // Android finds the creator through a static field named CREATOR, which JvmField exposes
    // without a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WatchFaceItem> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<WatchFaceItem> {
        override fun createFromParcel(parcel: Parcel): WatchFaceItem {
            // Arguments are positional and follow the write order exactly. The !! sits on the
            // fields declared non-null, and the final cast throws if the serialized object is not
            // a Date.
            return WatchFaceItem(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date
            )
        }

        /**
         * The returned array is full of nulls, which the Parcelable machinery fills as it reads
         * elements.
         */
        override fun newArray(size: Int): Array<WatchFaceItem?> {
            return arrayOfNulls(size)
        }
    }
}
