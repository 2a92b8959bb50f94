/*
 * Checks the Lite print bean against a shared evaluation with worker 100 and manager 200. The
 * report action is offered to either of them, and to anyone else only with the
 * PerformanceDocumentReport permission. When page flow scope has no evaluation id, the id is taken
 * from the request parameter of the same name.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.faces.context.FacesContext;

import host.Host;

import org.apache.myfaces.test.mock.MockHttpServletRequest;
import org.junit.Test;

public class PrintPerfDocBeanTest {
    private static PrintPerfDocBean bean(Long personId, String granted) {
        // Each call starts a fresh run, so each bean sees only the session values set here.
        start("EvaluationVO: EvaluationId=301; WorkerId=100; ManagerId=200; SharedFlag=Y\n");
        Host.set("pageFlowScope.pPrintEvalId", 301L);
        Host.set("sessionScope.PersonId", personId);
        Host.set("sessionScope.grantedPermissions", granted);
        return (PrintPerfDocBean)Host.bean("LitePrintPerfDocBean");
    }

    @Test
    public void theReportIsOfferedToTheWorkerAndManagerAndToOthersOnlyWhenGranted() {
        assertTrue(bean(100L, null).isRenderBIPReportAction());
        assertTrue(bean(200L, null).isRenderBIPReportAction());
        assertFalse(bean(999L, null).isRenderBIPReportAction());
        assertTrue(bean(999L, "PerformanceDocumentReport").isRenderBIPReportAction());
    }

    @Test
    public void theReportIsChosenForTheDocumentOfTheRequestWhenPageFlowScopeLacksIt() throws Throwable {
        PrintPerfDocBean bean = bean(100L, null);
        Host.set("pageFlowScope.pPrintEvalId", null);
        ((MockHttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest()).addParameter("pPrintEvalId", "301");

        // The request parameter arrives as the string 301. The session person, 100, is that
        // evaluation's worker, and the chosen report id ends with the worker ratings template.
        assertTrue(bean.getReportId().endsWith("/PerformanceDocumentWorkerRatings.xdo"));
    }
}
