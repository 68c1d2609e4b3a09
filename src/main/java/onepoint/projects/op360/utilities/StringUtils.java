package onepoint.projects.op360.utilities;

import java.text.Collator;
import java.util.Collection;

public class StringUtils {
	/**
	 * CRLF is listed first so it matches as one separator rather than two.
	 */
	public static final String UNICODE_LINE_SEPARATORS_REGEXP_STR = "\r\n|[\n\r\u2028\u2029\u0085]";

	/**
	 * Shared by all callers. While it is null, collation-aware compares fall back to
	 * Helpers.nullSafeCompare.
	 */
	private static Collator collator = null;

    public static Collator getCollator() {
		return collator;
	}

	public static void setCollator(Collator collator) {
		StringUtils.collator = collator;
	}

	/**
	 * laxResult decides the order. strictResult only breaks a tie when everything else compares
	 * equal, as with "07" against "7".
	 */
	private static class LaxCompareResult {
		private int laxResult;
		private int strictResult;

		private LaxCompareResult(int laxResult, int strictResult) {
			this.laxResult = laxResult;
			this.strictResult = strictResult;
		}
	}

	/**
	 * Null elements are appended as "null". An empty collection gives "".
	 */
	public static String toString(Collection<String> values, String delim) {
        StringBuilder b = new StringBuilder();
        boolean first = true;
        for (String value : values) {
            if (!first) {
                b.append(delim);
            }
            first = false;
            b.append(value);
        }

        return b.toString();
    }
	
	/**
	 * Joins the values with the delimiter, converting each value with the callback,
	 * or with String.valueOf if no callback is given.
	 */
	public static <X> String toString(Collection<X> values, String delim, ToString<X> callback) {
        StringBuilder b = new StringBuilder();
        boolean first = true;
        for (X x : Helpers.nullSafeCollection(values)) {
            if (!first) {
                b.append(delim);
            }
            first = false;
            b.append((callback == null ? String.valueOf(x) : callback.toString(x)));
        }

        return b.toString();
    }

    public static <X> String arrayToString(X[] values, String delim) {
        return arrayToString(values, delim, null);
    }

    public static <X> String arrayToString(X[] values, String delim, ToString<X> callback) {
        StringBuilder b = new StringBuilder();
        boolean first = true;
        for (X x : values) {
            if (!first) {
                b.append(delim);
            }
            first = false;
            b.append((callback == null ? String.valueOf(x) : callback.toString(x)));
        }

        return b.toString();
    }

