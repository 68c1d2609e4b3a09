package onepoint.projects.op360.utilities;

// Interface to a function that converts anything to string.
public interface ToString<X>
{
    /**
     * Lets callers choose the text form of a value.
     */
    String toString(X object);
}
