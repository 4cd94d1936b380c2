/*
 * Feedback screen showing a custom rating bar above a list of alternating home and away rows.
 * onCreate sets up the toolbar and title, sets the rating bar to 8, attaches CustomAdapter to the
 * list and then fills the shared list with forty labels. The adapter reads that list on each call,
 * so its count and row layouts come from the list's contents at that moment. The toolbar's up
 * arrow behaves like the back button.
 */
package com.jalbenor.teamdaq.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.jalbenor.teamdaq.CustomLib.MyCustomRatingBar;
import com.jalbenor.teamdaq.R;
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView;

import java.util.ArrayList;

public class FeedBackActivity extends AppCompatActivity {

    MyCustomRatingBar feedback_rating_home;
    Toolbar toolbar = null;
   ListView feedbacklist;

    /**
     * Raw list of the strings "Home" and "Away"; it is the only data behind CustomAdapter, which
     * reads its size and its labels on each call.
     */
    ArrayList list = new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        toolbar = (Toolbar) findViewById(R.id.toobar_feedback);
        ((OpenSansRegularTextView) toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.team_feedback_title));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.tabbgcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

        feedback_rating_home = (MyCustomRatingBar) findViewById(R.id.feedback_rating_home);
        // Matches the 8 already set by the bar's own init, so eight icons start lit.
        feedback_rating_home.setRating(8.0f);
        feedback_rating_home.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {

            }
        });


        feedbacklist = (ListView) this.findViewById(R.id.feedbacklist);

        CustomAdapter customAdapter=new CustomAdapter();
        feedbacklist.setAdapter(customAdapter);

        // Even indexes get "Home" and odd ones "Away", so row 0 is a home row, row 1 an away row,
        // and so on for 40 rows.
        for(int i = 0; i < 40; i++)
        {
            if(i % 2 == 0)
                list.add("Home");
            else
                list.add("Away");

        }

    }
    /**
     * Adapter over the shared list in which each label only selects which row layout to inflate.
     */
    class CustomAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int i)
        {
            // Returns the position itself, boxed as an Integer, rather than the "Home" or "Away"
            // label stored there.
            return i;
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {

            View view1 = null;

            // A fresh row is inflated on every call and the recycled view argument is not used;
            // nothing is bound into the row, so rows differ only by layout.
            if(list.get(i).toString().equals("Home"))
            {
                view1= LayoutInflater.from(FeedBackActivity.this).inflate(R.layout.feedback_list_item_home,viewGroup,false);
            }
            else
                {

                view1= LayoutInflater.from(FeedBackActivity.this).inflate(R.layout.feedback_list_item_away,viewGroup,false);
            }
            return view1;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar's up arrow arrives as android.R.id.home and is handled exactly like the
            // back button.
            case android.R.id.home:
                Log.d("@@ ===>", "back pressed");
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
