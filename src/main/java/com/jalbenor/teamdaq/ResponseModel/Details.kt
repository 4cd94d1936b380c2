/*
 * Gson model with five nullable string fields read from keys such as "URL", "deviceId" and
 * "AppCheckDateTime". Each one defaults to an empty string when built in Kotlin.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class Details(
    @SerializedName("URL")
    val URL : String ? = "",
    @SerializedName("extension")
    val extension:String?="",
    @SerializedName("deviceType")
    val deviceType:String?="",
    @SerializedName("deviceId")
    val deviceId:String?="",
    @SerializedName("AppCheckDateTime")
    val appCheckDateTime:String ?=""

)
