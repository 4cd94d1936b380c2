/*
 * Builds the request objects for each server call: every public method makes a new
 * HttpRequestBuilder and sets its requestURL from URLs constants. Each method also gives the
 * builder an empty header map and a body map produced by the matching private helper. The helpers
 * copy string arguments into a HashMap under fixed keys, so key spelling and case must match what
 * the server reads. Apart from the handshake request, every URL is baseURL, then an endpoint
 * constant, then baseURLExtension. The object holds no state of its own, so calls can come in any
 * order and each returned builder is independent; sending it is up to the caller.
 */
package unnamed

import android.content.Context

import com.jalbenor.teamdaq.HttpRequestBuilder
import com.jalbenor.teamdaq.URLs
import com.jalbenor.teamdaq.UiHelper.Logger

import java.util.HashMap

/**
 * A stateless singleton: every method allocates its own builder and maps, so two calls never share
 * or overwrite each other's data, even from different threads.
 */
object RequestParamBuilder {
    /**
     * Builds the first request, which carries only the device identity. Its address comes straight
     * from URL_MAIN, unlike every other builder here.
     */
    fun getMainUrlApiParams(context: Context,deviceId:String,deviceType: String): HttpRequestBuilder {
        val httpRequestBuilder = HttpRequestBuilder()
        try {
            // The handshake address is the URLs.URL_MAIN setting. It does not go through URLs.baseURL
            // or URLs.baseURLExtension, so changing those leaves this request's target unchanged.
            httpRequestBuilder.requestURL = URLs.URL_MAIN
            // A new empty map per request means no headers are sent unless the caller adds some to
            // the returned builder afterwards.
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getMainUrlBodyParams(context,deviceId,deviceType)
        } catch (e: Exception) {
            // The exception is only logged. The builder is still returned, holding whatever fields
            // were assigned before the failure, so a caller cannot tell success from failure by
            // the return value.
            Logger.printException(e)
        }
        return httpRequestBuilder
    }

    /**
     * Produces a two-entry map, deviceType and deviceId, taken unchanged from the arguments. Empty
     * strings are stored as they are, with no checking.
     */
    private fun getMainUrlBodyParams(context: Context,deviceId:String,deviceType: String): Map<String, String> {
        val params = HashMap<String, String>()
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        return params
    }

    /**
     * Builds the login request. The URL is the three URLs pieces joined with no separator added,
     * so any slash between base, endpoint and extension must already be inside those constants.
     */
    fun getLoginUrlApiParams(context: Context,email:String,password:String,deviceId:String,token_id:String,deviceType: String,GPS_Lat:String,GPS_Lon:String): HttpRequestBuilder {
        val httpRequestBuilder = HttpRequestBuilder()
        try {
            // String concatenation in this order is the URL pattern shared by all builders below;
            // changing baseURL or baseURLExtension retargets all of them at once.
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_LOGIN+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getLoginUrlBodyParams(context,email,password,deviceId,token_id,deviceType,GPS_Lat,GPS_Lon)
        } catch (e: Exception) {
            Logger.printException(e)
        }
        return httpRequestBuilder
    }

    /**
     * Produces the seven-entry login body. Every argument is copied under its own key, and no key
     * is written twice, so nothing is overwritten.
     */
    private fun getLoginUrlBodyParams(context: Context,email:String,password:String,deviceId:String,token_id:String,deviceType: String,GPS_Lat:String,GPS_Lon:String): Map<String, String> {
        val params = HashMap<String, String>()
        params["email"] = email
        // The password goes into the body map as given; nothing in this helper transforms it.
        params["password"] = password
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        // The key is spelled token_id with an underscore, matching the parameter name. It is the
        // only snake-case key apart from GPS_Lat and GPS_Lon.
        params["token_id"] = token_id
        params["GPS_Lat"] = GPS_Lat
        params["GPS_Lon"] = GPS_Lon
        return params
    }

    /**
     * Builds the registration request, with the same URL pattern and logging catch as login. The
     * body is produced by getRegistrationUrlBodyParams.
     */
    fun getRegistrationUrlApiParams(context: Context,email:String,password:String,deviceId:String,deviceType: String,username:String): HttpRequestBuilder {
        val httpRequestBuilder = HttpRequestBuilder()
        try {
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_REGISTRATION+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getRegistrationUrlBodyParams(context,email,password,deviceId,deviceType,username)
        } catch (e: Exception) {
            Logger.printException(e)
        }
        return httpRequestBuilder
    }

