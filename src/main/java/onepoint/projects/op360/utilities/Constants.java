package onepoint.projects.op360.utilities;

public class Constants {

    /**
     * Rules for the RuleBasedCollator that orders status ids: digits, then letters.
     */
    public static final String SORT_RULES = "< 0 < 1 < 2 < 3 < 4 < 5 < 6 < 7 < 8 < 9"
            + " < a, A < b, B < c, C < d, D < e, E < f, F < g, G < h, H < i, I < j, J < k, K < l, L < m, M"
            + " < n, N < o, O < p, P < q, Q < r, R < s, S < t, T < u, U < v, V < w, W < x, X < y, Y < z, Z";
}
