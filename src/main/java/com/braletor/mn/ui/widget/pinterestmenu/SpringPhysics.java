package com.braletor.mn.ui.widget.pinterestmenu;

public class SpringPhysics {
    /**
     * 	The final position to achieve via this spring.
     */
    private float target;
    /**
     *	The starting position of this spring.
     */
    private float start;
    /**
     * 	The amount of friction to counter velocity. <br><br>
     *  0 - nothing.<br>
     *  1 - infinite.
     */
    private float friction;
    /**
     *	The amount of bias to place on the spring.
     */
    private float stiffness;
    /**
     * 	The current step for use in a tight animation loop.
     */
    private float step;

    /**
     *  Current position of spring.
     */
    private float current;
    /**
     *  Spring's velocity, used to simulate things like momentum and inertia.
     */
    private float velocity = 0.0f;
    /**
     * The current force applied to the spring to push it towards its target.
     */
    private float force = 0.0f;
    /**
     *	Forces recomputation of step size.
     */
    private boolean dirty = true;
    /**
     * The previous spring position
     */
    private float lastPosition;


    /**
     *
     * @param start - The initial position of the spring.
     * @param target - The destination or target position of the spring.
     * @param friction - The amount of friction on the spring. 0 has no friction, 1 removes all momentum.
     * @param stiffness - The amount of bias towards the target position.
     */
    public SpringPhysics(float start, float target, float friction, float stiffness) {
        this.start = start;
        this.target = target;
        // Only the constructor scales these; the setters store raw values. Friction 0.5 becomes
        // 0.25 here, but 0.5 through setFriction.
        this.friction = 0.500f * friction;
        this.stiffness = 0.300f * stiffness;
        current = start;
        lastPosition = start;
    }

    /**
     * Internal calculation of step size.
     * @return computed step size
     */
    private float computeStep() {
        // The settle threshold, never below 0.001. Example: start 0, target 1, friction 0.25 gives
        // 80 / 0.25 = 320 steps and a threshold of about 0.0031. Friction 0 gives infinite steps
        // and falls to 0.001.
        float step = this.step;

        if (dirty) {
            float ig = Math.abs(start - target);
            float steps = 80 / friction;

            step = ig / steps;
            if (step < 0.001f) step = 0.001f;
        }
        // The distance-based size is computed on the first call after a change; later calls
        // reuse the cached value.
        this.step = step;
        dirty = false;
        return step;
    }

    /**
     * @return The start value.
     */
    public float getStart() {
        return this.start;
    }

    /**
     * Compute the spring physics.
     * @return The new value of the spring.
     */
    public float step() {
        // Velocity is damped first, then pushed toward the target in proportion to the remaining
        // distance.
        velocity *= (1.0f - friction);
        force = (target - current) * stiffness;
        velocity += force;

        // Once settled the spring snaps to exactly target.
        float position = target;

        if (isMoving()) {
            // Increment the position by velocity.
            lastPosition = current;
            current += velocity;
            position = current;
        }

        return position;
    }

    /**
     * @return whether the spring can be simulated again.
     */
    public boolean isMoving() {
        // Both the current and the previous position must be within the threshold, so a spring
        // passing the target at speed keeps moving.
        float positionDiff = Math.abs(current - target);
        float lastPositionDiff = Math.abs(lastPosition - target);
        return (positionDiff > computeStep() || lastPositionDiff > computeStep());
    }

    /**
     * Change the amount of friction on this spring.
     * <br><br>
     * The amount of friction to counter velocity. <br><br>
     *  0 - nothing.<br>
     *  1 - infinite.
     * @param friction
     */
    public void setFriction(float friction) {
        this.friction = friction;
        dirty = true;
    }

    /**
     * Change the amount of bias to place on the spring.
     * @param stiffness
     */
    public void setStiffness(float stiffness) {
        this.stiffness = stiffness;
        dirty = true;
    }

    /**
     * Set the new target of the spring. Useful for reversing direction.
     * @param target
     */
    public void setTarget(float target) {
        this.target = target;
        dirty = true;
    }
}