    /**
     * Produces a five-entry body: email, password, deviceType, deviceId and Username.
     */
    private fun getRegistrationUrlBodyParams(context: Context,email:String,password:String,deviceId:String,deviceType: String,username:String): Map<String, String> {
        val params = HashMap<String, String>()
        params["email"] = email
        params["password"] = password
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        // The Username entry is filled from the email argument, so it always carries the same
        // value as the email key.
        params["Username"] = email
        return params
    }

    /**
     * Builds the league list request. Here an exception is caught with nothing logged, and the
     * partly filled builder is returned all the same; the builders from here on that use an empty
     * catch behave the same way.
     */
    fun getLeagueListApiParams(context:Context, userId:String, deviceId:String, deviceType:String):HttpRequestBuilder{
        val httpRequestBuilder = HttpRequestBuilder()
        try{
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_LEAGUE_LIST+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getLeagueListBodyParams(context,userId,deviceId,deviceType)
        } catch (e:Exception){}
        return httpRequestBuilder
    }
    /**
     * Produces a three-entry body of userId, deviceType and deviceId. getUserAccountBodyParams and
     * getUserSettingsBodyParams build the same three-key shape.
     */
    private fun getLeagueListBodyParams(context: Context, userId:String, deviceId:String, deviceType:String ):Map<String,String>{
        val params = HashMap<String,String>()
        params["userId"] = userId
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        return params
    }

    /**
     * Builds the forgot-password request. It is identified only by email and device, with no
     * userId, and an exception while building is logged.
     */
    fun getForgotPwdUrlApiParams(context: Context,email:String,deviceId:String,deviceType: String): HttpRequestBuilder {
        val httpRequestBuilder = HttpRequestBuilder()
        try {
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_FORGOT_PASSWORD+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getForgotPwdUrlBodyParams(context,email,deviceId,deviceType)
        } catch (e: Exception) {
            Logger.printException(e)
        }
        return httpRequestBuilder
    }

    /**
     * Produces three entries: email, deviceType and deviceId.
     */
    private fun getForgotPwdUrlBodyParams(context: Context,email:String,deviceId:String,deviceType: String): Map<String, String> {
        val params = HashMap<String, String>()
        params["email"] = email
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        return params
    }

    /**
     * Builds a change-password request against URL_CHANGE_PASSWORD and logs any exception.
     * getChangePwdApiParams further down targets the same endpoint with the same six keys, so a
     * key rename made in only one of them leaves the other sending the old name.
     */
    fun getChangePwdUrlApiParams(context: Context,userId:String,email:String,CurrentPassword:String,NewPassword:String,deviceId:String,deviceType: String): HttpRequestBuilder {
        val httpRequestBuilder = HttpRequestBuilder()
        try {
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_CHANGE_PASSWORD+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getChangePwdUrlBodyParams(context,userId,email,CurrentPassword,NewPassword,deviceId,deviceType)
        } catch (e: Exception) {
            Logger.printException(e)
        }
        return httpRequestBuilder
    }

    /**
     * Produces six entries. The password keys start with a capital letter, CurrentPassword and
     * NewPassword, while userId and email do not; the server matches keys by exact case.
     */
    private fun getChangePwdUrlBodyParams(context: Context,userId:String,email:String,CurrentPassword:String,NewPassword:String,deviceId:String,deviceType: String): Map<String, String> {
        val params = HashMap<String, String>()
        params["userId"] = userId
        params["email"] = email
        params["CurrentPassword"] = CurrentPassword
        params["NewPassword"] = NewPassword
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        return params
    }

    /**
     * Builds the team-list request for one league, scoped by userId and leagueId.
     */
    fun getLeagueTeamListApiParams(context:Context, userId:String,leagueId:String, deviceId:String, deviceType:String):HttpRequestBuilder{
        val httpRequestBuilder = HttpRequestBuilder()
        try{
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_LEAGUE_TEAM_LIST+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getLeagueTeamListBodyParams(context,userId,leagueId,deviceId,deviceType)
        } catch (e:Exception){}
        return httpRequestBuilder
    }
    /**
     * Produces four entries: userId, leagueId, deviceType and deviceId.
     */
    private fun getLeagueTeamListBodyParams(context: Context, userId:String,leagueId:String, deviceId:String, deviceType:String ):Map<String,String>{
        val params = HashMap<String,String>()
        params["userId"] = userId
        params["leagueId"] = leagueId
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        return params
    }

