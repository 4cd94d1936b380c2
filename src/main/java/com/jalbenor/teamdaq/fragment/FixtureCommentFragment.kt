/*
 * Shows the comments for a fixture chosen elsewhere in the app as a scrolling list. When its view
 * is created, the fragment reads the stored team and fixture ids from Paper storage, attaches an
 * adapter over an emptied shared list, and then calls GetCommentsList. That method checks the
 * network, gathers the user id, device id and, where available, location, and sends them through
 * RequestClient. The JSON reply is parsed with Gson, and its usable comments are appended to the
 * same list before the adapter is rebuilt. The switch between the comment card and the
 * no-commentary text happens only after a successful reply.
 */
package com.jalbenor.teamdaq.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.irozon.sneaker.Sneaker
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.jalbenor.teamdaq.BaseResponseListener
import com.jalbenor.teamdaq.CustomLib.GPSTracker
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.RequestClient
import com.jalbenor.teamdaq.ResponseModel.CommentListResponse
import com.jalbenor.teamdaq.ResponseModel.Comments
import com.jalbenor.teamdaq.ResponseModel.Teams
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView
import com.jalbenor.teamdaq.ViewHolder.CommentsViewHolder
import com.jalbenor.teamdaq.adapter.CommentsDataAdapter

import io.paperdb.Paper

class FixtureCommentFragment : Fragment(), CommentsDataAdapter.OnItemClickListener {
    companion object {
        /**
         * Takes no arguments, because the fixture to show is read from Paper storage in
         * onViewCreated rather than from a Bundle.
         */
        fun newInstance() : FixtureCommentFragment {

            return FixtureCommentFragment()
        }
    }

