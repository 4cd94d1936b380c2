/*
 * Holds the server address settings and request names in one singleton. baseURL, baseURLExtension
 * and URL_MAIN are mutable, so any code can change them at runtime. The URL_ constants after
 * URL_MAIN are fixed short strings with no scheme or host. On their own they are not complete
 * addresses.
 */
package com.jalbenor.teamdaq

public object URLs {

    /**
     * Both start empty and stay empty until something assigns them. Joining one with a request
     * name before then yields just that name.
     */
    var baseURL: String = ""
    var baseURLExtension: String = ""
    val TAG_VOLLEY_REQUEST_QUEUE = "volley_request_queue"

    /** The handshake address: a setting that every run and test points at its server. */
    var URL_MAIN = "https://mobile.sportsapp.example/mainURL.php"
    const val URL_LOGIN = "LoginUser"
    const val URL_FORGOT_PASSWORD = "ForgotPwd"
    const val URL_REGISTRATION = "RegisterUserBasic"
    const val URL_UPCOMING_FIXTURE = "UpcomingFixture"
    const val URL_FIXTURE_LIST = "Fixture"
    const val URL_FIXTURELINEUP_LIST = "FixtureLineUp"
    const val URL_TEAM_SCORE = "FixtureScores"
    const val URL_TEAM_RATING = "FixtureRating"
    const val URL_MATCH_STATUS = "TeamStats"
    const val URL_COMMENT_LIST = "FixtureCommentary"
    const val URL_LEAGUE_LIST = "LeagueList"
    const val URL_LEAGUE_TABLES = "LeagueTables"
    const val URL_TEAM_DETAILS_LIST = "TeamDetail"
    const val URL_LEAGUE_TEAM_LIST = "Team"
    const val URL_FAV = "Favourite"
    const val URL_CHANGE_PASSWORD = "SetNewPwd"
    const val URL_USER_DETAILS = "GetUserDetails"
    const val URL_UPDATE_USER_DETAILS = "SaveUserDetails"
    const val URL_USER_SETTINGS = "GetUserSettings"
    const val URL_UPDATE_USER_SETTINGS = "SaveUserSettings"


}
