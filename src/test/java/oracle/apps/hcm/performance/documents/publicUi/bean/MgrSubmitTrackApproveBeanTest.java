/*
 * Drives the submit, track and approve bean through the manager flow. Selected documents with a
 * ready step are collected and submitted, and a selection with none shows the ineligible popup. A
 * status filter requeries the manager's documents, tracking opens a tab for the document, and
 * approval updates statuses, commits once and shows a popup. A failed approval commits nothing.
 * Popups are observed through the shownPopups set in the session map.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.change;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.showSelected;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.vo;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import javax.faces.context.FacesContext;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;

import org.junit.Test;

public class MgrSubmitTrackApproveBeanTest {
    /**
     * Evaluation 300 has a READY step and 301 does not, so only 300 is eligible. The FAPPR task of
     * 300 is the step that submission moves on.
     */
    private static final String ROWS =
        "SubmitPerfDocListVO: EvaluationId=300; ManagerId=200; StatusCode=INPROG; StepStatus=READY\n" +
        "SubmitPerfDocListVO: EvaluationId=301; ManagerId=200; StatusCode=INPROG; StepStatus=NOT_STARTED\n" +
        "EvaluationVO: EvaluationId=300; StatusCode=INPROG\n" + "EvaluationVO: EvaluationId=301; StatusCode=INPROG\n" +
        "DocumentTasksVO: EvaluationId=300; TaskCode=FAPPR; StepStatus=READY\n";

    /**
     * Popups get ids because the session set records shown popups by id.
     */
    private static RichPopup popup(String id) {
        RichPopup p = new RichPopup();
        p.setId(id);
        return p;
    }

    private static Object shownPopups() {
        return FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("shownPopups");
    }

    @Test
    public void theReadyOnesOfTheSelectedDocumentsAreSubmittedForApproval() {
        start(ROWS);
        MgrSubmitTrackApproveBean bean = (MgrSubmitTrackApproveBean)Host.bean("PublicUiMgrSubmitTrackApproveBean");
        RichTable table = new RichTable();
        bean.setSubmitPerfDocTable(table);
        bean.setSubmitPerfDocListWarningPopup(popup("warning"));
        bean.setPerfDocListSubmittedPopup(popup("submitted"));
        showSelected(table, vo("InitiateEvaluationUIAMDataControl", "SubmitPerfDocListVO"));

        // Of the two selected rows only 300 is ready, so the eligible list holds it alone and the
        // warning popup shows.
        bean.getEligibleSubmitPerfDocList(null);
        assertEquals(Arrays.asList(300L), Host.eval("pageFlowScope.eligiblePerfDocList"));
        assertEquals(Collections.singleton("warning"), shownPopups());

        // Submitting marks the evaluation SUBMITTED and moves the ready FAPPR step to INPROG. It
        // then shows the submitted popup beside the earlier warning, so the set holds two ids.
        bean.submitPerfDocList(null);
        assertEquals("SUBMITTED", vo("SubmitTrackApproveUIAMDataControl", "EvaluationVO").first().getAttribute("StatusCode"));
        assertEquals("INPROG", vo("SubmitTrackApproveUIAMDataControl", "DocumentTasksVO").first().getAttribute("StepStatus"));
        assertEquals(2, ((java.util.Set)shownPopups()).size());
    }

    @Test
    public void noReadyDocumentInTheSelectionShowsTheIneligiblePopup() {
        // Replacing READY with DONE leaves no row with a ready step.
        start(ROWS.replace("READY", "DONE"));
        MgrSubmitTrackApproveBean bean = (MgrSubmitTrackApproveBean)Host.bean("PublicUiMgrSubmitTrackApproveBean");
        RichTable table = new RichTable();
        bean.setSubmitPerfDocTable(table);
        bean.setInEligiblePerfDocListSubmittedPopup(popup("ineligible"));
        showSelected(table, vo("InitiateEvaluationUIAMDataControl", "SubmitPerfDocListVO"));

        bean.getEligibleSubmitPerfDocList(null);

        assertEquals(Collections.singleton("ineligible"), shownPopups());
    }

    @Test
    public void theStatusFilterListsTheManagersDocumentsOfThatStatusElseAll() {
        // Manager 200 has two INPROG documents and one SUBMITTED document. Evaluation 303 belongs
        // to manager 900 and is never listed.
        start(ROWS + "SubmitPerfDocListVO: EvaluationId=302; ManagerId=200; StatusCode=SUBMITTED\n" +
              "SubmitPerfDocListVO: EvaluationId=303; ManagerId=900; StatusCode=INPROG\n");
        Host.set("sessionScope.PersonId", 200L);
        MgrSubmitTrackApproveBean bean = (MgrSubmitTrackApproveBean)Host.bean("PublicUiMgrSubmitTrackApproveBean");
        bean.setSubmitPerfDocTable(new RichTable());

        // INPROG keeps 300 and 301, and the chosen code is stored in page flow scope.
        bean.filterSubmitPerfDocList(change("bindings.ShowStatus1.inputValue", "INPROG"));
        assertEquals(2, vo("SubmitTrackApproveUIAMDataControl", "SubmitPerfDocListVO").getRowCount());
        assertEquals("INPROG", Host.eval("pageFlowScope.pShowStatusCode"));

        // An empty status lists all three of manager 200's documents.
        bean.filterSubmitPerfDocList(change("bindings.ShowStatus1.inputValue", ""));
        assertEquals(3, vo("SubmitTrackApproveUIAMDataControl", "SubmitPerfDocListVO").getRowCount());
    }

    @Test
    public void trackingOpensATabPerSubmittedDocumentAndTheApproverApprovesIt() {
        // The tab label is expected to join the worker display name with the short name of
        // template period 7.
        start("SubmitPerfDocListVO: EvaluationId=302; StatusCode=SUBMITTED\n" +
              "EvaluationVO: EvaluationId=302; WorkerDisplayName=Pat Lee; TemplatePeriodId=7; StatusCode=SUBMITTED\n" +
              "TemplatePeriodVO: TemplatePeriodId=7; ShortName=FY26\n" +
              "DocumentTasksVO: EvaluationId=302; TaskCode=FAPPR; StepStatus=INPROG\n");
        java.util.Map tab = Host.bindingContext().getCurrentBindingsEntry().getOperationBinding("openMainTask").getParamsMap();
        MgrSubmitTrackApproveBean bean = (MgrSubmitTrackApproveBean)Host.bean("PublicUiMgrSubmitTrackApproveBean");
        RichTable table = new RichTable();
        bean.setSubmitPerfDocTable(table);
        showSelected(table, vo("InitiateEvaluationUIAMDataControl", "SubmitPerfDocListVO"));

        // The tab parameters carry only the evaluation id.
        bean.trackApprovePerfDoc(null);
        assertEquals("Pat Lee: FY26", tab.get("label"));
        assertEquals("pEvaluationId=302", tab.get("parametersList"));

        bean.setPerfDocApprovedPopup(popup("approved"));
        // Approval sets the evaluation to APPROVED and the FAPPR step to COMPLETED, raises
        // approvedFlag and commits once.
        bean.approvePerfDoc(null);
        assertEquals("APPROVED", vo("SubmitTrackApproveUIAMDataControl", "EvaluationVO").first().getAttribute("StatusCode"));
        assertEquals("COMPLETED", vo("SubmitTrackApproveUIAMDataControl", "DocumentTasksVO").first().getAttribute("StepStatus"));
        assertEquals(true, Host.eval("pageFlowScope.approvedFlag"));
        assertEquals(1, Host.db().getCommits());
    }

    @Test
    public void aFailedApprovalSavesNothingAndShowsNoPopup() {
        // Only the list row is seeded, with no evaluation or task rows. The approval then leaves
        // no flag, shows no popup and makes no commit.
        start("SubmitPerfDocListVO: EvaluationId=302; StatusCode=SUBMITTED\n");
        MgrSubmitTrackApproveBean bean = (MgrSubmitTrackApproveBean)Host.bean("PublicUiMgrSubmitTrackApproveBean");
        bean.setPerfDocApprovedPopup(popup("approved"));

        bean.approvePerfDoc(null);

        assertEquals(null, Host.eval("pageFlowScope.approvedFlag"));
        assertEquals(null, shownPopups());
        assertEquals(0, Host.db().getCommits());
    }
}
