package cn.zendatra.tools;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The ID-card check that CarInsurancePeopleEditActivity runs before saving an insured person: an
 * empty answer means valid, anything else is the message shown.
 */
public class IdCardTest {

    @Test
    public void acceptsValidNumbers() throws Exception {
        assertEquals("", IdCard.IDCardValidate("11010519491231002X"));
        assertEquals("", IdCard.IDCardValidate("11010519491231002x"));
        // the old 15-digit form has no check digit
        assertEquals("", IdCard.IDCardValidate("110105491231002"));
    }

    @Test
    public void rejectsEachKindOfFault() throws Exception {
        assertNotEquals("", IdCard.IDCardValidate("110105194912310021"));   // wrong check digit
        assertNotEquals("", IdCard.IDCardValidate("1101051949123100"));     // wrong length
        assertNotEquals("", IdCard.IDCardValidate("1101051949A231002X"));   // letter in the body
        assertNotEquals("", IdCard.IDCardValidate("110105194913310021"));   // month 13
        assertNotEquals("", IdCard.IDCardValidate("990105194912310023"));   // no such area
        assertNotEquals("", IdCard.IDCardValidate(null));
    }
}
