package onepoint.projects.op360.animations;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

import onepoint.projects.op360.activities.MainActivity;

//Class for animations
public class AnimationMaker extends MainActivity {

    private LinearLayout linearLayout;
    /**
     * The duration is in milliseconds and is shared by the weight and height animations, so every
     * transition takes 300 ms.
     */
    private final static int DURATION = 300;

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    /**
     * The update listeners read this field on every frame, so changing it while an animation runs
     * moves the rest of that animation onto the new layout.
     */
    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public AnimationMaker(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    /**
     * animateWeight
     * create the two parameters (used for weight) : start & end
     * create ValueAnimator object
     * start the animation
     *
     * @param start - start value
     * @param end   - end value
     */
    public void animateWeight(float start, float end) {
        // The view's layout params must be LinearLayout.LayoutParams, or the cast in the listener
        // throws on the first frame.
        ValueAnimator anim = slideAnimatorWeight(start, end);
        anim.start();
    }

    /**
     * animatePX
     * create the two parameters (used for px) : start & end
     * create ValueAnimator object
     * start the animation
     *
     * @param start - start value
     * @param end   - end value
     */
    public void animatePX(int start, int end) {
        ValueAnimator anim = slideAnimatorPX(start, end);
        anim.start();
    }

    /**
     * slideAnimatorWeight
     * create ValueAnimator object
     * set the duration of the animation (given above)
     * add listener on the moment when the animation is executing
     * start the animation
     *
     * @param start - start value
     * @param end   - end value
     * @return the started animator
     */
    private ValueAnimator slideAnimatorWeight(float start, float end) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                // The cast holds only while the view sits inside a LinearLayout. Setting the
                // params back is what makes the new weight take effect.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                layoutParams.weight = value;
                linearLayout.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
        return valueAnimator;
    }

    /**
     * slideAnimatorPX
     * create ValueAnimator object
     * set the duration of the animation (given above)
     * add listener on the moment when the animation is executing
     * start the animation
     *
     * @param start - start value
     * @param end   - end value
     * @return the started animator
     */
    private ValueAnimator slideAnimatorPX(int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                // Only the height changes, and the width stays as it is. Setting the params back
                // is what applies each step.
                layoutParams.height = value;
                linearLayout.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
        return valueAnimator;
    }
}
