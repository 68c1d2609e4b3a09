/*
 * Wraps a possibly null markdown text as a serializable, comparable value whose equality, hash and
 * order all follow the wrapped text. A null text counts as empty for length and isEmpty. trim and
 * quoteAll change the instance in place and return it, so every holder of the same instance sees
 * the change. The static helpers also accept a null wrapper.
 */
package onepoint.projects.op360.utilities;

import java.io.Serializable;

public class MDString implements Serializable, Comparable<MDString> {
    private static final long serialVersionUID = 1L;

    private String markdown;

    public MDString() {}

    public MDString(String markdown) {
        this.markdown = markdown;
    }

    public String toMarkdown() {
      return markdown;
    }

    @Override
    public boolean equals(Object obj) {
      // True when both texts are null or both are equal; any object that is not an MDString,
      // including null, gives false.
      return obj instanceof MDString && Helpers.nullSafeEquals(markdown, (obj == null ? null : ((MDString)obj).markdown));
    }

    @Override
    public int hashCode() {
      // A null text hashes to 0, which keeps hashCode consistent with equals for two null texts.
      return markdown == null ? 0 : markdown.hashCode();
    }

    public boolean isEmpty() {
        return markdown == null || markdown.isEmpty();
    }

    public MDString trim() {
        if (markdown != null) {
            markdown = markdown.trim();
        }

        return this;
    }

    public int length() {
        return markdown == null ? 0 : markdown.length();
    }

    @Override
    public int compareTo(MDString o) {
        // A null text sorts before any other text, and two null texts are equal.
        return Helpers.nullSafeCompare(markdown, o.markdown);
    }

    public MDString quoteAll() {
        if (markdown != null) {
            // Example: "a\n\nb" becomes "> a\n\nb" here, then "> a\n\n >b" after the replacement
            // below.
            markdown = "> " + markdown;
            markdown = markdown.replaceAll("\n\n", "\n\n >");
        }

        return this;
    }

    public static String toMarkdown(MDString value) {
        // A null wrapper gives "", while a wrapper holding null text gives null.
        return value == null ? "" : value.toMarkdown();
    }

    public static MDString trim(MDString value) {
        return value == null ? null : value.trim();
    }

    public static MDString fromMarkdown(String value) {
        // A null string gives a null wrapper, not a wrapper holding null text.
        return value == null ? null : new MDString(value);
    }

    public static boolean isEmpty(MDString value) {
        return value == null ? true : value.isEmpty();
    }

    public static MDString empty() {
        return new MDString("");
    }
}
