package onepoint.projects.op360.animations;

/**
 * Whether an area is in full screen.
 */
public class Click {

    private boolean click;

    public Click(boolean click) {
        this.click = click;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
