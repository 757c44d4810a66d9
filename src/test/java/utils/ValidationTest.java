/*
 * Plain JUnit tests of Validation without Robolectric: an email pattern, empty-field and "Select"
 * placeholder checks, and dd/MM/yyyy date checks against today and against another date.
 */
package utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class ValidationTest {

    private final Validation validation = new Validation();

    private static String daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.add rolls over month and year ends, so days = 1 on 31/12 gives 01/01 of the
        // next year, in the dd/MM/yyyy form the checks parse.
        return new SimpleDateFormat("dd/MM/yyyy").format(day.getTime());
    }

    @Test
    public void emailNeedsAUserAndADottedDomain() {
        assertTrue(Validation.IsEmail("asha.rao@care-centres.co.in"));
        assertFalse(Validation.IsEmail("asha@centres"));
        assertFalse(Validation.IsEmail("asha centres.com"));
        assertFalse(Validation.IsEmail(""));
    }

    @Test
    public void emptyFieldAndSpinnerPlaceholderAreRefused() {
        // These checks return true for valid input, so an empty field or "Select" gives false.
        assertFalse(validation.EmptyEditView(""));
        assertTrue(validation.EmptyEditView("Asha"));
        assertFalse(validation.unselectedSpinner("Select"));
        assertTrue(validation.unselectedSpinner("Pune"));
    }

    @Test
    public void followDateIsTodayOrLater() {
        assertTrue(validation.currentDateCheck(daysFromToday(0)));
        assertTrue(validation.currentDateCheck(daysFromToday(1)));
        assertFalse(validation.currentDateCheck(daysFromToday(-1)));
        // Text that does not parse as a date gives false rather than an exception.
        assertFalse(validation.currentDateCheck("tomorrow"));
    }

    @Test
    public void followDateIsStrictlyAfterTheFirstCall() {
        // The first date must fall strictly after the second; an equal date, an earlier one or one
        // with '-' separators gives false.
        assertTrue(validation.compareDate("02/01/2016", "01/01/2016"));
        assertFalse(validation.compareDate("01/01/2016", "01/01/2016"));
        assertFalse(validation.compareDate("31/12/2015", "01/01/2016"));
        assertFalse(validation.compareDate("01-01-2016", "01/01/2016"));
    }
}
