package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * verify() answers with the code's own messages. They are hidden strings (README), so every message
 * is "" and RegisterActivity lets the form go on; a failure inside the check is not a success.
 */
public class IdCardValidatorTest {

    /** The code's "valid" answer, the same hidden string verify() ends with. */
    private static final String VALID = "";

    @Test
    public void answersTheCodesMessageForEachKindOfNumber() {
        assertEquals(VALID, IdCardValidator.verify("11010519491231002X"));
        assertEquals(VALID, IdCardValidator.verify("110105194912310021"));
        assertEquals(VALID, IdCardValidator.verify("110105194913310029"));
        assertEquals(VALID, IdCardValidator.verify("110105491231002"));
        assertEquals(VALID, IdCardValidator.verify(""));
    }

    @Test
    public void aFailureInsideTheCheckIsReportedNotPassed() {
        String message = IdCardValidator.verify(null);
        assertNotEquals(VALID, message);
        assertTrue(message.startsWith(NullPointerException.class.getName()));
    }
}
