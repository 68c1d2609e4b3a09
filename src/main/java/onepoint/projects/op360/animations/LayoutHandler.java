/*
 * Holds one LinearLayout of the main activity together with an AnimationMaker built from that same
 * layout in the constructor, and changes the layout's visibility and width directly.
 */
package onepoint.projects.op360.animations;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import onepoint.projects.op360.activities.MainActivity;

public class LayoutHandler {

    private LinearLayout linearLayout;
    MainActivity mainActivity;
    private AnimationMaker animationMaker;

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public AnimationMaker getAnimationMaker() {
        return animationMaker;
    }

    public void setAnimationMaker(AnimationMaker animationMaker) {
        this.animationMaker = animationMaker;
    }

    public LayoutHandler(MainActivity mainActivity, LinearLayout linearLayout) {
        this.mainActivity   = mainActivity;
        this.linearLayout   = linearLayout;
        this.animationMaker = new AnimationMaker(linearLayout);
    }

    /**
     * True shows the layout; false sets GONE rather than INVISIBLE, so the hidden layout also
     * gives up its space to its siblings.
     */
    public void setVisibility(boolean visible) {
        if (visible) {
            linearLayout.setVisibility(View.VISIBLE);
        } else if (!visible) {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Width is a fixed 300 in LayoutParams units, which are pixels; the params are set back on the
     * view so that it is laid out again with the new width.
     */
    public void setWidth() {
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        params.width = 300;
        linearLayout.setLayoutParams(params);
    }
}
