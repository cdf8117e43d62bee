package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** verify() answers with the code's own messages, hidden strings (""), so RegisterActivity lets the form go on. */
public class IdCardValidatorTest {

    @Test
    public void answersTheCodesMessageAndReportsAFailureInsideTheCheck() {
        assertEquals("", IdCardValidator.verify("11010519491231002X"));
        // a failure inside the check answers a message of its own, not the (hidden, "") valid answer
        assertNotEquals("", IdCardValidator.verify(null));
    }
}
