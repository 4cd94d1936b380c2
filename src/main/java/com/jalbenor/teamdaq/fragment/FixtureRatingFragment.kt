/*
 * Shows the ratings and comments for one fixture and lets the user rate the home and away sides
 * and submit a comment. onViewCreated binds the views, wires the listeners, reads the fixture id
 * from the Paper store and calls getFixtureComment. getFixtureComment sends the rating request
 * with blank rating fields and fills the list from the reply. saveFixtureComment sends the same
 * request with the current bar values, the typed comment and the flag "S", and on success resets
 * the form and redraws the list. Both paths share list, which they clear before the request and
 * refill from the reply.
 */
package com.jalbenor.teamdaq.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar

import androidx.appcompat.app.AppCompatActivity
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
import com.jalbenor.teamdaq.CustomLib.MyCustomRatingBar
import com.jalbenor.teamdaq.Database.SessionManager
import com.jalbenor.teamdaq.R
import com.jalbenor.teamdaq.RequestClient
import com.jalbenor.teamdaq.ResponseModels.FixtureRating
import com.jalbenor.teamdaq.ResponseModels.RatingResponse
import com.jalbenor.teamdaq.UiHelper.Network
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView
import com.jalbenor.teamdaq.ViewHolder.TableRatingViewHolder
import com.jalbenor.teamdaq.adapter.TableRatingAdapter

import io.paperdb.Paper

/**
 * Implements TableRatingAdapter.OnItemClickListener so it can pass itself as the listener of every
 * adapter it builds.
 */
class FixtureRatingFragment : Fragment(), TableRatingAdapter.OnItemClickListener  {

	companion object {
		fun newInstance(): FixtureRatingFragment {
			return FixtureRatingFragment()
		}
	}

	private var mActivity: AppCompatActivity? = null
	private var mContext: Context? = null
	/**
	 * Chooses which of the two layouts is shown. True shows fixture_rating_ll_top and hides
	 * fixture_rating_ll_bot, and false does the reverse. The add button sets it to true and a
	 * successful save sets it to false.
	 */
	var toEnterComment:Boolean =false

	/**
	 * Backing list for every TableRatingAdapter this fragment creates. It is cleared before each
	 * request and refilled in the success callback, so the adapter and this field always hold the
	 * same object.
	 */
	var list: ArrayList<FixtureRating> = ArrayList()
	var ratingListAdapter: TableRatingAdapter? = null
	private var listmain_rating: ArrayList<FixtureRating>? = null
	var layoutManager_rating: RecyclerView.LayoutManager? = null
	var ratinglist: RecyclerView?=null
	var requestClient: RequestClient?=null
	var fixture_rating_submit: Button?=null
	var team_rating_edt: EditText?=null
	/**
	 * Start values for the two bars and their value labels. A successful save also puts the bars
	 * back to 8.0 and 6.0.
	 */
	var hometeam_ratingvalue:Float? = 8.0f
	var awayteam_ratingvalue:Float? = 6.0f
	/**
	 * Fixture whose ratings are loaded and saved. onViewCreated overwrites it from the Paper key
	 * selected_fixtureId, and if that read fails the stack trace is printed and nothing else
	 * happens.
	 */
	var selected_fixture_id: String? = "0"

	var gps: GPSTracker? = null
	var fixture_rating_ll_top:LinearLayout?=null
	var fixture_rating_ll_bot:LinearLayout?=null
	var add_rating_btn: ImageView?=null

	var team_rating_home: MyCustomRatingBar? = null
	var team_rating_away: MyCustomRatingBar? = null

	var listner_rating: TableRatingAdapter.OnItemClickListener? = null
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Both casts throw if the fragment is not attached to an AppCompatActivity. The other
		// methods rely on these fields being set here.
		mContext = activity as Context
		mActivity = activity as AppCompatActivity

		return inflater.inflate(R.layout.fragment_fixturerating, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		gps = GPSTracker(mContext)
		initView(view)
		initListeners()

		try{
			selected_fixture_id= Paper.book().read("selected_fixtureId")
		}catch (e:Exception){
			e.printStackTrace()
		}

		// Must run after initView and initListeners, because it dereferences ratinglist and
		// listner_rating with !!.
		getFixtureComment()

	}