    /**
     * Both are set in onCreateView from the host activity and cast back to AppCompatActivity at
     * each use, so the host must be an AppCompatActivity.
     */
    private var mActivity: AppCompatActivity? = null
    private var mContext: Context? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    var CommentList: RecyclerView? = null
    /**
     * "0" holds only until onViewCreated, where the Paper read replaces it.
     */
    var selected_team_id: String? = "0"
    var selected_fixture_id: String? = "0"
    var requestClient: RequestClient? = null
    /**
     * Both adapters built in this class wrap this same object, and listmain refers to it as well,
     * so adding to it changes what the adapter shows.
     */
    var list: ArrayList<Comments> = ArrayList()
    var commentAdapter: CommentsDataAdapter? = null
    var listner: CommentsDataAdapter.OnItemClickListener? = null
    var listmain: ArrayList<Comments>?  = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mContext = activity as Context
        mActivity = activity as AppCompatActivity
        return inflater.inflate(R.layout.fragment_fixturecomment, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        CommentList = view.findViewById(R.id.fixturecomment_list)
        requestClient = RequestClient(mContext as AppCompatActivity)
        listner = this
        // A failed read is only printed. The fixture id must still be set when GetCommentsList
        // runs, since it is passed there with !!.
        try {
            selected_team_id = Paper.book().read("selected_team_id")
            // The check only picks which log line to write; nothing else here depends on the team
            // id.
            if (selected_team_id != "" && selected_team_id != null) {
                Log.d("@@", "My Team id:$selected_team_id")
            } else {
                Log.d("@@", "No team selected$selected_team_id")
            }
            var team = Paper.book().read<Teams>("selected_team")
            selected_fixture_id = Paper.book().read<String>("selected_fixtureId")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The adapter starts on the emptied shared list so the RecyclerView has an adapter before
        // the request returns, and a recreated view does not show the earlier load's comments again.
        list.clear()
        commentAdapter = CommentsDataAdapter(mActivity!!, list, listner!!)
        listmain = list
        layoutManager = LinearLayoutManager(activity)
        CommentList!!.layoutManager = layoutManager
        CommentList!!.adapter = commentAdapter
        // Starts the load at once; results arrive later through the listener passed to the
        // request.
        GetCommentsList()
    }

    @SuppressLint("HardwareIds")
    fun GetCommentsList() {
        // Without a network, only a warning is shown and no request is made.
        if (Network().verifyAvailableNetwork(mContext as AppCompatActivity)) {
            val sessionManager = SessionManager(mContext as AppCompatActivity)
            val user = sessionManager.userDetails
            val user_id = user[sessionManager.KEY_USER_ID]
            // ANDROID_ID is sent as the device id, which is why the HardwareIds lint warning is
            // suppressed on this method.
            val deviceId = Settings.Secure.getString(activity!!.getContentResolver(), Settings.Secure.ANDROID_ID)
            // Empty strings are sent for any coordinate not yet written when the request is built.
            var lati = ""
            var longi = ""
            // Asks for coarse and fine location together. The listener fills lati and longi only
            // when GPSTracker reports it can get a location, whatever the grant result in the
            // report.
            Dexter.withActivity(mActivity)
                .withPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ).withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {

                        val gps = GPSTracker(mContext)

                        // check if GPS enabled
                        if (gps.canGetLocation()) {
                            lati = gps.getLatitude().toString()
                            longi = gps.getLongitude().toString()
                            Log.e("lati", "lati>>>>$lati")
                            Log.e("longi", "longi>>>>$longi")
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        // Continues the permission request without showing a custom rationale.
                        token.continuePermissionRequest()
                    }
                }).check()
            // Called right after check() returns, so it sends whatever lati and longi hold at that
            // moment.
            requestClient!!.CallCommentListApi(
                mContext as AppCompatActivity,
                user_id!!,
                selected_fixture_id!!,
                deviceId,
                "Android",
                lati,
                longi, object : BaseResponseListener {
                    override fun requestStarted() {

                    }

                    override fun requestCompleted(response: String) {
                        // The user may have left the screen before the reply came.
                        if (view == null) return
                        Log.d("@", response)
                        val commentListResponse =
                            Gson().fromJson<CommentListResponse>(response, CommentListResponse::class.java)
                        // When success is false, the server's message is shown and the list is
                        // left untouched.
                        if (commentListResponse.success) {

                            // Entries that are null or have an empty display are skipped, so three
                            // comments with one empty display give two rows. If every entry is
                            // skipped, the card is still shown, with no rows.
                            if (commentListResponse.comments!!.size > 0) {
                                var i = 0
                                val j = commentListResponse.comments!!.size
                                while (i < j) {
                                    if (commentListResponse.comments!![i] != null && commentListResponse.comments!![i]!!.display != "") {
                                        // The list was emptied when the view was created, so each
                                        // comment is added once.
                                        list.add(commentListResponse.comments!![i]!!)
                                        Log.d( "@@ team ","=> "+commentListResponse.comments!![i]!!.display)

                                    }
                                    i++
                                }

                                // A fresh adapter and layout manager over the same list replace
                                // the ones set in onViewCreated, which redraws the whole
                                // RecyclerView.
                                commentAdapter =
                                    CommentsDataAdapter(mActivity!!, list, listner!!)
                                listmain = list
                                layoutManager = LinearLayoutManager(activity)
                                CommentList!!.layoutManager = layoutManager
                                CommentList!!.adapter = commentAdapter
                                view!!.findViewById<OpenSansRegularTextView>(R.id.no_commentary_txt).visibility = View.GONE
                                view!!.findViewById<CardView>(R.id.fixturecomment_cv).visibility = View.VISIBLE
                            } else {
                                // An empty comments array swaps the card for the no-commentary
                                // text.
                                view!!.findViewById<OpenSansRegularTextView>(R.id.no_commentary_txt).visibility = View.VISIBLE
                                view!!.findViewById<CardView>(R.id.fixturecomment_cv).visibility = View.GONE
                            }

                        } else {
                            Sneaker.with(mContext as AppCompatActivity).setMessage(commentListResponse.message.toString()).sneakError()

                        }
                    }

                    // Network errors show a message; the screen keeps whatever it showed before.
                    override fun requestEndedWithError(error: VolleyError) {
                        Sneaker.with(mContext as AppCompatActivity).setMessage("Something went wrong. Please try again.").sneakError()
                    }

                    // Errors that carry a response body are ignored and show no message.
                    override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {

                    }

                })
        } else {
            Sneaker.with(mContext as AppCompatActivity).setMessage("Check your Internet Connection")
                .sneakWarning()

        }
    }

    /**
     * Row clicks arrive here because this fragment is the adapter's listener, and they trigger no
     * action.
     */
    override fun onItemClick(item: CommentsViewHolder, position: Int, total: Int) {
    }
}