    /**
     * Builds the team-details request. Both teamId and leagueId are sent, so the caller must
     * supply both even when looking at a single team.
     */
    fun getTeamDetailsApiParams(context:Context, userId:String, teamId:String,leagueId:String, deviceId:String, deviceType:String):HttpRequestBuilder{
        val httpRequestBuilder = HttpRequestBuilder()
        try{
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_TEAM_DETAILS_LIST+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getTeamDetailsBodyParams(context,userId,teamId,leagueId,deviceId,deviceType)
        } catch (e:Exception){}
        return httpRequestBuilder
    }
    /**
     * Produces five entries. teamId is lower-case here, whereas getScoreBodyParams and
     * getLeagueTablesBodyParams send TeamId; the two spellings are different keys.
     */
    private fun getTeamDetailsBodyParams(context: Context, userId:String,teamId:String,leagueId:String, deviceId:String, deviceType:String ):Map<String,String>{
        val params = HashMap<String,String>()
        params["userId"] = userId
        params["teamId"] = teamId
        params["leagueId"] = leagueId
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        return params
    }

    /**
     * Builds the comment-list request for one fixture, including the caller's position as GPS
     * strings.
     */
    fun getCommentApiParams(context:Context, userId:String, fixtureId:String, deviceId:String, deviceType:String,gpsLat:String,gpsLng:String):HttpRequestBuilder{
        val httpRequestBuilder = HttpRequestBuilder()
        try{
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_COMMENT_LIST+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getCommentBodyParams(context,userId,fixtureId,deviceId,deviceType,gpsLat,gpsLng)
        } catch (e:Exception){}
        return httpRequestBuilder
    }
    /**
     * Produces six entries. The gpsLat and gpsLng arguments are sent under GPS_Lat and GPS_Lon,
     * the same keys the login body uses.
     */
    private fun getCommentBodyParams(context: Context, userId:String, fixtureId:String, deviceId:String, deviceType:String,gpsLat:String,gpsLng:String ):Map<String,String>{
        val params = HashMap<String,String>()
        params["userId"] = userId
        // The fixture key is capitalised as FixtureId. The same spelling is used by the lineup and
        // rating bodies, but not by updateFavBodyParams, which sends fixtureId.
        params["FixtureId"] = fixtureId
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        params["GPS_Lat"] = gpsLat
        params["GPS_Lon"] = gpsLng
        return params
    }

    /**
     * Builds the lineup request for one fixture. Apart from the URL_FIXTURELINEUP_LIST endpoint,
     * its inputs and keys match getCommentApiParams.
     */
    fun getFixtureLineupApiParams(context:Context, userId:String, fixtureId:String, deviceId:String, deviceType:String,gpsLat:String,gpsLng:String):HttpRequestBuilder{
        val httpRequestBuilder = HttpRequestBuilder()
        try{
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_FIXTURELINEUP_LIST+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getFixtureLineupBodyParams(context,userId,fixtureId,deviceId,deviceType,gpsLat,gpsLng)
        } catch (e:Exception){}
        return httpRequestBuilder
    }
    /**
     * Produces the same six keys as getCommentBodyParams, in the same way. A HashMap keeps no
     * insertion order, so the order of these puts does not fix the order of entries.
     */
    private fun getFixtureLineupBodyParams(context: Context, userId:String, fixtureId:String, deviceId:String, deviceType:String,gpsLat:String,gpsLng:String ):Map<String,String>{
        val params = HashMap<String,String>()
        params["userId"] = userId
        params["FixtureId"] = fixtureId
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        params["GPS_Lat"] = gpsLat
        params["GPS_Lon"] = gpsLng
        return params
    }

    /**
     * Builds the fixture-list request for a team within a league. It differs from
     * getUpcomingFixtureListsApiParams only in the endpoint constant and the helper it calls.
     */
    fun getFixtureListsApiParams(context:Context, userId:String, teamId:String,leagueId:String, deviceId:String, deviceType:String,gpsLat:String,gpsLng:String):HttpRequestBuilder{
        val httpRequestBuilder = HttpRequestBuilder()
        try{
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_FIXTURE_LIST+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getFixtureListsBodyParams(context,userId,teamId,leagueId,deviceId,deviceType,gpsLat,gpsLng)
        } catch (e:Exception){}
        return httpRequestBuilder
    }