	/**
	 * Looks up every view this fragment uses and seeds the two bars and their labels from the
	 * stored values. The labels are found through the fragment's view, which is already set by the
	 * time onViewCreated calls this.
	 */
	private fun initView(v: View) {
		requestClient = RequestClient(mContext as AppCompatActivity)
		ratinglist=v.findViewById(R.id.ratinglist)
		fixture_rating_submit=v.findViewById(R.id.fixture_rating_submit)
		team_rating_edt=v.findViewById(R.id.team_rating_edt)

		fixture_rating_ll_top=v.findViewById(R.id.fixture_rating_ll_top)
		fixture_rating_ll_bot=v.findViewById(R.id.fixture_rating_ll_bot)
		add_rating_btn=v.findViewById(R.id.add_rating_btn)

		team_rating_home=v.findViewById(R.id.team_rating_home)
		if(team_rating_home!=null){
			team_rating_home!!.setRating(hometeam_ratingvalue!!)
		}

		team_rating_away=v.findViewById(R.id.team_rating_away)
		if(team_rating_away!=null){
			team_rating_away!!.setRating(awayteam_ratingvalue!!)
		}

		var rating_home_val_txt=view!!.findViewById<OpenSansRegularTextView>(R.id.rating_home_val_txt)
		// Concatenating with an empty string turns 8.0f into the label text "8.0".
		rating_home_val_txt.text=""+hometeam_ratingvalue
		var rating_away_val_txt=view!!.findViewById<OpenSansRegularTextView>(R.id.rating_away_val_txt)
		rating_away_val_txt.text=""+awayteam_ratingvalue

	}

	private fun initListeners() {
		// Must be set before any adapter is built, because every adapter construction dereferences
		// it with !!.
		listner_rating = this

		if(fixture_rating_submit!=null) {
			fixture_rating_submit!!.setOnClickListener( object:View.OnClickListener {
				override fun onClick(p0: View?) {
					saveFixtureComment()
				}
			})
		}

		if(add_rating_btn!=null) {
			add_rating_btn!!.setOnClickListener(object:View.OnClickListener{
				override fun onClick(p0: View?) {
					// The flag is set before it is tested, so each click takes the first branch:
					// the top layout appears and the bottom layout is hidden. The flag goes back
					// to false only after a successful save.
					toEnterComment=true
					if(toEnterComment){
						fixture_rating_ll_top?.visibility=View.VISIBLE
						fixture_rating_ll_bot?.visibility=View.GONE
					}else{
						fixture_rating_ll_top?.visibility=View.GONE
						fixture_rating_ll_bot?.visibility=View.VISIBLE
					}
				}
			})
		}

		if(team_rating_home!=null) {
			team_rating_home!!.setOnRatingBarChangeListener(object:RatingBar.OnRatingBarChangeListener{
				override fun onRatingChanged(p0: RatingBar?, p1: Float, p2: Boolean) {
					// Keeps the value that will be sent on submit, and the label beside the bar,
					// in step with the bar. The label is looked up again on every change rather
					// than cached.
					hometeam_ratingvalue=team_rating_home!!.rating
					var rating_home_val_txt=view!!.findViewById<OpenSansRegularTextView>(R.id.rating_home_val_txt)
					rating_home_val_txt.text=""+hometeam_ratingvalue
				}
			})
		}

		if(team_rating_away!=null) {
			team_rating_away!!.setOnRatingBarChangeListener(object:RatingBar.OnRatingBarChangeListener{
				override fun onRatingChanged(p0: RatingBar?, p1: Float, p2: Boolean) {
					// Same as the home bar, but for the away value and its label.
					awayteam_ratingvalue=team_rating_away!!.rating
					var rating_away_val_txt=view!!.findViewById<OpenSansRegularTextView>(R.id.rating_away_val_txt)
					rating_away_val_txt.text=""+awayteam_ratingvalue
				}
			})
		}
	}

