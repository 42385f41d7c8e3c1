/*
 * Location data parsed from JSON by Gson using the capitalised key names. toLocationModel turns it
 * into a map Location with an HTML details block. isComingSoon checks the name for the localised
 * coming-soon text.
 */
package carwash.sd.com.washifywash.model

import android.content.Context
import carwash.sd.com.washifywash.R
import carwash.sd.com.washifywash.utils.StringUtil
import com.google.gson.annotations.SerializedName

data class LocationDetails(
        @SerializedName("Radius")
        val radius: String? = null,
        @SerializedName("ZipCode")
        val zipCode: String? = null,
        @SerializedName("StateName")
        val stateName: String? = null,
        @SerializedName("Address2")
        val address2: String? = null,
        @SerializedName("LocationId")
        val locationId: Int = 0,
        @SerializedName("Latitude")
        val latitude: String? = null,
        @SerializedName("Address1")
        val address1: String? = null,
        @SerializedName("CityName")
        val cityName: String? = null,
        @SerializedName("Longitude")
        val longitude: String? = null,
        @SerializedName("LocationName")
        val locationName: String? = null,
        @SerializedName("OpenTime")
        val openTime: String? = null,
        @SerializedName("CloseTime")
        val closeTime: String? = null,
        @SerializedName("Phone")
        val phone: String? = null
) {

    /**
     * Any exception, such as a null or non-numeric latitude or longitude, is printed and the
     * function returns null instead of a Location. For example, latitude "32.7" parses to 32.7,
     * but a null latitude throws, and so does "abc".
     */
    fun toLocationModel(context: Context) = try {
        val sb = StringBuilder()
        // The grey labels mark the address, hours and phone sections. A null field is appended as
        // the text "null".
        sb.append("<p><span style='color: #a5a5a5;'>").append("Address:").append("</span>")
                .append("<br />")
                .append(address1)
                .append(", ")
                .append(address2)
                .append("<br />")
                .append(StringUtil.capitalizeWords(cityName))
                .append(", ")
                .append(stateName)
                .append(" ")
                .append(zipCode).append("</p>")
                .append("<span style='color: #a5a5a5;'>").append("Hours:").append("</span>")
                .append("<br />")
                .append(openTime).append(" - ").append(closeTime).append("<br />")
                .append("<br />")
                .append("<span style='color: #a5a5a5;'>").append("Phone:").append("</span>")
                .append("<br />")
                .append(phone).append("<br />")


        Location(
                latitude!!.toDouble(),
                longitude!!.toDouble(),
                "$cityName; $address1\n$address2",
                isComingSoon(context)
        ).also {
            it.details = sb.toString()
            it.id = locationId
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }

    fun isComingSoon(context: Context): Boolean {
        val comingSoon = context.getString(R.string.coming_soon)
        // The check ignores case and looks for the substring anywhere in the name. A null name is
        // never coming soon.
        return locationName != null && locationName.contains(comingSoon, ignoreCase = true)
    }
}
