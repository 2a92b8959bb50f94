/*
 * Supplies the input parameters for the check-in meeting flow. Each getter call builds a new
 * HashMap holding four fixed entries: logged-in person id, worker person id, worker display name
 * and check-in meeting id.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import java.util.HashMap;

public class CheckInHomeBean {
    private HashMap infoForCheckInMeetingFlow;
    public CheckInHomeBean() {
        super();
    }
    
    public HashMap getInfoForCheckInMeetingFlow() {
        HashMap params = new HashMap();
        params.put("pLoggedInPersonId", 100000008153756L);
        params.put("pWorkerPersonId", 100000008153757L);
        params.put("pWorkerDisplayName","Sample Worker");
        params.put("pCheckInMeetingId", 10001L);     
        return params;
    }

    public void setInfoForCheckInMeetingFlow(HashMap infoForCheckInMeetingFlow) {
        this.infoForCheckInMeetingFlow = infoForCheckInMeetingFlow;
    }
}
