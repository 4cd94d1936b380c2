package com.jalbenor.teamdaq

import android.content.Context

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.kaopiz.kprogresshud.KProgressHUD
import com.jalbenor.teamdaq.Application.Applicationamt
import com.jalbenor.teamdaq.UiHelper.Logger

import org.json.JSONException
import org.json.JSONTokener

import unnamed.RequestParamBuilder

/**
 * Sends the app's API requests through Volley and shows a loading indicator while they run.
 */
class RequestClient(mContext: Context) {

    val TAG: String = "RequestClient"

    /**
     * Context of Activity
     */
    var context: Context

    /**
     * Instance of class who show loading indicator and dismiss after request
     * completed.
     */
    var dialog: KProgressHUD

    /**
     * This method will show loading indicator
     *
     * @param mContext
     * get context of activity
     * @param msg
     * get message for show on progressbar window
     */
    private fun showDialog(mContext: Context, msg: String) {
        //create loading indicator view
        dialog = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(msg).setMaxProgress(100).setCancellable(true)
        // Each call replaces the dialog field; post keeps the indicator that was current when its
        // request was queued and dismisses that one, so overlapping requests each close their own.
        dialog.show()
    }

    private fun dismissDialog(dialog: KProgressHUD) {
        // The isShowing check makes dismissal a no-op when the indicator was never shown or was
        // already closed. Because setCancellable(true) lets the user close it, this case can
        // happen.
        if (dialog.isShowing)
            dialog.dismiss()
    }

    /**
     * The label is only changed while the indicator is visible; on a hidden one the call does
     * nothing.
     */
    private fun setDialogMessage(msg: String) {
        if (dialog.isShowing)
            dialog.setLabel(msg)
    }

