/*
 * Checks the manager transfer flow called from the spotlight page: header initialisation builds
 * the exclude list, a new manager is set on the header row, and save-and-close writes that manager
 * to both the evaluation and the document in a single commit.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import javax.faces.component.UICommand;
import javax.faces.event.ActionEvent;

import host.Host;

import org.junit.Test;

public class MgrTransferPerformanceDocumentBeanTest {
    @Test
    public void theDocumentGoesToTheNewManagerChosenInTheHeader() {
        DocUiData.start(200L, "PerformanceDocumentVO: EvaluationId=300; WorkerId=100; ManagerId=200; StatusCode=INPROG\n");
        Host.set("pageFlowScope.pCalledFrom", "SPOTLIGHT");
        Host.set("pageFlowScope.pPersonId", "100");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        MgrTransferPerformanceDocumentBean bean =
            (MgrTransferPerformanceDocumentBean)Host.bean("MgrTransferPerformanceDocumentBean");

        bean.initPerformanceDocumentHeader();
        // The exclude list is worker 100, then current manager 200, separated by a space.
        assertEquals("100 200", Host.eval("pageFlowScope.pManagerExcludeList"));
        // The new manager 201 is set on the current header row after init.
        Host.viewObject("PerformanceDocumentHeaderVO").getCurrentRow().setAttribute("NewManagerId", 201L);
        bean.handleTransferSaveAndClose(new ActionEvent(new UICommand()));

        // Both stored tables carry manager 201 after one commit.
        assertEquals(201L, Host.db().table("EvaluationVO").get(0).get("ManagerId"));
        assertEquals(201L, Host.db().table("PerformanceDocumentVO").get(0).get("ManagerId"));
        assertEquals(1, Host.db().getCommits());
    }
}
