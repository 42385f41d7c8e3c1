/*
 * Request body holding the company, server and location IDs plus a key. Gson writes them under the
 * given names, and @Expose keeps them included when Gson is limited to exposed fields.
 */
package carwash.sd.com.washifywash.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TermAndConditionRequest(
    @Expose @SerializedName("CompanyID") var companyID: String? = null,
    @Expose @SerializedName("ServerID") var serverID: String? = null,
    @Expose @SerializedName("LocationID") var locationID: String? = null,
    @Expose @SerializedName("key") var key: String? = null)