	/**
	 * Submits the current ratings and comment. It first empties list and binds a fresh adapter
	 * over it, so the old comments disappear while the request runs and stay gone if it fails.
	 * With no network, only a warning is shown.
	 */
	private fun saveFixtureComment() {
		list.clear()
		ratingListAdapter = TableRatingAdapter(this.mActivity!!, list, listner_rating!!)
		listmain_rating = list
		layoutManager_rating = LinearLayoutManager(this.mActivity)
		ratinglist!!.layoutManager = layoutManager_rating
		ratinglist!!.adapter = ratingListAdapter


		Log.d("@ my rating ..","home rating->"+hometeam_ratingvalue+" away rating->"+awayteam_ratingvalue+" comment->"+team_rating_edt?.text)

		val nw = Network()
		if (nw.verifyAvailableNetwork(mContext as AppCompatActivity)) {
			val session = SessionManager(mContext as AppCompatActivity)
			val user = session.getUserDetails()
			val userId = user[session.KEY_USER_ID]
			// ANDROID_ID is sent with the request as the device id, next to the fixed platform
			// name "Android".
			val device_id = Settings.Secure.getString(activity!!.contentResolver, Settings.Secure.ANDROID_ID)
			var lati: String = ""
			var longi: String = ""
			// Asks for coarse and fine location. When the result arrives and the tracker can get a
			// fix, the coordinates are written into lati and longi as strings.
			Dexter.withActivity(mActivity)
				.withPermissions(
					android.Manifest.permission.ACCESS_COARSE_LOCATION,
					android.Manifest.permission.ACCESS_FINE_LOCATION)
				.withListener(object: MultiplePermissionsListener {
					override fun onPermissionsChecked(report: MultiplePermissionsReport) {
						if (gps!!.canGetLocation()) {

							lati = gps!!.getLatitude().toString()
							longi = gps!!.getLongitude().toString()
							Log.e("lati", "lati>>>>$lati")
							Log.e("longi", "longi>>>>$longi")
						}
					}
					override fun onPermissionRationaleShouldBeShown(
						permissions: List<PermissionRequest>, token: PermissionToken) {
						// Lets the system permission dialog go ahead without showing an
						// explanation first.
						token.continuePermissionRequest()
					}
				}).check()
			// Ratings go out as Float strings, for example "8.0" and "6.0" with the defaults.
			// userId, selected_fixture_id and team_rating_edt must be non-null, or this throws
			// before the request is made.
			requestClient!!.CallSaveTeamRatingApi(mContext as AppCompatActivity, userId!!, selected_fixture_id!!, hometeam_ratingvalue.toString(), awayteam_ratingvalue.toString(), team_rating_edt!!.text.toString(),"S",device_id,"Android",lati,longi, object : BaseResponseListener {

				override fun requestStarted() {

				}

				override fun requestCompleted(response: String) {
					Log.d("@", response)
					val gson = Gson()
					// Any exception in parsing or handling lands in the catch and shows the
					// generic error. This includes a missing fixtureRating array hit by !!.
					try{
						val data_res = gson.fromJson(
							response,
							RatingResponse::class.java
						)
						if(data_res.success) {
							Sneaker.with(mContext as AppCompatActivity)
								.setMessage("Rating saved.")
								.sneakSuccess()

							// After a successful save, the comment field is cleared and the bars
							// return to their default values, ready for another entry.
							team_rating_edt!!.setText("")
							if(team_rating_home!=null){
								team_rating_home!!.setRating(8.0f)
							}
							if(team_rating_away!=null){
								team_rating_away!!.setRating(6.0f)
							}
							// Only entries whose comment equals the empty string are dropped, so a
							// null comment still passes. For example, with three entries and one
							// empty comment, list ends up with two and the list view is shown. If
							// the array is empty, the adapter bound at the start already shows the
							// empty list.
							if(data_res.fixtureRating!!.size>0){
								for(i in 0 until data_res.fixtureRating!!.size){
									if(data_res.fixtureRating!![i]!!.comment!=""){
										list.add(data_res.fixtureRating!![i]!!)
										Log.d("@@ comment ","=> "+data_res.fixtureRating!![i]!!.comment)
									}
								}

								ratingListAdapter = TableRatingAdapter(this@FixtureRatingFragment.mActivity!!, list, listner_rating!!)
								listmain_rating = list
								layoutManager_rating = LinearLayoutManager(this@FixtureRatingFragment.mActivity)
								ratinglist!!.layoutManager = layoutManager_rating
								ratinglist!!.adapter = ratingListAdapter
							}

							// Returns to the list view after saving, so the else branch below
							// runs.
							toEnterComment=false

							if(toEnterComment){
								fixture_rating_ll_top?.visibility=View.VISIBLE
								fixture_rating_ll_bot?.visibility=View.GONE

								var noCommentTxt=view!!.findViewById<OpenSansRegularTextView>(R.id.no_comment_txt)
								noCommentTxt?.visibility=View.GONE
							}else{
								fixture_rating_ll_top?.visibility=View.GONE
								fixture_rating_ll_bot?.visibility=View.VISIBLE

								// The "no comment" text is toggled by how many entries passed the
								// empty-comment filter.
								if(list.size>0){
									var noCommentTxt=view!!.findViewById<OpenSansRegularTextView>(R.id.no_comment_txt)
									noCommentTxt?.visibility=View.GONE
									ratinglist?.visibility=View.VISIBLE
								}else{
									var noCommentTxt=view!!.findViewById<OpenSansRegularTextView>(R.id.no_comment_txt)
									noCommentTxt?.visibility=View.VISIBLE
									ratinglist?.visibility=View.GONE
								}
							}

						}else{
							// A reply with success false shows the server's own message instead.
							Sneaker.with(mContext as AppCompatActivity)
								.setMessage(data_res.message.toString())
								.sneakError()
						}
					}catch(e:Exception){
						Sneaker.with(mContext as AppCompatActivity)
							.setMessage("Some error occured. Please try after sometime.")
							.sneakError()
					}
				}

				// Volley failures show a message, and the list keeps whatever state it had.
				override fun requestEndedWithError(error: VolleyError) {
					Sneaker.with(mContext as AppCompatActivity).setMessage("Something went wrong. Please try again.").sneakError()
				}
				override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {}
			})
		}else
			Sneaker.with(mContext as AppCompatActivity)
				.setMessage("Check your Internet Connection")
				.sneakWarning()
	}

