/*
 * Parcelable map location: coordinates, address and a coming-soon flag come from the constructor,
 * and details, id and image name are set afterwards. writeToParcel and CREATOR must handle the
 * seven values in the same order, because a parcel is read back by position.
 */
package carwash.sd.com.washifywash.model

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

class Location(
        val lat: Double,
        val lng: Double,
        val address: String,
        val isComingSoon: Boolean
) : Parcelable {
    var details: String = ""
    var id: Int = 0
    var imageName: String = ""

    fun getLatLng(): LatLng = LatLng(lat, lng)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(lat)
        dest.writeDouble(lng)
        dest.writeString(address)
        // The flag is written as 1 or 0 and reads back as true only for 1.
        dest.writeInt(if (isComingSoon) 1 else 0)
        dest.writeString(details)
        dest.writeInt(id)
        dest.writeString(imageName)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Location> {
            // Kotlin evaluates arguments left to right, so these reads match the write order; a
            // null string reads back as empty.
            override fun createFromParcel(source: Parcel) = Location(
                    source.readDouble(),
                    source.readDouble(),
                    source.readString() ?: "",
                    source.readInt() == 1
            ).apply {
                details = source.readString() ?: ""
                id = source.readInt()
                imageName = source.readString() ?: ""
            }

            override fun newArray(size: Int) = arrayOfNulls<Location>(size)
        }
    }
}
