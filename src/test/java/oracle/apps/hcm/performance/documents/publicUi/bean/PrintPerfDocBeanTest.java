/*
 * Checks the print bean that builds report parameters and picks the report for one evaluation. The
 * bean helper seeds evaluation 300 (worker 100, manager 200, shared, submitted by the worker only)
 * with matrix manager participant 500 and a questionnaire section hidden from matrix managers. It
 * then sets the reader's person id and the evaluation id before fetching the bean. The reader's
 * role decides both the report and whether printing is offered; a reader with no role on the
 * document needs a granted permission.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import host.Host;

import org.junit.Test;

public class PrintPerfDocBeanTest {
    private static final String ROWS =
        "EvaluationVO: EvaluationId=300; WorkerId=100; ManagerId=200; SharedFlag=Y; WorkerSubmittedFlag=Y; " +
        "ManagerSubmittedFlag=N; ShowPcpnFeedbackToWorker=Y; ShowMgrQsnrToWorker=N\n" +
        "EvalParticipantVO: EvaluationId=300; ParticipantPersonId=500; ParticipantRoleType=MATRIX_MANAGER\n" +
        "EvalSectionVO: EvaluationId=300; SectionType=QUESTIONNAIRE; ShowToMatrixMgrFlag=N\n";

    /**
     * The person id is the reader: 100 is the worker, 200 the manager, 500 the matrix manager
     * participant, and any other id has no role on the document.
     */
    private PrintPerfDocBean bean(long person) {
        start(ROWS);
        Host.set("sessionScope.PersonId", person);
        Host.set("pageFlowScope.pPrintEvalId", 300L);
        return (PrintPerfDocBean)Host.bean("PublicUiPrintPerfDocBean");
    }

    @Test
    public void theReportGetsTheDocumentsFlagsAndHidesTheQuestionnaireFromAMatrixManager() {
        PrintPerfDocBean bean = bean(500L);
        Host.set("pageFlowScope.pShowQuestionnaireFlag", "Y");
        Host.set("pageFlowScope.pShowGoalsFlag", "Y");

        // Every parameter is a one-element String array, the numeric evaluation id included.
        Hashtable report = bean.getParameters();

        assertArrayEquals(new String[] { "300" }, (String[])report.get("pEvaluationId"));
        // The questionnaire flag was asked for as Y but comes back N, because reader 500 is a
        // matrix manager and the questionnaire section has ShowToMatrixMgrFlag=N.
        assertArrayEquals(new String[] { "N" }, (String[])report.get("pShowQuestionnaireFlag"));
        assertArrayEquals(new String[] { "Y" }, (String[])report.get("pShowGoalsFlag"));
        // These two flags are copied from the evaluation row, not from page flow scope.
        assertArrayEquals(new String[] { "Y" }, (String[])report.get("pShowPcpnFeedbackToWkr"));
        assertArrayEquals(new String[] { "N" }, (String[])report.get("pShowMgrQsnrToWkrFlag"));
        assertArrayEquals(new String[] { "Y" }, (String[])report.get("pWorkerSubmitPerfDocFlag"));
        assertArrayEquals(new String[] { "N" }, (String[])report.get("pManagerSubmitPerfDocFlag"));
        // A participant of the evaluation may print without any granted permission.
        assertTrue(bean.isRenderBIPReportAction());
    }

    @Test
    public void theWorkerOfASharedDocumentPrintsTheRatingsChosenElseTheirOwn() throws Throwable {
        PrintPerfDocBean bean = bean(100L);
        Host.set("pageFlowScope.pShowManagerRatingsFlag", "Y");
        // getReportId reads the rating flags at call time, so changing them between calls switches
        // the report.
        String managers = bean.getReportId();
        assertTrue(managers, managers.endsWith("WorkerAndManagerRatings.xdo"));
        Host.set("pageFlowScope.pShowManagerRatingsFlag", "N");
        Host.set("pageFlowScope.pShowWorkerRatingsFlag", "Y");
        String workers = bean.getReportId();
        assertTrue(workers, workers.endsWith("PerformanceDocumentWorkerRatings.xdo"));
        // After a fresh start, with no rating flag set, the manager gets the same combined report
        // that the worker got only by asking for manager ratings.
        assertEquals(managers, bean(200L).getReportId());
        assertTrue(bean(200L).isRenderBIPReportAction());
    }

    @Test
    public void anyoneElsePrintsOnlyWithTheReportPrivilege() {
        // Reader 700 is neither worker, manager nor participant, so printing stays off until the
        // session holds the PerformanceDocumentReport permission.
        assertFalse(bean(700L).isRenderBIPReportAction());
        PrintPerfDocBean bean = bean(700L);
        Host.set("sessionScope.grantedPermissions", "PerformanceDocumentReport");
        assertTrue(bean.isRenderBIPReportAction());
    }

    @Test
    public void theDocumentMayComeAsARequestParameter() throws Throwable {
        PrintPerfDocBean bean = bean(100L);
        // With the page flow value cleared, the evaluation id comes from the request parameter
        // pPrintEvalId, given as the string 300.
        Host.set("pageFlowScope.pPrintEvalId", null);
        ((org.apache.myfaces.test.mock.MockExternalContext)javax.faces.context.FacesContext.getCurrentInstance()
            .getExternalContext()).addRequestParameterMap("pPrintEvalId", "300");
        String report = bean.getReportId();
        // The reader is the worker, with no rating flags set, so the worker ratings report
        // results.
        assertTrue(report, report.endsWith("PerformanceDocumentWorkerRatings.xdo"));
    }
}
