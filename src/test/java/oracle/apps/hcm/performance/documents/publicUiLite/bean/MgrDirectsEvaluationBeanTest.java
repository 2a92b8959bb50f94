/*
 * Drives the manager's direct reports bean through three flows over seeded view object rows:
 * sharing a document for transfer, generating an ad hoc document, and filtering terminated
 * workers. Each test first puts the page flow scope values the bean reads, then calls one action.
 * It then checks scope values, commits, re-queried rows, and the host's list of executed
 * operations.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.change;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.ViewObject;

import org.junit.Test;

public class MgrDirectsEvaluationBeanTest {
    /**
     * Manager 200 has two direct reports, one of them terminated. There is one unshared evaluation
     * of worker 100, listed in the person document list under template period 11.
     */
    private static final String DIRECTS =
        "WorkerListVO: PersonId=100; ManagerId=200; CustomaryName=Pat Lee; TerminatedFlag=N\n" +
        "WorkerListVO: PersonId=101; ManagerId=200; CustomaryName=Sam Poe; TerminatedFlag=Y\n" +
        "EvaluationVO: EvaluationId=301; WorkerId=100; ManagerId=200; SharedFlag=N\n" +
        "PersonDocumentListVO: EvaluationId=301; PersonId=100; TmplPeriodId=11; DocumentName=Annual 2025\n";

    @Test
    public void sharingADocumentForTransferCommitsTheShareAndConfirmsIt() {
        start(DIRECTS);
        MgrDirectsEvaluationBean bean = (MgrDirectsEvaluationBean)Host.bean("MgrDirectsEvaluationBean");
        // The share comments come from a bound rich text editor, so its value is what ends up in
        // the evaluation row.
        RichTextEditor comments = new RichTextEditor();
        comments.setValue("Well done");
        bean.setShareComments(comments);
        RichPopup confirm = new RichPopup();
        // The popup id is how the shown popup is later found in the session's shownPopups set.
        confirm.setId("transferConfirmPopup");
        bean.setTransferConfirmPopup(confirm);
        Host.set("pageFlowScope.pSharePerfDocMode", "TRANSFER");
        Host.set("pageFlowScope.pEvaluationId", 301L);

        // Pressing OK in the share dialog. The mode and evaluation id are read from page flow
        // scope, so they must be set before this call.
        bean.sharePerfDoc(new DialogEvent(new UIInput(), DialogEvent.Outcome.ok));

        // In TRANSFER mode the shared marker becomes NOT_ELIGIBLE and the bound confirm popup is
        // shown.
        assertEquals("NOT_ELIGIBLE", Host.eval("pageFlowScope.pPerfDocShared"));
        assertTrue(((Set)Host.eval("sessionScope.shownPopups")).contains("transferConfirmPopup"));
        // Exactly one commit is made. A fresh query then shows evaluation 301 with SharedFlag Y
        // and the editor's text stored as SharingComments.
        assertEquals(1, Host.db().getCommits());
        ViewObject docs = Host.viewObject("EvaluationVO");
        docs.executeQuery();
        assertEquals("Y", docs.first().getAttribute("SharedFlag"));
        assertEquals("Well done", docs.first().getAttribute("SharingComments"));
    }

    @Test
    public void anAdhocDocumentOpensTheTaskOfItsFirstStep() {
        // Template period 7 has two tasks. The one with Sequence 1 has step CONFCRIT, which makes
        // it the first step of the generated document.
        start("WorkerAssignmentsVO: AssignmentId=1; PersonId=100; ManagerId=200\n" +
              "TemplateTaskVO: TemplateTaskId=1; TemplatePeriodId=7; StepCode=CONFCRIT; Sequence=1\n" +
              "TemplateTaskVO: TemplateTaskId=2; TemplatePeriodId=7; StepCode=MGREVAL; Sequence=2\n");
        MgrDirectsEvaluationBean bean = (MgrDirectsEvaluationBean)Host.bean("MgrDirectsEvaluationBean");
        bean.setGenerateAdhocPerfDocPopup(new RichPopup());
        bean.setManagerConfirmationPopup(new RichPopup());
        // The ad hoc flag plus the period, dates, manager and worker values are everything this
        // flow reads from page flow scope.
        Host.set("pageFlowScope.pAdhocEvaluation", true);
        Host.set("pageFlowScope.pTmplPeriodId", 7L);
        Host.set("pageFlowScope.pStartDate", java.sql.Date.valueOf("2026-01-01"));
        Host.set("pageFlowScope.pEndDate", java.sql.Date.valueOf("2026-12-31"));
        Host.set("pageFlowScope.pManagerId", 200L);
        Host.set("pageFlowScope.pRowPersonId", 100L);
        Host.set("pageFlowScope.pWorkerId", 100L);
        Host.set("pageFlowScope.pFullName", "Pat Lee");
        Host.set("pageFlowScope.pShortName", "Ad hoc");

        // Pressing generate with the ad hoc flag set runs the ad hoc path rather than the bulk
        // generation for all direct reports.
        bean.generateManagerDirectsPerfDocuments(new ActionEvent(new UIInput()));

        // The first step's code is kept as CONFCRIT, while the derived task code is MGRCONFCRIT.
        // The main task is then opened through openMainTask, which the host records together with
        // its null result.
        assertEquals("CONFCRIT", Host.eval("pageFlowScope.pCurrentStepCode"));
        assertEquals("MGRCONFCRIT", Host.eval("pageFlowScope.pTaskCode"));
        assertTrue(Host.executed().contains("openMainTask -> null"));
    }

    @Test
    public void terminatedWorkersAreListedOnlyWhenIncluded() {
        start(DIRECTS);
        MgrDirectsEvaluationBean bean = (MgrDirectsEvaluationBean)Host.bean("MgrDirectsEvaluationBean");
        ViewObject workers = Host.viewObject("WorkerListVO");

        // The value N leaves only the worker whose TerminatedFlag is N, and Y lists both. Each
        // change re-filters the same WorkerListVO, so the counts go from 1 to 2.
        bean.clickIncludeTerminatedChkbox(change(null, "N"));
        assertEquals(1, workers.getRowCount());
        bean.clickIncludeTerminatedChkbox(change(null, "Y"));
        assertEquals(2, workers.getRowCount());
    }
}
