/*
 * Exposes a flag string taken from executing the pcpnNameViewedByEvaluator binding. The getter
 * re-executes it on every read, so a value stored through the setter is replaced on the next get.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

public class ParticipantAverageRatingDetailsBean {
    private String showPcpnNameToEvaluator;
        
    public ParticipantAverageRatingDetailsBean() {
    }
    
    private void displayPcpnNameToEvaluator(){
        showPcpnNameToEvaluator = 
                (String)PerformanceUIUtil.invokeEL("#{bindings.pcpnNameViewedByEvaluator.execute}");
    }

    public void setShowPcpnNameToEvaluator(String showPcpnNameToEvaluator) {
        this.showPcpnNameToEvaluator = showPcpnNameToEvaluator;
    }

    public String getShowPcpnNameToEvaluator() {
        displayPcpnNameToEvaluator();
        return showPcpnNameToEvaluator;
    }
}
