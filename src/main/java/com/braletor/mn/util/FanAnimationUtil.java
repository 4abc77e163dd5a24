/*
 * Groups the settings for the fan illustrations in one holder. Each setter stores one value and
 * returns the same object, so calls can be chained, and the getters read the values back. Nothing
 * in the class acts on the values; whatever reads the getters decides how they are used.
 */
package com.braletor.mn.util;

import com.nineoldandroids.animation.Animator;

/**
 * Parameters of the fanned pair of illustrations on empty lists.
 */
public class FanAnimationUtil {

    /**
     * Static, so it can be created without an outer FanAnimationUtil instance.
     */
    public static class FanUtilParams {

        public enum Orientation {
            HORIZONTAL, VERTICAL
        }

        public enum PivotPoint {
            BOTTOM_LEFT, BOTTOM_RIGHT
        }

        public enum ReferenceView {
            LEFT, RIGHT
        }

        /**
         * Defaults for anything not set: horizontal orientation, left reference view, and start
         * and end pivots at opposite bottom corners.
         */
        private Orientation orientation = Orientation.HORIZONTAL;
        private PivotPoint startPivot = PivotPoint.BOTTOM_LEFT;
        private PivotPoint endPivot = PivotPoint.BOTTOM_RIGHT;
        private ReferenceView referenceView = ReferenceView.LEFT;
        /**
         * Zero until set.
         */
        private float spread;
        /**
         * 1.0 leaves the size unchanged until another value is set.
         */
        private float scale = 1.0f;
        /**
         * Zero until set.
         */
        private float offset;
        private Animator.AnimatorListener animatorListener;

        public FanUtilParams setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Orientation getOrientation() {
            return orientation;
        }

        public FanUtilParams setStartPivot(PivotPoint startPivot) {
            this.startPivot = startPivot;
            return this;
        }

        public PivotPoint getStartPivot() {
            return startPivot;
        }

        public FanUtilParams setEndPivot(PivotPoint endPivot) {
            this.endPivot = endPivot;
            return this;
        }

        public PivotPoint getEndPivot() {
            return endPivot;
        }

        public FanUtilParams setReferenceView(ReferenceView referenceView) {
            this.referenceView = referenceView;
            return this;
        }

        public ReferenceView getReferenceView() {
            return referenceView;
        }

        public FanUtilParams setSpread(float spread) {
            this.spread = spread;
            return this;
        }

        public float getSpread() {
            return spread;
        }

        public FanUtilParams setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public float getScale() {
            return scale;
        }

        public FanUtilParams setOffset(float offset) {
            this.offset = offset;
            return this;
        }

        public float getOffset() {
            return offset;
        }

        public Animator.AnimatorListener getAnimatorListener() {
            return animatorListener;
        }
    }
}
