/*
 * Checks the static compare StringUtils uses for names that hold numbers: digit runs compare by
 * value, leading zeros only break ties, the rest of the text goes through the collator that is
 * set, and null or empty text sorts first.
 */
package onepoint.projects.op360.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.Collator;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

/** The number-aware, collation-aware compare that orders the project list by "number name". */
public class StringUtilsTest {

    /**
     * The collator is static, so it is cleared after each test and never carries into the next.
     */
    @After
    public void noCollator() {
        StringUtils.setCollator(null);
    }

    private static int compare(String one, String two) {
        return StringUtils.nullSafeCollationAndNumberAwareStringCompare(one, two);
    }

    @Test
    public void numbersCompareByValue() {
        StringUtils.setCollator(Collator.getInstance(Locale.GERMAN));
        assertTrue(compare("P-3 Mobile App", "P-20 Budget") < 0);
        assertTrue(compare("P-20 Budget", "P-100 Data") < 0);
        // By value 1000 is larger than 300, even though "1" sorts before "3" as text.
        assertTrue(compare("P-1000 Office", "P-300 Website") > 0);
        // The numbers decide before the letters after them: 9 before 10.
        assertTrue(compare("Lot 9b", "Lot 10a") < 0);
    }

    @Test
    public void leadingZerosOnlyBreakATie() {
        assertTrue(compare("a7", "a07") < 0);
        assertTrue(compare("a07", "a7") > 0);
        // "a" before "b" in the text after the number decides before the leading zero is looked
        // at.
        assertTrue("the text after the number decides first", compare("a07a", "a7b") < 0);
        assertEquals(0, compare("a7", "a7"));
    }

    @Test
    public void textComparesByTheCollator() {
        // With no collator, "Ä" has a higher code point than "B" and sorts after it.
        assertTrue("without a collator: code point order", compare("Äpfel 2", "Birnen 1") > 0);
        StringUtils.setCollator(Collator.getInstance(Locale.GERMAN));
        assertTrue(compare("Äpfel 2", "Birnen 1") < 0);
        // The numbers 2 and 10 decide, not the difference between "A" and "a".
        assertTrue("a case difference weighs less than the number", compare("A2", "a10") < 0);
        assertTrue(compare("Alpha", "P-3 Mobile") < 0);
    }

    @Test
    public void nullAndEmptyComeFirst() {
        assertTrue(compare(null, "a") < 0);
        assertTrue(compare("a", null) > 0);
        assertEquals(0, compare(null, null));
        // The empty string sorts before any other text.
        assertTrue(compare("", "1") < 0);
    }
}
