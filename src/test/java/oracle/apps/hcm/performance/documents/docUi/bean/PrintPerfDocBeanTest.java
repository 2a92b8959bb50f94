/*
 * Checks that the print bean picks the worker-only ratings report for the worker, and the combined
 * worker and manager report once the session person is the manager.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import host.Host;

import org.junit.Test;

public class PrintPerfDocBeanTest {
    static final String WORKER_REPORT = "/Human Capital Management/Career/Performance/PerformanceDocumentWorkerRatings.xdo";
    static final String MANAGER_REPORT =
        "/Human Capital Management/Career/Performance/PerformanceDocumentWorkerAndManagerRatings.xdo";

    @Test
    public void beforeSharingTheWorkerPrintsHisRatingsAndTheManagerBoth() throws Throwable {
        DocUiData.start(100L, "");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        PrintPerfDocBean bean = (PrintPerfDocBean)Host.bean("DocUiPrintPerfDocBean");

        // As person 100 the worker report is chosen and the manager submit flag is N.
        assertEquals(WORKER_REPORT, bean.getReportId());
        assertEquals("N", Host.eval("pageFlowScope.pManagerSubmitPerfDocFlag"));

        // Switching the session person to 200 makes the same bean pick the combined report and its
        // template.
        Host.set("sessionScope.PersonId", 200L);
        assertEquals(MANAGER_REPORT, bean.getReportId());
        assertEquals("PerformanceDocumentWorkerAndManagerRatingsReport", bean.getTemplateId());
    }
}