    /**
     * Builds the upcoming-fixture request from the same eight inputs as the fixture list, posted
     * to URL_UPCOMING_FIXTURE.
     */
    fun getUpcomingFixtureListsApiParams(context:Context, userId:String, teamId:String,leagueId:String, deviceId:String, deviceType:String,gpsLat:String,gpsLng:String):HttpRequestBuilder{
        val httpRequestBuilder = HttpRequestBuilder()
        try{
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_UPCOMING_FIXTURE+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getUpcomingFixtureListsBodyParams(context,userId,teamId,leagueId,deviceId,deviceType,gpsLat,gpsLng)
        } catch (e:Exception){}
        return httpRequestBuilder
    }

    /**
     * Produces seven entries: userId, teamId, leagueId, deviceType, deviceId, GPS_Lat and GPS_Lon.
     */
    private fun getFixtureListsBodyParams(context: Context, userId:String, teamId:String, leagueId:String, deviceId:String, deviceType:String,gpsLat:String,gpsLng:String ):Map<String,String>{
        val params = HashMap<String,String>()
        params["userId"] = userId
        params["teamId"] = teamId
        params["leagueId"] = leagueId
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        params["GPS_Lat"] = gpsLat
        params["GPS_Lon"] = gpsLng
        return params
    }

    /**
     * Produces a map with exactly the same keys and values as getFixtureListsBodyParams. The two
     * helpers are separate, so a change to one body does not reach the other.
     */
    private fun getUpcomingFixtureListsBodyParams(context: Context, userId:String, teamId:String, leagueId:String, deviceId:String, deviceType:String,gpsLat:String,gpsLng:String ):Map<String,String>{
        val params = HashMap<String,String>()
        params["userId"] = userId
        params["teamId"] = teamId
        params["leagueId"] = leagueId
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        params["GPS_Lat"] = gpsLat
        params["GPS_Lon"] = gpsLng
        return params
    }

    /**
     * Builds the team score request, keyed by team rather than by fixture, with position data.
     */
    fun getScoreApiParams(context:Context, userId:String, teamId:String, deviceId:String, deviceType:String,gpsLat:String,gpsLng:String):HttpRequestBuilder{
        val httpRequestBuilder = HttpRequestBuilder()
        try{
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_TEAM_SCORE+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getScoreBodyParams(context,userId,teamId,deviceId,deviceType,gpsLat,gpsLng)
        } catch (e:Exception){}
        return httpRequestBuilder
    }
    private fun getScoreBodyParams(context: Context, userId:String, teamId:String, deviceId:String, deviceType:String,gpsLat:String,gpsLng:String ):Map<String,String>{
        val params = HashMap<String,String>()
        params["userId"] = userId
        // Written as TeamId with a capital T. For the same input, this gives a different key from
        // the teamId used by the fixture and details bodies.
        params["TeamId"] = teamId
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        params["GPS_Lat"] = gpsLat
        params["GPS_Lon"] = gpsLng
        return params
    }

    /**
     * Builds the league table request. mode is passed through as an opaque string that this code
     * neither checks nor interprets.
     */
    fun getLeagueTablesApiParams(context:Context, userId:String, teamId:String, mode:String, deviceId:String, deviceType:String):HttpRequestBuilder{
        val httpRequestBuilder = HttpRequestBuilder()
        try{
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_LEAGUE_TABLES+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getLeagueTablesBodyParams(context,userId,teamId,mode,deviceId,deviceType)
        } catch (e:Exception){}
        return httpRequestBuilder
    }
    private fun getLeagueTablesBodyParams(context: Context, userId:String, teamId:String, mode:String, deviceId:String, deviceType:String ):Map<String,String>{
        val params = HashMap<String,String>()
        params["userId"] = userId
        params["TeamId"] = teamId
        // Sent as given; any value, including an empty string, reaches the body unchanged.
        params["mode"] = mode
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        return params
    }

