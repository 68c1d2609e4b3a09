/*
 * Holds one public constant, _all, whose value is zero.
 */
package onepoint.projects.op360;

public class BR {
  public static final int _all = 0;
}
