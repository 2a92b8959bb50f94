/*
 * Checks that the check-in home enters the meeting flow with a fixed sample meeting and worker,
 * without loading any rows.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import host.Host;

import org.junit.Test;

public class CheckInHomeBeanTest {
    @Test
    public void theMeetingFlowIsEnteredWithTheSampleMeetingOfTheSampleWorker() {
        Host.start();
        Map params = ((CheckInHomeBean)Host.bean("CheckInHomeBean")).getInfoForCheckInMeetingFlow();
        assertEquals(10001L, params.get("pCheckInMeetingId"));
        assertEquals(100000008153757L, params.get("pWorkerPersonId"));
    }
}