    public static boolean nullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean nullOrEmptyOrWhitespaces(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean nullOrEmpty(MDString str) {
        return str == null || str.isEmpty();
    }

    public static boolean nullOrEmptyOrWhitespaces(MDString str) {
        // MDString.trim works in place, so this check also trims the caller's value.
        return str == null || str.trim().isEmpty();
    }

    /**
     * @param originalName the name to trim, may be null
     * @param number if 0 the name is only trimmed, if 1 the leading and trailing whitespace
     *               is replaced by underscores, otherwise "_" and the number are appended to the trimmed name.
     * @return null if originalName is null, otherwise the name as described for number.
     */
    public static String createNameByTrimmingAndPossiblyAddingUnderlinesOrNumber(String originalName, int number) {
        // Examples: ("  ab ", 0) gives "ab", ("  ab ", 1) gives "__ab_", and ("  ab ", 2) gives
        // "ab_2". For an all-whitespace name with 1, every character becomes "_".
        String trimmedName;
        if (originalName == null) {
            trimmedName = null;
        } else {
            trimmedName = originalName.trim();
            if (number == 0) {
                //do nothing
            } else if (number == 1) {
                // Replace the whitespace around the trimmed name with underscores
                final int subMatch = originalName.indexOf(trimmedName);
                StringBuilder result = new StringBuilder(originalName.length());
                int idx;
                for(idx = 0; idx < subMatch; idx++) {
                    result.append('_');
                }
                result.append(trimmedName);
                for (idx = subMatch + trimmedName.length(); idx < originalName.length(); idx++) {
                    result.append('_');
                }
                return result.toString();
            } else {
                trimmedName += "_" + number;
            }
        }
        return trimmedName;
    }

    private static int firstNonZeroNumberIdx(String str, int beginIndex, int endIndex) {
    	int idx;
        for(idx = beginIndex; idx < endIndex; idx++) {
            if (str.charAt(idx) != '0') {
                break;
            }
        }
        // Returns endIndex when the run is all zeros.
        return idx;
    }

    private static LaxCompareResult laxCompareNumberParts(String str1, int beginIndex1, int endIndex1, String str2, int beginIndex2, int endIndex2) {
        // Numbers are compared by their count of significant digits, then digit by digit, so "9" <
        // "10". "007" and "7" are equal on the lax result, and the strict result then puts the
        // longer raw run after. An all-zero run has length 0 and sorts before any nonzero number.
        int nonZeroIdxStr1 = firstNonZeroNumberIdx(str1, beginIndex1, endIndex1);
        int nonZeroIdxStr2 = firstNonZeroNumberIdx(str2, beginIndex2, endIndex2);
        int numLenStr1 = endIndex1 - nonZeroIdxStr1;
        int numLenStr2 = endIndex2 - nonZeroIdxStr2;
        int strict = (endIndex1 - beginIndex1) - (endIndex2 - beginIndex2);
        int lax;
        if (numLenStr1 != numLenStr2 || numLenStr1 == 0) {
            lax = numLenStr1 - numLenStr2;
        } else {
            int numIdxStr1 = nonZeroIdxStr1;
            int numIdxStr2 = nonZeroIdxStr2;
            for (; numIdxStr1 < endIndex1; numIdxStr1++, numIdxStr2++) {
                lax = str1.charAt(numIdxStr1) - str2.charAt(numIdxStr2);
                if (lax != 0) {
                    return new LaxCompareResult(lax, lax);
                }
            }
            lax = 0;
        }
        return new LaxCompareResult(lax, strict);
    }

    private static LaxCompareResult laxCollationAwareStringCompare(String str1, int beginIndex1, int endIndex1, String str2, int beginIndex2, int endIndex2) {
        String toCmp1 = str1.substring(beginIndex1, endIndex1);
        String toCmp2 = str2.substring(beginIndex2, endIndex2);

        final LaxCompareResult result;
        final int cmp = nullSafeCollationAwareStringCompare(toCmp1, toCmp2);
        // For equal-length texts that differ, "x" is appended to the smaller one. If that flips
        // the order, the difference weighs less than one added character, so lax becomes 0 and the
        // difference is kept only as the strict result.
        if (cmp != 0 && toCmp1.length() == toCmp2.length()) {
            int laxCmp;
            if (cmp < 0) {
                laxCmp = nullSafeCollationAwareStringCompare(toCmp1 + "x", toCmp2);
                if (laxCmp > 0) {
                    laxCmp = 0;
                }
            } else {
                laxCmp = nullSafeCollationAwareStringCompare(toCmp1, toCmp2 + "x");
                if (laxCmp < 0) {
                    laxCmp = 0;
                }
            }
            result = new LaxCompareResult(laxCmp, cmp);
        } else {
            result = new LaxCompareResult(cmp, cmp);
        }
        return result;
    }

    public static int nullSafeCollationAndNumberAwareStringCompare(MDString o1, MDString o2) {
        return nullSafeCollationAndNumberAwareStringCompare(o1 == null ? null : o1.toMarkdown(), o2 != null ? o2.toMarkdown() : null);
    }

    /**
     * Compares two strings using the collation, where digit sequences are compared by
     * their numeric value ignoring leading '0'.
     *
     * @return <0 if str1 is before str2, >0 if str1 is after str2, or 0 if they are considered equal.
     */
    public static int nullSafeCollationAndNumberAwareStringCompare(String str1, String str2) {
        // Null or empty strings skip number handling and use the plain collation-aware compare.
        if (str1 == null || str1.length() == 0 || str2 == null || str2.length() == 0) {
            return nullSafeCollationAwareStringCompare(str1, str2);
        } else {
            int charIdxStr1 = 0;
            int lastCompareIdxStr1 = 0;
            final int strLenStr1 = str1.length();
            int charIdxStr2 = 0;
            int lastCompareIdxStr2 = 0;
            final int strLenStr2 = str2.length();
            int lastNonZeroStrictCompareResult = 0;
            // Both indices move together over non-digit text. After a digit run they can diverge,
            // because the runs may differ in length.
            while (charIdxStr1 < strLenStr1 && charIdxStr2 < strLenStr2) {
                boolean isDigitStr1 = Character.isDigit(str1.charAt(charIdxStr1));
                boolean isDigitStr2 = Character.isDigit(str2.charAt(charIdxStr2));
                if (isDigitStr1 || isDigitStr2) {
                    // A digit facing a non-digit ends the scan, and the tails compared below
                    // decide the result.
                    if (!isDigitStr1 || !isDigitStr2) {
                        charIdxStr1++;
                        charIdxStr2++;
                        break;
                    }

                    // Compares the text since the last compared point, up to the digit runs.
                    LaxCompareResult res = laxCollationAwareStringCompare(str1, lastCompareIdxStr1, charIdxStr1, str2, lastCompareIdxStr2, charIdxStr2);
                    if (res.laxResult != 0) {
                        return res.laxResult;
                    }
                    lastCompareIdxStr1 = charIdxStr1;
                    lastCompareIdxStr2 = charIdxStr2;
                    if (res.strictResult != 0) {
                        lastNonZeroStrictCompareResult = res.strictResult;
                    }

                    do {
                        charIdxStr1++;
                    } while (charIdxStr1 < strLenStr1 && Character.isDigit(str1.charAt(charIdxStr1)));
                    do {
                        charIdxStr2++;
                    } while (charIdxStr2 < strLenStr2 && Character.isDigit(str2.charAt(charIdxStr2)));

                    // For "a2" against "a10", the prefixes are equal and 2 has fewer digits, so
                    // "a2" sorts first.
                    res = laxCompareNumberParts(str1, lastCompareIdxStr1, charIdxStr1, str2, lastCompareIdxStr2, charIdxStr2);
                    if (res.laxResult != 0) {
                        return res.laxResult;
                    }
                    if (res.strictResult != 0) {
                        lastNonZeroStrictCompareResult = res.strictResult;
                    }
                    lastCompareIdxStr1 = charIdxStr1;
                    lastCompareIdxStr2 = charIdxStr2;
                } else {
                    charIdxStr1++;
                    charIdxStr2++;
                }
            }

            final int lexicalCompare =
                    nullSafeCollationAwareStringCompare(str1.substring(lastCompareIdxStr1, strLenStr1), str2.substring(lastCompareIdxStr2, strLenStr2));
            // The remaining text decides first. Only when it is equal does the last strict
            // difference apply, which puts "a07" after "a7".
            return (lexicalCompare == 0 ? lastNonZeroStrictCompareResult : lexicalCompare);
        }
    }

    /**
     * Escapes "\" and "$" so the text is taken literally as a regex replacement string. For
     * example, "a$1" becomes "a\$1".
     */
    public static String quoteBackslashAndDollar(String val) {
        if (val == null) {
            return null;
        }

        final int valLen = val.length();
        StringBuilder result = new StringBuilder(valLen);
        for(int idx = 0; idx < valLen; idx++) {
            char curChar = val.charAt(idx);
            switch (curChar) {
                case '\\' : result.append("\\\\"); break;
                case '$' : result.append("\\$"); break;
                default : result.append(curChar); break;
            }
        }
        return result.toString();
    }

    /**
     * @param o1 MDString to be compared for equality
     * @param o2 MDString to be compared for equality
     * @return boolean equals of null safe objects, where null is equal with the empty string
     */
    public static boolean nullSafeEqualsWithEmptyAsNull(MDString o1, MDString o2) {
        // Empty MDStrings are mapped to null first, so an empty value equals null.
        return Helpers.nullSafeEquals((o1 != null && o1.isEmpty()) ? null : o1,
                    (o2 != null && o2.isEmpty()) ? null : o2);
    }

    /**
     * @param o1 the String to be compared for equality
     * @param o2 the String to be compared for equality
     * @return boolean equals of null safe objects, where null is equal with the empty string
     */
    public static boolean nullSafeEqualsWithEmptyAsNull(String o1, String o2) {
        return Helpers.nullSafeEquals((o1 == null) ? "" : o1, (o2 == null) ? "" : o2);
    }
    
    /**
     * @param str1 String to be compared for equality
     * @param str2 String to be compared for equality
     * @return boolean equals with case ignore of null safe objects
     */
    public static boolean nullSafeCaseInsensitiveStringEquals(String str1, String str2) {
        if (str1 == null || str2 == null) {
            return Helpers.nullSafeEquals(str1, str2);
        }
        return str1.equalsIgnoreCase(str2);
    }

    /**
     * @param str1 String to be compared to
     * @param str2 String to compare with
     * @return the case insensitive comparison of both strings, or the null safe comparison if one of them is null.
     */
    public static int nullSafeCaseInsensitiveStringCompare(String str1, String str2) {
        if (str1 == null || str2 == null) {
            return Helpers.nullSafeCompare(str1, str2);
        }
        return str1.compareToIgnoreCase(str2);
    }

    /**
     * @param x The first text to compare
     * @param y The second text to compare
     * @return (int) The result of the comparing
     */
    public static int nullSafeCollationAwareStringCompare(MDString x, MDString y) {
        return nullSafeCollationAwareStringCompare(x == null ? null : x.toMarkdown(), y != null ? y.toMarkdown() : null);
    }

    /**
     * @param x The first text to compare
     * @param y The second text to compare
     * @return (int) The result of the comparing
     */
    public static int nullSafeCollationAwareStringCompare(String x, String y) {
        if (collator == null || x == null || y == null) {
            return Helpers.nullSafeCompare(x, y);
        }
        return collator.compare(x, y);
    }

    /**
     *
     * @param nullSafeString a case ignoring null safe String to search inside
     * @param nullSafeSubString a case ignoring null safe String to search for
     * @return true only if nullSafeString starts with nullSafeSubString when ignored case, or nullSafeSubString is null
     */
    public static boolean nullSafeCaseInsensitiveStringStartsWith(String nullSafeString, String nullSafeSubString) {
        if (nullSafeSubString == null) {
            return true;
        }
        if (nullSafeString == null) {
            return false;
        }
        // toLowerCase uses the default locale.
        return nullSafeString.toLowerCase().startsWith(nullSafeSubString.toLowerCase());
    }

    /**
     * @param s1 String to compare.
     * @param s2 other String to compare.
     * @return Returns true if the two strings are equal or if both are empty.
     * Empty is considered if it is either null or the empty string ("").
     */
    public static boolean equalWithNullEqualsEmpty(String s1, String s2) {
        return Helpers.nullSafeEquals(s1, s2) || nullOrEmpty(s1) && nullOrEmpty(s2);
    }

    /**
     * @param s1 String to compare.
     * @param s2 other String to compare.
     * @return Returns true if the two strings are equal or if both are empty.
     * Empty is considered if it is either null or the empty string ("").
     */
    public static boolean equalWithNullEqualsEmpty(MDString s1, MDString s2) {
        return Helpers.nullSafeEquals(s1, s2) || nullOrEmpty(s1) && nullOrEmpty(s2);
    }

    /**
     * @param s String to prepare.
     * @return Returns the trimmed string s or an empty one if s is null.
     */
    public static String preparePersistantString(String s) {
        return (s == null ? "" : s.trim());
    }

    /**
     * @param s String to prepare.
     * @return Returns the trimmed string s or an empty one if s is null.
     */
    public static MDString preparePersistantString(MDString s) {
        // Never returns null. It uses String.trim, so unlike MDString.trim it leaves s unchanged.
        return MDString.fromMarkdown((s == null || s.isEmpty()) ? "" : s.toMarkdown().trim());
    }

    /**
     * @param in Input string.
     * @return Returns the unchanged string if it is not blank, or null if it is null, empty or only whitespace.
     */
    public static String emptyAsNull(String in) {
        // Non-blank input is returned untrimmed.
        return (in == null || in.trim().length() > 0) ? in : null;
    }

    public static final String BOOLEAN_CHOICE_TRUE = "Yes";
    public static final String BOOLEAN_CHOICE_FALSE = "No";

    public static Boolean booleanFromYesNoString(String s) {
        if (s != null)
            s = s.trim();

        // Matching is case-insensitive after trimming. Anything else, including null, gives null.
        return BOOLEAN_CHOICE_TRUE.equalsIgnoreCase(s) ? Boolean.TRUE : BOOLEAN_CHOICE_FALSE.equalsIgnoreCase(s) ? Boolean.FALSE : null;
    }

    public static String toYesNoString(Boolean b) {
        return b == null ? null : toYesNoString(b.booleanValue());
    }

    public static String toYesNoString(boolean b) {
        return b ? BOOLEAN_CHOICE_TRUE : BOOLEAN_CHOICE_FALSE;
    }
}