	@SuppressLint("HardwareIds")
	private fun getFixtureComment() {
		list.clear()
		ratingListAdapter = TableRatingAdapter(this.mActivity!!, list, listner_rating!!)
		listmain_rating = list
		layoutManager_rating = LinearLayoutManager(this.mActivity)
		ratinglist!!.layoutManager = layoutManager_rating
		ratinglist!!.adapter = ratingListAdapter

		val nw = Network()
		if (nw.verifyAvailableNetwork(mContext as AppCompatActivity)) {
			val session = SessionManager(mContext as AppCompatActivity)
			val user = session.getUserDetails()
			val userId = user[session.KEY_USER_ID]
			val device_id = Settings.Secure.getString(activity!!.contentResolver, Settings.Secure.ANDROID_ID)
			var lati: String=""
			var longi: String=""
			Dexter.withActivity(mActivity)
				.withPermissions(
					android.Manifest.permission.ACCESS_COARSE_LOCATION,
					android.Manifest.permission.ACCESS_FINE_LOCATION)
				.withListener(object : MultiplePermissionsListener {
					override fun onPermissionsChecked(report: MultiplePermissionsReport) {
						// Builds a new tracker here rather than using the gps field set in
						// onViewCreated.
						val gps = GPSTracker(mContext)
						if (gps.canGetLocation()) {
							lati=gps.getLatitude().toString()
							longi=gps.getLongitude().toString()

							Log.e("lati", "lati>>>>$lati")
							Log.e("longi", "longi>>>>$longi")

						}
					}

					override fun onPermissionRationaleShouldBeShown(
						permissions: List<PermissionRequest>, token: PermissionToken) {
						token.continuePermissionRequest()
					}
				}).check()
			requestClient!!.CallSaveTeamRatingApi(mContext as AppCompatActivity, userId!!, selected_fixture_id!!, "", "", "","",device_id,"Android",lati,longi, object : BaseResponseListener {

				override fun requestStarted() {

				}

				override fun requestCompleted(response: String) {
					Log.d("@", response)
					val gson = Gson()
					try{
						val data_res = gson.fromJson(
							response,
							RatingResponse::class.java
						)
						if(data_res.success) {

							// Unlike the save path, this rebuilds the adapter even when the array
							// is empty, so the visibility check below runs after every successful
							// reply.
							if(data_res.fixtureRating!!.size>0){
								for(i in 0 until data_res.fixtureRating!!.size){
									if(data_res.fixtureRating!![i]!!.comment!=""){
										list.add(data_res.fixtureRating!![i]!!)

										Log.d("@@ comment ","=> "+data_res.fixtureRating!![i]!!.comment)
									}
								}
							}

							ratingListAdapter = TableRatingAdapter(this@FixtureRatingFragment.mActivity!!, list, listner_rating!!)
							listmain_rating = list
							layoutManager_rating = LinearLayoutManager(this@FixtureRatingFragment.mActivity)
							ratinglist!!.layoutManager = layoutManager_rating
							ratinglist!!.adapter = ratingListAdapter

							if(list.size>0){
								var noCommentTxt=view!!.findViewById<OpenSansRegularTextView>(R.id.no_comment_txt)
								noCommentTxt?.visibility=View.GONE
								ratinglist?.visibility=View.VISIBLE
							}else{
								var noCommentTxt=view!!.findViewById<OpenSansRegularTextView>(R.id.no_comment_txt)
								noCommentTxt?.visibility=View.VISIBLE
								ratinglist?.visibility=View.GONE
							}

						}else{
							Sneaker.with(mContext as AppCompatActivity)
								.setMessage(data_res.message.toString())
								.sneakError()
						}
					}catch(e:Exception){

						Sneaker.with(mContext as AppCompatActivity)
							.setMessage("Some error occured. Please try after sometime.")
							.sneakError()
					}
				}

				// Handled the same way as in the save path: a message is shown and list stays as
				// it was cleared before the request.
				override fun requestEndedWithError(error: VolleyError) {
					Sneaker.with(mContext as AppCompatActivity).setMessage("Something went wrong. Please try again.").sneakError()
				}

				override fun requestEndedWithErrorAndResponse(error: VolleyError, response: String) {}
			})
		}else
			Sneaker.with(mContext as AppCompatActivity)
				.setMessage("Check your Internet Connection")
				.sneakWarning()
	}

	/**
	 * Receives row clicks because this fragment is given to each adapter through listner_rating.
	 * It takes no action.
	 */
	override fun onItemClick(item: TableRatingViewHolder, pos: Int, total: Int) {

	}

}
