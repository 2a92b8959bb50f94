/*
 * Checks how the print options bean turns the user's choices into Y or N report flags in page flow
 * scope. Init takes an evaluation id and a parameter map; setParametersForReport then reads a
 * table of chosen section types and roles, and in the second test granted permissions make the
 * person print as HR.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import host.Host;

import org.junit.Test;

public class PrintOptionsBeanTest {
    @Test
    public void theChosenSectionsAndRolesBecomeTheReportFlags() {
        // Two print option rows, one each for evaluations 300 and 301.
        DocUiData.start(200L, "PrintOptionVO: EvalSectionId=41; EvaluationId=300; SectionTypeCode=GOAL\n" +
                        "PrintOptionVO: EvalSectionId=42; EvaluationId=301; SectionTypeCode=REG\n");
        PrintOptionsBean bean = (PrintOptionsBean)Host.bean("DocUiPrintOptionsBean");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pDisplayName", "Pat Lee");

        bean.initPrintOptionsFlag(300L, params);
        assertEquals("Pat Lee", Host.eval("pageFlowScope.pDisplayName"));
        // Init keeps only the row of evaluation 300 and copies pDisplayName into page flow scope.
        assertEquals(1, Host.viewObject("PrintOptionVO").getRowCount());

        Hashtable chosen = new Hashtable();
        chosen.put("GOAL", true);
        chosen.put("MANAGER", true);
        // GOAL and MANAGER are chosen; every other flag checked below comes out N.
        bean.setParametersForReport(chosen);

        assertEquals("Y", Host.eval("pageFlowScope.pShowGoalsFlag"));
        assertEquals("N", Host.eval("pageFlowScope.pShowCompetencyFlag"));
        assertEquals("Y", Host.eval("pageFlowScope.pShowManagerRatingsFlag"));
        assertEquals("N", Host.eval("pageFlowScope.pShowWorkerRatingsFlag"));
        assertEquals("N", Host.eval("pageFlowScope.pLoggedInAsHR"));
        assertEquals("N", Host.eval("pageFlowScope.pWorkerSubmitPerfDocFlag"));
    }

    @Test
    public void hrNeitherWorkerNorManagerPrintsBothEvaluationsAsSubmitted() {
        DocUiData.start(400L, "");
        // The granted permission is the admin and monitor work area page, and person 400 is
        // neither worker nor manager.
        Host.set("sessionScope.grantedPermissions", "oracle.apps.hcm.performance.documents.publicUi.page.AdminAndMonitorWorkAreaPageDef");
        Host.set("pageFlowScope.pPrintEvaluationId", 300L);

        ((PrintOptionsBean)Host.bean("DocUiPrintOptionsBean")).setParametersForReport(new Hashtable());

        // With HR access and an empty choice table, both submit flags are still Y, and
        // pPrintEvaluationId is copied into pEvaluationId.
        assertEquals("Y", Host.eval("pageFlowScope.pLoggedInAsHR"));
        assertEquals("Y", Host.eval("pageFlowScope.pWorkerSubmitPerfDocFlag"));
        assertEquals("Y", Host.eval("pageFlowScope.pManagerSubmitPerfDocFlag"));
        assertEquals(300L, Host.eval("pageFlowScope.pEvaluationId"));
    }
}
