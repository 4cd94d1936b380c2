package com.jalbenor.teamdaq.ResponseModel

import com.google.gson.annotations.SerializedName

/**
 * When absent, success reads false, message reads empty and details an empty TeamFixturesDetail.
 */
data class TeamDetailsList(
    @SerializedName("message") var message: String? = "",
    @SerializedName("success") var success: Boolean? = false,
    @SerializedName("details") var details: TeamFixturesDetail? =  TeamFixturesDetail()
)
