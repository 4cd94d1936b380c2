/*
 * Prompt screen with two choices under a toolbar showing the team feedback title and a back arrow.
 * onCreate finds the two text views and registers this activity as their click listener. onClick
 * compares the clicked view by identity: giveusreview opens Feedback_during_match and iwilldolater
 * opens FixtureActivity. The toolbar's up arrow acts like the back button.
 */
package com.jalbenor.teamdaq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.jalbenor.teamdaq.R;
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView;

public class Provide_team_feedback extends AppCompatActivity implements View.OnClickListener {


    Toolbar   toolbar;
    TextView giveusreview, dolater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provide_team_feedback);
        toolbar = (Toolbar) findViewById(R.id.toobar_feedbk);
        ((OpenSansRegularTextView) toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.team_feedback_title));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.tabbgcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

        giveusreview = (TextView) findViewById(R.id.giveusreview);
        dolater = (TextView) findViewById(R.id.iwilldolater);

        giveusreview.setOnClickListener(this);
        dolater.setOnClickListener(this);
    }

    /**
     * Neither branch calls finish, so this prompt stays on the back stack and pressing back from
     * either opened screen returns here.
     */
    @Override
    public void onClick(View view)
    {
        if (view == giveusreview)
        {
            Intent i = new Intent(Provide_team_feedback.this, Feedback_during_match.class);
            startActivity(i);
        }

        if(dolater == view)
        {
            Intent i = new Intent(Provide_team_feedback.this, FixtureActivity.class);
            startActivity(i);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow reports android.R.id.home; it is consumed here by running the normal
            // back behaviour, and returning true stops further handling.
            case android.R.id.home:
                Log.d("@@ ===>", "back pressed");
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
