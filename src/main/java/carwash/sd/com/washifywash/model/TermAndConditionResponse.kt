/*
 * Holds a JSON reply that Gson maps by the key named in each annotation. Every field is nullable,
 * so a key missing from the reply leaves its field null.
 */
package carwash.sd.com.washifywash.model

import com.google.gson.annotations.SerializedName

data class TermAndConditionResponse(

    @field:SerializedName("Data")
    val data: String?,

    @field:SerializedName("IsFirstLogin")
    val isFirstLogin: Int?,

    @field:SerializedName("IsTempPass")
    val isTempPass: Int?,

    @field:SerializedName("IsTempPassSent")
    val isTempPassSent: Int?,

    @field:SerializedName("Message")
    val message: String?,

    @field:SerializedName("Status")
    val status: String?
)
