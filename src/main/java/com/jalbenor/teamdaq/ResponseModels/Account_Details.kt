/*
 * Holds one user's account profile as parsed by Gson; JSON keys match property names except
 * Firstname and Surname.
 */
package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

data class Account_Details(
    val BillingAddress: String,
    val DeliveryAddress: String,
    @SerializedName("Firstname") val firstname: String,
    val Phone: String,
    @SerializedName("Surname") val surname: String,
    val email: String,
    val userId: String,
    val twitter : String
)
