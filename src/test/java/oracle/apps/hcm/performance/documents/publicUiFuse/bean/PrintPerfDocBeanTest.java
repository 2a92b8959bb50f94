/*
 * Checks report selection in the publicUiFuse print bean. The bean helper seeds evaluation 301
 * with worker 100, manager 200 and ManagerSubmittedFlag=Y, and takes the shared flag and the
 * reader as arguments.
 */
package oracle.apps.hcm.performance.documents.publicUiFuse.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import host.Host;

import org.junit.Test;

public class PrintPerfDocBeanTest {
    private static final String MANAGER_REPORT = "/Human Capital Management/Career/Performance/PerformanceDocumentWorkerAndManagerRatings.xdo";
    private static final String WORKER_REPORT = "/Human Capital Management/Career/Performance/PerformanceDocumentWorkerRatings.xdo";

    private static PrintPerfDocBean bean(String shared, Long personId) {
        start("EvaluationVO: EvaluationId=301; WorkerId=100; ManagerId=200; ManagerSubmittedFlag=Y; SharedFlag=" + shared + "\n");
        Host.set("pageFlowScope.pPrintEvalId", 301L);
        Host.set("sessionScope.PersonId", personId);
        return (PrintPerfDocBean)Host.bean("FusePrintPerfDocBean");
    }

    @Test
    public void aSharedDocumentPrintsTheRatingsAskedForElseTheReadersOwnReport() throws Throwable {
        PrintPerfDocBean bean = bean("Y", 100L);
        Host.set("pageFlowScope.pShowManagerRatingsFlag", "Y");
        // A reader asking for manager ratings on a shared document gets the combined report and
        // its template id, and the manager-submitted flag is copied from the row.
        assertEquals(MANAGER_REPORT, bean.getReportId());
        assertEquals("PerformanceDocumentWorkerAndManagerRatingsReport", bean.getTemplateId());
        assertEquals("Y", Host.eval("pageFlowScope.pManagerSubmitPerfDocFlag"));

        // On an unshared document, with no flag set after the restart, the worker gets the worker
        // report and the manager gets the combined one.
        assertEquals(WORKER_REPORT, bean("N", 100L).getReportId());
        assertEquals(MANAGER_REPORT, bean("N", 200L).getReportId());
    }
}
