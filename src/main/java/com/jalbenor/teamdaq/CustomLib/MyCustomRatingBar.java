/*
 * A rating bar of fifteen whole-step icons that paints every icon itself from drawable resources
 * instead of using the platform star drawing. Each constructor runs init, which fixes the icon
 * count, the whole-number steps and a starting rating of 8. onDraw then lays the icons out in one
 * horizontally centred row. For each position it picks the active icon if the position is below
 * the whole rating and the inactive one otherwise. Active icons change colour along the row (five
 * red, five yellow, then green), while every inactive icon is the same green-unselected drawable.
 */
package com.jalbenor.teamdaq.CustomLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.jalbenor.teamdaq.R;

public class MyCustomRatingBar extends AppCompatRatingBar
{
    //--------------- iconArrayActive -----------------------

    private int [] iconArrayActive = { R.drawable.red_selected,
                                       R.drawable.red_selected,
                                       R.drawable.red_selected,
                                       R.drawable.red_selected,
                                       R.drawable.red_selected,
                                       R.drawable.yello_selected,
                                       R.drawable.yello_selected,
                                       R.drawable.yello_selected,
                                       R.drawable.yello_selected,
                                       R.drawable.yello_selected,
                                       R.drawable.green_selected,
                                       R.drawable.green_selected,
                                       R.drawable.green_selected,
                                       R.drawable.green_selected,
                                       R.drawable.green_selected,
                                       R.drawable.green_selected
    };

    //--------------- iconArrayInactive -----------------------

    private int [] iconArrayInactive = { R.drawable.green_unselected,
                                         R.drawable.green_unselected,
                                         R.drawable.green_unselected,
                                         R.drawable.green_unselected,
                                         R.drawable.green_unselected,
                                         R.drawable.green_unselected,
                                         R.drawable.green_unselected,
                                         R.drawable.green_unselected,
                                         R.drawable.green_unselected,
                                         R.drawable.green_unselected,
                                         R.drawable.green_unselected,
                                         R.drawable.green_unselected,
                                         R.drawable.green_unselected,
                                         R.drawable.green_unselected,
                                         R.drawable.green_unselected,
                                         R.drawable.green_unselected,
    };

    // --------------------------------------------------


    public MyCustomRatingBar(Context context)
    {
        super(context);
        init();
    }

    public MyCustomRatingBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public MyCustomRatingBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        // Max 15 with 15 stars and a step of 1 limits the rating to the whole numbers 0 to 15.
        this.setMax (15);
        this.setNumStars(15);
        this.setStepSize (1f);
        // A rating of 8 lights indexes 0 to 7: five red icons and three yellow ones.
        this.setRating (8.0f);
    }

    /**
     * Renders a drawable resource, vector or not, into an ARGB bitmap at the drawable's intrinsic
     * size, so onDraw can scale it freely.
     */
    private Bitmap getBitmapFromVectorDrawable(Context context, int icon)
    {
        Drawable drawable = ContextCompat.getDrawable(context,icon);
        // Before Lollipop the drawable is wrapped with DrawableCompat and mutated, so drawing goes
        // through the compat wrapper on its own state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        // A drawable that reports no intrinsic size (-1) would make createBitmap throw, so every
        // listed resource needs a fixed width and height.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }


    /**
     * super.onDraw is never called, so nothing of the platform's own star drawing appears; this
     * loop is the only painting.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        int stars = getNumStars();
        float rating = getRating();
        Paint p = new Paint();
        int w = getWidth();
        int h = getHeight();
        int padding = 0;
        // The icon side is the width split evenly over the stars, e.g. w=605 and 15 stars gives
        // 40, and top centres it vertically, e.g. h=100 gives 50-20=30. With 0 stars this would
        // divide by zero.
        int starSz = w/stars;
        int top = (h/2) - (starSz/2);
        // When the view is at least as tall as wide is false, i.e. h<=w, the step equals starSz
        // and icons touch edge to edge; on a view taller than wide, the step comes from the height
        // instead.
        int step = (h<=w) ? (w/stars) : (h/stars);
        // The pixels left over by integer division are split evenly on both sides. For example,
        // with w=605, starSz and step both 40: 605-(40*14+40)=5, halved to 2.
        int sideMargin = w - ((padding * (stars+1)) + (step * (stars-1)) + starSz);
        sideMargin = sideMargin/2;
        for(int i=0; i<stars; i++)
        {
            Bitmap bitmap;
            // The rating is truncated first, so 8.9 still lights only indexes 0 to 7, and a rating
            // of 0 lights none.
            if((((int) rating)-1) >= i)
                bitmap = getBitmapFromVectorDrawable(this.getContext(),iconArrayActive[i]);
            else
                bitmap = getBitmapFromVectorDrawable(this.getContext(),iconArrayInactive[i]);
            // With padding 0, this reduces to sideMargin+step*i; e.g. icon 3 sits at 2+120=122.
            int left = (padding*(i+1)) + (step*i) + sideMargin;
            bitmap = Bitmap.createScaledBitmap (bitmap, starSz, starSz, true);
            canvas.drawBitmap(bitmap, left, top, p);
            canvas.save ();

        }
    }



}
