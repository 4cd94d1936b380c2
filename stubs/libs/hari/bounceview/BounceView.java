// Stand-in for the outside library BounceView (hari.bounceview), which can't be had here.
package hari.bounceview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/** Bounce animation: a dialog's window scales up from slightly smaller, overshooting, each time it is shown. */
public final class BounceView {

    private BounceView() {
    }

    public static void addAnimTo(final Dialog dialog) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (dialog.getWindow() == null) return;
                View view = dialog.getWindow().getDecorView();
                view.setScaleX(0.9f);
                view.setScaleY(0.9f);
                view.animate().scaleX(1f).scaleY(1f).setDuration(250)
                        .setInterpolator(new OvershootInterpolator()).start();
            }
        });
    }
}