    /**
     * Call mainUrl api request
     *
     * @param context
     * Context of activity.
     * @param deviceId
     * Device id of user.
     * @param deviceType
     * Type of device.
     * @param mBaseResponseListener
     * Implements response and error callback.
     */
    fun callMainUrlApi(context: Context, deviceId: String, deviceType: String, mBaseResponseListener: BaseResponseListener) {
        // show message while waiting for response
        val msg = context.resources.getString(R.string.hudtxt)
        // The indicator is shown before the request is queued so it is visible for the whole round
        // trip. Both the success and the error callback in post dismiss it.
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getMainUrlApiParams(context, deviceId, deviceType)
        // post only queues the request and returns at once. The result arrives later through
        // mBaseResponseListener, never as a return value.
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    /**
     * Call login api request
     *
     * @param context
     * context of activity
     * @param Email
     * email id of user
     * @param password
     * password of user
     * @param deviceId
     * device id of user
     * @param token_id
     * device token id of user
     * @param deviceType
     * device type of user
     * @param GPS_Lat
     * gps latitude location of user
     * @param GPS_Lon
     * gps longitude location of user
     *
     *
     * @param mBaseResponseListener
     * implements response and error callback
     */
    fun callLoginUrlApi(context: Context, Email: String, password: String, deviceId: String, token_id: String, deviceType: String, GPS_Lat: String, GPS_Lon: String, mBaseResponseListener: BaseResponseListener) {

        val msg = context.resources.getString(R.string.hudtxt)
        // Every call method except CallUserSettingsApi follows the same order: show the indicator,
        // build the parameters, then post.
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getLoginUrlApiParams(context, Email, password, deviceId, token_id, deviceType, GPS_Lat, GPS_Lon)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    /**
     * Registration sends no token id or GPS values, unlike login. Only the fields passed here
     * reach the parameter builder.
     */
    fun callRegistrationUrlApi(context: Context, Email: String, password: String, deviceId: String, deviceType: String, Username: String,  mBaseResponseListener: BaseResponseListener) {

        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getRegistrationUrlApiParams(context, Email, password, deviceId, deviceType, Username)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    /**
     * Only the email and device details are sent for a forgotten password; no user id is needed.
     */
    fun callForgotPwdUrlApi(context: Context, Email: String, deviceId: String, deviceType: String, mBaseResponseListener: BaseResponseListener) {
        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getForgotPwdUrlApiParams(context, Email, deviceId, deviceType)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    fun CallLeagueListApi(context: Context, UserId: String, deviceId: String, deviceType: String,
                          mBaseResponseListener: BaseResponseListener) {
        // show message while waiting for response
        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getLeagueListApiParams(context, UserId, deviceId, deviceType)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    fun CallLeagueTeamListApi(context: Context, UserId: String, leagueId: String, deviceId: String, deviceType: String,
                          mBaseResponseListener: BaseResponseListener) {

        // show message while waiting for response
        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getLeagueTeamListApiParams(context, UserId, leagueId, deviceId, deviceType)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    fun CallTeamDetailsApi(context: Context, UserId: String, teamId: String, leagueId: String, deviceId: String, deviceType: String, mBaseResponseListener: BaseResponseListener) {
        // show message while waiting for response
        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getTeamDetailsApiParams(context, UserId, teamId, leagueId, deviceId, deviceType)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    fun CallFixturesApi(context: Context, UserId: String, teamId: String, leagueId: String, deviceId: String, deviceType: String,GPS_Lat:String, GPS_Lon: String,
                        mBaseResponseListener: BaseResponseListener) {
        // show message while waiting for response
        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getFixtureListsApiParams(context, UserId, teamId, leagueId, deviceId, deviceType,GPS_Lat, GPS_Lon)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    fun CallUpcomingFixturesApi(context: Context, UserId: String, teamId: String, leagueId: String, deviceId: String, deviceType: String,GPS_Lat:String, GPS_Lon: String,
                        mBaseResponseListener: BaseResponseListener) {
        // show message while waiting for response
        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getUpcomingFixtureListsApiParams(context, UserId, teamId, leagueId, deviceId, deviceType,GPS_Lat, GPS_Lon)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    fun CallCommentListApi(context: Context, UserId: String, fixtureId: String,  deviceId: String, deviceType: String,GPS_Lat:String , GPS_Lon: String,
                           mBaseResponseListener: BaseResponseListener) {
        // show message while waiting for response
        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getCommentApiParams(context, UserId, fixtureId,  deviceId, deviceType,GPS_Lat, GPS_Lon)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    fun CallFixtureLineupApi(context: Context, UserId: String, fixtureId: String,  deviceId: String, deviceType: String,GPS_Lat:String , GPS_Lon: String,
                           mBaseResponseListener: BaseResponseListener) {
        // show message while waiting for response
        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getFixtureLineupApiParams(context, UserId, fixtureId,  deviceId, deviceType,GPS_Lat, GPS_Lon)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    fun CallScoresApi(context: Context, UserId: String, teamId: String,  deviceId: String, deviceType: String,GPS_Lat:String , GPS_Lon: String,
                      mBaseResponseListener: BaseResponseListener) {
        // show message while waiting for response
        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getScoreApiParams(context, UserId, teamId,  deviceId, deviceType,GPS_Lat, GPS_Lon)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    fun CallLeagueTablesApi(context: Context, UserId: String, teamId: String, mode:String,  deviceId: String, deviceType: String,
                            mBaseResponseListener: BaseResponseListener) {
        // show message while waiting for response
        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getLeagueTablesApiParams(context, UserId, teamId,mode,  deviceId, deviceType)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    /**
     * Ratings, comments and mode are passed through as strings. Any range or format check has to
     * happen in the caller or the builder, because none is done here.
     */
    fun CallSaveTeamRatingApi(context: Context, UserId: String, fixtureId: String,homeRating: String, awayRating :String, comments:String, mode:String,
                              deviceId: String, deviceType: String,GPS_Lat:String , GPS_Lon: String,
                              mBaseResponseListener: BaseResponseListener) {
        // show message while waiting for response
        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getTeamRatingApiParams(context, UserId, fixtureId,homeRating, awayRating, comments, mode,
                deviceId, deviceType,GPS_Lat, GPS_Lon)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    /**
     * Both old and new passwords are forwarded unchanged to the parameter builder.
     */
    fun CallChangePwdApi(context: Context, UserId: String, email: String, oldPassWd: String, newPassWd: String, deviceId: String, deviceType: String,
                         mBaseResponseListener: BaseResponseListener) {
        // show message while waiting for response
        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getChangePwdApiParams(context, UserId, email, oldPassWd, newPassWd, deviceId, deviceType)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    fun CallMatchStatusApi(context: Context, UserId: String, teamId: String, deviceId: String, deviceType: String,
                         mBaseResponseListener: BaseResponseListener) {
        // show message while waiting for response
        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getMatchStatApiParams(context, UserId, teamId, deviceId, deviceType)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    fun CallAccountsApi(context: Context, UserId: String, deviceId: String, deviceType: String,
                         mBaseResponseListener: BaseResponseListener) {
        // show message while waiting for response
        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getUserAccountsApiParams(context, UserId, deviceId, deviceType)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    fun CallUpdateAccountsApi(context: Context, UserId: String, Firstname: String,Surname: String,Twitter: String,DelvAddress: String,BillAddress: String,Password: String, deviceId: String, deviceType: String,
                        mBaseResponseListener: BaseResponseListener) {
        // show message while waiting for response
        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getUpdateUserAccountsApiParams(context, UserId, Firstname, Surname, Twitter, DelvAddress, BillAddress, Password,deviceId, deviceType)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    /**
     * This call shows no indicator. Its callbacks dismiss only the unshown placeholder set below, so
     * they leave up any indicator another request from this client is showing at that moment.
     */
    fun CallUserSettingsApi(context: Context, UserId: String, deviceId: String, deviceType: String,
                        mBaseResponseListener: BaseResponseListener) {
        // Generate url
        val httpRequestBuilder = RequestParamBuilder.getUserSettingsApiParams(context, UserId, deviceId, deviceType)
        dialog = KProgressHUD(this.context)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    fun CallUpdateUserSettingsApi(context: Context, UserId: String, teamId: String, ageRange: String, deviceId: String, deviceType: String,
                            mBaseResponseListener: BaseResponseListener) {
        // show message while waiting for response
        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.updateUserSettingsApiParams(context, UserId, teamId, ageRange, deviceId, deviceType)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    /**
     * enabled is sent as a string value, not a boolean, so the caller chooses its exact text form.
     */
    fun CallUpdateFavApi(context: Context, UserId: String, fixtureId: String, enabled: String, deviceId: String, deviceType: String,
                                  mBaseResponseListener: BaseResponseListener) {
        // show message while waiting for response
        val msg = context.resources.getString(R.string.hudtxt)
        showDialog(context,msg)

        // Generate url
        val httpRequestBuilder = RequestParamBuilder.updateFavApiParams(context, UserId, fixtureId, enabled, deviceId, deviceType)
        post(context, httpRequestBuilder, mBaseResponseListener)
    }

    /**
     * Method which set up StringRequest by give HttpRequestBuilder object
     * and send post request to server. After getting response, it gives callback
     * to all implemented methods of response and error callback.
     *
     * @param context
     * Context of activity.
     * @param mHttpRequestBuilder
     * Object of HttpRequestBuilder which holds http request
     * parameter.
     * @param mBaseResponseListener
     * Using this object send override requestCompleted and
     * requestEndedWithError method.
     */
    private fun post(context: Context, mHttpRequestBuilder: HttpRequestBuilder, mBaseResponseListener: BaseResponseListener) {
        // The URL and the full parameter map are written to the debug log before the request is
        // queued.
        Logger.showDebugLog("URL:", mHttpRequestBuilder.requestURL)
        Logger.showDebugLog("Parameters:", mHttpRequestBuilder.bodyParam.toString())
        val dialog = dialog

        // Initialize a new StringRequest. This class parses the server response and converts it to a string.
        val request = object : StringRequest(Request.Method.POST, mHttpRequestBuilder.requestURL,
                // Success response callback method
                Response.Listener<String> { response ->
                    // Parse response as string
                    var result: String = response
                    // nextValue reads only the first JSON value and toString re-serializes it
                    // compactly. For example, a body of {"a": 1} becomes {"a":1}, and any text
                    // after that first value is dropped. If parsing throws, result keeps the raw
                    // body and is still delivered below.
                    try {
                        val jsonObject = JSONTokener(result).nextValue()
                        result = jsonObject.toString()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    Logger.showDebugLog("Response:", result)
                    // After success response pass response to requestCompleted method
                    mBaseResponseListener.requestCompleted(result)
                    // The listener runs before the indicator is dismissed, so any UI it opens
                    // appears while the indicator is still on screen. Volley delivers this
                    // callback on the main thread by default.
                    dismissDialog(dialog)
                },
                // Error response callback method
                Response.ErrorListener { error ->
                    // On error return the error response to requestEndedWithError method
                    mBaseResponseListener.requestEndedWithError(error)
                    // Errors also dismiss the indicator, so it never stays up after a failed
                    // request. Timeouts and retries are governed by the retry policy set below.
                    dismissDialog(dialog)
                }) {

            /**
             * Passing some request Parameter to the server. Override method pass bodyParam as request parameter.
             */
            override fun getParams(): Map<String, String>? {
                // Volley form-encodes this map into the POST body. Every value must therefore be
                // non-null, because Volley's encoding fails on a null value.
                return mHttpRequestBuilder.bodyParam
            }

            /**
             * Passing Header Parameter. Override method pass headerParam as request parameter.
             */
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String>? {
                // These headers are sent as given, without any of Volley's defaults merged in,
                // because this override replaces the base getHeaders.
                return mHttpRequestBuilder.headerParam
            }
        }

        // Set the retry policy for this request: 90 second timeout and one retry.
        // If it fails after retry, request ends with error
        request.retryPolicy = DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

        // Tag the request so it can be identified in the queue
        request.setTag(URLs.TAG_VOLLEY_REQUEST_QUEUE)

        // Add the request to the Volley request queue
        Applicationamt.mInstance.addToRequestQueue(request)
    }

    /**
     * Kotlin requires context and dialog to be set before use, so they are assigned here. The
     * placeholder indicator is never shown, which lets dismissDialog and setDialogMessage run
     * safely before any request has started.
     */
    init {
        // showDialog always builds on this stored context, not on the context passed to each call
        // method, so indicators appear on the window of the constructor's context.
        context = mContext
        dialog = KProgressHUD(context)
    }
}
