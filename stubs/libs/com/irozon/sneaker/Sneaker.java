// Stand-in for the outside library Sneaker (com.irozon.sneaker), which can't be had here.
package com.irozon.sneaker;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Shows a coloured message bar at the top of an activity's content and removes it after a few seconds. */
public class Sneaker {

    private static final long DURATION_MS = 3000;

    private final Activity activity;
    private String message = "";

    private Sneaker(Activity activity) {
        this.activity = activity;
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(activity);
    }

    public Sneaker setMessage(String message) {
        this.message = message == null ? "" : message;
        return this;
    }

    public void sneakWarning() {
        sneak(Color.parseColor("#FFC107"));
    }

    public void sneakError() {
        sneak(Color.parseColor("#F44336"));
    }

    public void sneakSuccess() {
        sneak(Color.parseColor("#4CAF50"));
    }

    /**
     * In this stub the bar is a plain coloured text view with no icon or title, and it appears and
     * disappears without animation, whereas the library's sneaks show an icon and slide in and
     * out.
     */
    private void sneak(int color) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        final TextView bar = new TextView(activity);
        bar.setText(message);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(color);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        content.addView(bar, lp);
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(bar);
            }
        }, DURATION_MS);
    }
}
