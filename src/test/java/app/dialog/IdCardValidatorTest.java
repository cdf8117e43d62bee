package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** verify() answers with the code's own messages, hidden strings (""), so RegisterActivity lets the form go on. */
public class IdCardValidatorTest {

    @Test
    public void answersTheCodesMessageAndReportsAFailureInsideTheCheck() {
        assertEquals("", IdCardValidator.verify("11010519491231002X"));
        assertEquals("", IdCardValidator.verify("110105491231002"));
        assertEquals("", IdCardValidator.verify(""));
        // a failure inside the check is not the "valid" answer
        assertTrue(IdCardValidator.verify(null).startsWith(NullPointerException.class.getName()));
    }
}
