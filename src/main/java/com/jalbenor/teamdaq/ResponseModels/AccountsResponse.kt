/*
 * Gson maps a reply with a success flag, a message and nested Account_Details.
 */
package com.jalbenor.teamdaq.ResponseModels

import com.google.gson.annotations.SerializedName

data class AccountsResponse(
	@SerializedName("details")
	val details: Account_Details,
	val message: String,
	val success: Boolean

)
