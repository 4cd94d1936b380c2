/*
 * Interpolator giving a decaying oscillation that settles at 1, with amplitude and frequency set
 * per instance.
 */
package com.jalbenor.teamdaq.UiHelper;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {

    double mAmplitude = 1;
    double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // Computes 1 - e^(-t/amplitude)·cos(frequency·t): at t=0 this is exactly 0, and larger
        // amplitude values slow the decay.
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
