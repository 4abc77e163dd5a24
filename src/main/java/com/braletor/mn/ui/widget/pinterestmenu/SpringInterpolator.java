/*
 * Interpolator whose curve is one SpringPhysics run from 0 to 1, recorded once as samples;
 * getInterpolation blends linearly between the two samples around x.
 */
package com.braletor.mn.ui.widget.pinterestmenu;

import android.view.animation.Interpolator;

import java.util.ArrayList;

public class SpringInterpolator implements Interpolator {

    protected ArrayList<Float> samples = new ArrayList<Float>();
    protected SpringPhysics spring;

    public SpringInterpolator(float friction, float stiffness) {
        this.spring = new SpringPhysics(0, 1, friction, stiffness);
    }

    public ArrayList<Float> computeSamples() {
        // samples are computed once and reused afterwards
        if (samples.size() <= 0) {
            samples.add(spring.getStart());
            while (spring.isMoving()) {
                samples.add(spring.step());
            }
            samples.add(spring.step());
        }
        return samples;
    }

    @Override
    public float getInterpolation(float x) {
        // For 11 samples and x = 0.25, s = 2.5, which gives the midpoint of samples 2 and 3; x = 1
        // returns the final sample.
        float s = (computeSamples().size() - 1) * x;
        float f = computeSamples().get((int) Math.floor(s));
        float c = computeSamples().get((int) Math.ceil(s));
        float amount = s % 1;
        return (c - f) * amount + f;
    }

}