    /**
     * Builds the rating submission for one fixture. It takes the most inputs of any builder: two
     * ratings, free-text comments, a mode, the device fields and GPS.
     */
    fun getTeamRatingApiParams(context:Context, userId:String, fixtureId:String, homeRating:String, awayRating:String, comments:String, mode:String, deviceId:String, deviceType:String,gpsLat:String,gpsLng:String):HttpRequestBuilder{
        val httpRequestBuilder = HttpRequestBuilder()
        try{
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_TEAM_RATING+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getTeamRatingBodyParams(context,userId,fixtureId,homeRating,awayRating,comments,mode,deviceId,deviceType,gpsLat,gpsLng)
        } catch (e:Exception){}
        return httpRequestBuilder
    }
    /**
     * Produces ten entries, one per argument other than context. The ratings are strings, so any
     * number formatting is fixed by the caller before this point.
     */
    private fun getTeamRatingBodyParams(context: Context, userId:String, fixtureId:String, homeRating:String, awayRating:String, comments:String, mode:String, deviceId:String, deviceType:String,gpsLat:String,gpsLng:String ):Map<String,String>{
        val params = HashMap<String,String>()
        // mode is put first, but since the map is a HashMap this order has no effect on the body
        // the builder holds.
        params["mode"] = mode
        params["userId"] = userId
        params["FixtureId"] = fixtureId
        params["homeRating"] = homeRating
        params["awayRating"] = awayRating
        params["comments"] = comments
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        params["GPS_Lat"] = gpsLat
        params["GPS_Lon"] = gpsLng
        return params
    }

    /**
     * Builds a second change-password request on URL_CHANGE_PASSWORD. It has the same argument
     * order as getChangePwdUrlApiParams, but nothing is logged if building fails.
     */
    fun getChangePwdApiParams(context: Context, userId: String,email:String,oldPassWd:String,newPassWd:String, deviceId:String, deviceType:String):HttpRequestBuilder{
        val httpRequestBuilder = HttpRequestBuilder()
        try{
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_CHANGE_PASSWORD+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getChangePwdBodyParams(context,userId,email,oldPassWd,newPassWd,deviceId,deviceType)
        } catch (e:Exception){}
        return httpRequestBuilder
    }
    /**
     * oldPassWd and newPassWd are renamed on the way in, to CurrentPassword and NewPassword. The
     * result has the same six keys as getChangePwdUrlBodyParams.
     */
    private fun getChangePwdBodyParams(context: Context, userId:String, email:String, oldPassWd:String, newPassWd:String, deviceId:String, deviceType:String ):Map<String,String>{
        val params = HashMap<String,String>()
        params["userId"] = userId
        params["email"] = email
        params["CurrentPassword"] = oldPassWd
        params["NewPassword"] = newPassWd
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        return params
    }

    /**
     * Builds the match status request for a team, posted to URL_MATCH_STATUS, with no position
     * data.
     */
    fun getMatchStatApiParams(context:Context, userId:String, teamId:String, deviceId:String, deviceType:String):HttpRequestBuilder{
        val httpRequestBuilder = HttpRequestBuilder()
        try{
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_MATCH_STATUS+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getMatchStatBodyParams(context,userId,teamId,deviceId,deviceType)
        } catch (e:Exception){}
        return httpRequestBuilder
    }
    private fun getMatchStatBodyParams(context: Context, userId:String, teamId:String, deviceId:String, deviceType:String ):Map<String,String>{
        val params = HashMap<String,String>()
        params["userId"] = userId
        // Lower-case teamId, the same as the fixture bodies and unlike the score and league table
        // bodies.
        params["teamId"] = teamId
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        return params
    }

    /**
     * Builds the request that fetches the user's account details, identified only by userId and
     * device.
     */
    fun getUserAccountsApiParams(context:Context, userId:String, deviceId:String, deviceType:String):HttpRequestBuilder{
        val httpRequestBuilder = HttpRequestBuilder()
        try{
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_USER_DETAILS+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getUserAccountBodyParams(context,userId,deviceId,deviceType)
        } catch (e:Exception){}
        return httpRequestBuilder
    }
    private fun getUserAccountBodyParams(context: Context, userId:String, deviceId:String, deviceType:String):Map<String,String>{
        val params = HashMap<String,String>()
        params["userId"] = userId
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        return params
    }

