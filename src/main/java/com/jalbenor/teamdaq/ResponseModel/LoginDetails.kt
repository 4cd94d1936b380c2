/*
 * Login details read by Gson: user, email and device fields default to empty strings; pwdReset and
 * loginDateTime have no default.
 */
package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

data class LoginDetails(

    @SerializedName("userId")
    val userId: String?="",

    @SerializedName("email")
    val email: String?="",

    @SerializedName("deviceType")
    val deviceType: String?="",

    @SerializedName("deviceId")
    val deviceId: String?="",

    @SerializedName("PwdReset")
    val pwdReset: String,

    @SerializedName("LoginDateTime")
    val loginDateTime: String
)
