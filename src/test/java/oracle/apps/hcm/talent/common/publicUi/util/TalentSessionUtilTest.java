/*
 * Tests TalentSessionUtil's reads of sessionScope.PersonId and sessionScope.PrimaryAssignmentId.
 * When the session has no person, both calls are expected to throw an ApplcoreException whose
 * message holds HRT_HR_PERSON_DOESNT_EXIST.
 */
package oracle.apps.hcm.talent.common.publicUi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import host.Host;
import oracle.apps.fnd.applcore.messages.ApplcoreException;

import org.junit.Before;
import org.junit.Test;

public class TalentSessionUtilTest {
    private TalentSessionUtil util;

    /**
     * Each test gets a new run, so the second test sees a session without the PersonId set in the
     * first.
     */
    @Before
    public void start() {
        Host.start();
        util = (TalentSessionUtil)Host.bean("TalentSessionUtil");
    }

    @Test
    public void givesTheLoggedInPersonAndPrimaryAssignment() {
        Host.set("sessionScope.PersonId", 100L);
        Host.set("sessionScope.PrimaryAssignmentId", 200L);
        assertEquals(100L, util.retrieveLoggedInUserPersonId());
        assertEquals(200L, util.retrieveLoggedInUserAssignmentId());
    }

    @Test
    public void withNoPersonInTheSessionThrowsPersonDoesNotExist() {
        try {
            util.retrieveLoggedInUserPersonId();
            // Reached only when no exception was thrown.
            fail();
        } catch (ApplcoreException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("HRT_HR_PERSON_DOESNT_EXIST"));
        }
        // The assignment lookup with no person also fails with the person message, not one about
        // the assignment.
        try {
            util.retrieveLoggedInUserAssignmentId();
            fail();
        } catch (ApplcoreException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("HRT_HR_PERSON_DOESNT_EXIST"));
        }
    }
}
