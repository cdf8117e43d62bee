package app.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** verify() answers with the code's own messages, hidden strings (""), so RegisterActivity lets the form go on. */
public class IdCardValidatorTest {

    @Test
    public void answersTheCodesMessageAndAFailureInsideTheCheckGivesTheValidAnswer() {
        assertEquals("", IdCardValidator.verify("11010519491231002X"));
        // a failure inside the check falls through to the "valid" answer
        assertEquals("", IdCardValidator.verify(null));
    }
}
