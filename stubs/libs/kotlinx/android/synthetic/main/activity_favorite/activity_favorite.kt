// Stand-in for the kotlin-android-extensions synthetic accessors of layout activity_favorite,
// an outside tool that can't be had here.
package kotlinx.android.synthetic.main.activity_favorite

import android.app.Activity
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.jalbenor.teamdaq.R

val Activity.no_fav_txt: TextView get() = findViewById<TextView>(R.id.no_fav_txt)!!

val Activity.no_fav_card: CardView get() = findViewById<CardView>(R.id.no_fav_card)!!