    /**
     * Builds the account update request from profile fields, two address strings and the current
     * password. The body is produced by getUpdateUserAccountBodyParams.
     */
    fun getUpdateUserAccountsApiParams(context:Context, userId:String,firstname:String,surname:String,twitter:String,delvAddress:String,billAddress:String,password:String, deviceId:String, deviceType:String):HttpRequestBuilder{
        val httpRequestBuilder = HttpRequestBuilder()
        try{
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_UPDATE_USER_DETAILS+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getUpdateUserAccountBodyParams(context,userId,firstname,surname,twitter,delvAddress,billAddress,password,deviceId,deviceType)
        } catch (e:Exception){}
        return httpRequestBuilder
    }

    /**
     * Produces seven entries: userId, firstname, surname, twitter, CurrentPassword, deviceType and
     * deviceId.
     */
    private fun getUpdateUserAccountBodyParams(context: Context, userId:String,firstname:String,surname:String,twitter:String,delvAddress:String,billAddress:String,password:String, deviceId:String, deviceType:String):Map<String,String>{
        val params = HashMap<String,String>()
        params["userId"] = userId
        params["firstname"] = firstname
        params["surname"] = surname
        params["twitter"] = twitter
        // The password argument goes out under CurrentPassword, the same key the change-password
        // bodies use for the old password.
        params["CurrentPassword"] = password
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        return params
    }

    /**
     * Builds the request that reads the user's settings. Its body has the same shape as the
     * account details request, but it is posted to URL_USER_SETTINGS.
     */
    fun getUserSettingsApiParams(context:Context, userId:String, deviceId:String, deviceType:String):HttpRequestBuilder{
        val httpRequestBuilder = HttpRequestBuilder()
        try{
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_USER_SETTINGS+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = getUserSettingsBodyParams(context,userId,deviceId,deviceType)
        } catch (e:Exception){}
        return httpRequestBuilder
    }
    private fun getUserSettingsBodyParams(context: Context, userId:String, deviceId:String, deviceType:String):Map<String,String>{
        val params = HashMap<String,String>()
        params["userId"] = userId
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        return params
    }

    /**
     * Builds the settings update request, carrying a team choice and an age range for the user.
     */
    fun updateUserSettingsApiParams(context:Context, userId:String, teamId:String,ageRange:String, deviceId:String, deviceType:String):HttpRequestBuilder{
        val httpRequestBuilder = HttpRequestBuilder()
        try{
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_UPDATE_USER_SETTINGS+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = updateUserSettingsBodyParams(context,userId,teamId,ageRange,deviceId,deviceType)
        } catch (e:Exception){}
        return httpRequestBuilder
    }
    private fun updateUserSettingsBodyParams(context: Context, userId:String, teamId:String,ageRange:String, deviceId:String, deviceType:String):Map<String,String>{
        val params = HashMap<String,String>()
        params["userId"] = userId
        params["teamId"] = teamId
        // ageRange is sent exactly as given; any range format is defined by the caller and the
        // server.
        params["ageRange"] = ageRange
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        return params
    }

    /**
     * Builds the favourite toggle for one fixture. The enabled flag is a string, so the caller
     * chooses its textual form.
     */
    fun updateFavApiParams(context:Context, userId:String, fixtureId:String,enabled:String, deviceId:String, deviceType:String):HttpRequestBuilder{
        val httpRequestBuilder = HttpRequestBuilder()
        try{
            httpRequestBuilder.requestURL = URLs.baseURL+URLs.URL_FAV+URLs.baseURLExtension
            httpRequestBuilder.headerParam = HashMap()
            httpRequestBuilder.bodyParam = updateFavBodyParams(context,userId,fixtureId,enabled,deviceId,deviceType)
        } catch (e:Exception){}
        return httpRequestBuilder
    }
    private fun updateFavBodyParams(context: Context, userId:String, fixtureId:String,enabled:String, deviceId:String, deviceType:String):Map<String,String>{
        val params = HashMap<String,String>()
        params["userId"] = userId
        params["fixtureId"] = fixtureId
        // The enabled argument is sent under the shorter key enable, and the fixture goes under
        // lower-case fixtureId, unlike the FixtureId key used by the comment, lineup and rating
        // bodies.
        params["enable"] = enabled
        params["deviceType"] = deviceType
        params["deviceId"] = deviceId
        return params
    }
}
