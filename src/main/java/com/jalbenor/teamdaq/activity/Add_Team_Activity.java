/*
 * Screen with two tappable text choices under a toolbar that has an empty title and a white back
 * arrow. onCreate builds the toolbar, then init looks up the two views, and only after that are
 * they registered as click targets. onClick tells them apart by object identity. Both choices open
 * FixtureActivity and close this screen.
 */
package com.jalbenor.teamdaq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.jalbenor.teamdaq.R;
import com.jalbenor.teamdaq.UiHelper.OpenSansRegularTextView;

public class Add_Team_Activity extends AppCompatActivity implements View.OnClickListener {

    Toolbar    toolbar= null;
    TextView donthaveteam, addteam;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__team_);

        toolbar = (Toolbar) findViewById(R.id.toobar_addteam);
        ((OpenSansRegularTextView) toolbar.findViewById(R.id.toolbar_title)).setText("");
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.tabbgcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

        // init has to run before the listeners are set, because donthaveteam and addteam stay null
        // until it finds them.
        init();

        donthaveteam.setOnClickListener(this);
        addteam.setOnClickListener(this);
    }

    void init()
    {
        donthaveteam = (TextView) findViewById(R.id.donthaveteam);
        addteam = (TextView) findViewById(R.id.addteam);
    }

    @Override
    public void onClick(View view)
    {
        if(view == donthaveteam)
        {
            Intent i = new Intent(Add_Team_Activity.this, FixtureActivity.class);
            startActivity(i);
            finish();
        }

        // FixtureActivity starts first and LeagueActivity on top of it, so LeagueActivity is shown
        // and pressing back from it lands on FixtureActivity. finish keeps this screen off the
        // back stack in both branches.
        if(view == addteam)
        {
            Intent i = new Intent(Add_Team_Activity.this, FixtureActivity.class);
            startActivity(i);
            Intent j = new Intent(Add_Team_Activity.this, LeagueActivity.class);
            startActivity(j);
            finish();
        }
    }
}
