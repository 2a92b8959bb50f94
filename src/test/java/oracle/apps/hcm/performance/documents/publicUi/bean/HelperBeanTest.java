/*
 * Drives the helper bean over seeded view object rows and page flow scope values. It checks how
 * the bean switches between a document's step table and the template's task table, and which steps
 * it shows. It also checks that a disclosed section is made current and that a completed document
 * opens read-only in a dynamic tab. Finally, it checks how the bean chooses between the warning
 * popup and the launch popup for the next period goal. Each test seeds its own rows through start
 * and sets scope values before fetching the bean.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.change;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.opVo;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import javax.faces.component.UIInput;

import host.Host;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.junit.Test;

public class HelperBeanTest {
    /**
     * Worker 100 has one document, evaluation 300, in period 7. Period 8 has no document but three
     * template tasks, and its MGREVAL task has an empty manager task name.
     */
    private static final String ROWS =
        "EvaluationVO: EvaluationId=300; WorkerId=100; TemplatePeriodId=7\n" +
        "DocumentTasksVO: EvaluationId=300; TaskCode=WSEVAL\n" + "DocumentTasksVO: EvaluationId=301; TaskCode=MGREVAL\n" +
        "TemplatePeriodVO: TemplatePeriodId=8; NominalFromDate=2026-01-01; NominalToDate=2026-12-31\n" +
        "TemplateTaskVO: TemplatePeriodId=8; StepCode=CONFCRIT; ManagerTaskName=Set Goals\n" +
        "TemplateTaskVO: TemplatePeriodId=8; StepCode=MGREVAL; ManagerTaskName=\n" +
        "TemplateTaskVO: TemplatePeriodId=8; StepCode=FF; ManagerTaskName=Final Feedback\n";

    /**
     * Seeds the shared rows and puts the worker id in page flow scope before the bean is looked
     * up.
     */
    private HelperBean bean() {
        start(ROWS);
        Host.set("pageFlowScope.pWorkerId", 100L);
        return (HelperBean)Host.bean("HelperBean");
    }

    @Test
    public void aPeriodWithADocumentShowsItsStepsElseTheTemplatesTasks() {
        HelperBean bean = bean();
        // Period 7 has evaluation 300, so the bean stores its id and shows the steps table. It
        // loads only that evaluation's tasks, so the task of evaluation 301 is left out and one
        // row remains.
        bean.wrkOverviewTmplPeriodIdValueChange(change("pageFlowScope.pTmplPeriodId", 7L));
        assertEquals(300L, Host.eval("pageFlowScope.pEvaluationId"));
        assertEquals(true, Host.eval("pageFlowScope.pShowEvalStepsTable"));
        assertEquals(false, Host.eval("pageFlowScope.pShowTemplateTable"));
        assertEquals(1, opVo("executeEvalStepTaskList", "DocumentTasksVO").getRowCount());

        // Period 8 has no document for the worker, so the evaluation id resets to 0 and the
        // template table shows instead.
        bean.wrkOverviewTmplPeriodIdValueChange(change("pageFlowScope.pTmplPeriodId", 8L));
        assertEquals(0L, Host.eval("pageFlowScope.pEvaluationId"));
        assertEquals(true, Host.eval("pageFlowScope.pShowTemplateTable"));
        // Entry 4 of the host's executed log records the template task list operation with a null
        // result.
        assertEquals("executeTemplateTaskList -> null", Host.executed().get(4));
        // All three template task rows of period 8 are loaded.
        assertEquals(3, opVo("executeTemplateTaskList", "TemplateTaskVO").getRowCount());
    }

    @Test
    public void aStepShowsOnlyWhenTheTemplateHasItWithAManagerTaskName() {
        HelperBean bean = bean();
        Host.set("pageFlowScope.pTmplPeriodId", 8L);
        Host.set("pageFlowScope.showFinalFeedback", true);
        // Period 8 has template tasks, so its steps count as valid.
        assertTrue(bean.isValidSteps());

        // Of the listed codes only CONFCRIT has a manager task name. MGREVAL is listed but its
        // name is empty, and FF is not listed, so the final feedback flag set true above turns
        // false.
        bean.assignValidSteps(new ArrayList(Arrays.asList("CONFCRIT", "MGREVAL")));

        assertEquals(true, Host.eval("pageFlowScope.showConfirmCriteria"));
        assertEquals(false, Host.eval("pageFlowScope.showMgrEval"));
        assertEquals(false, Host.eval("pageFlowScope.showFinalFeedback"));
        Host.set("pageFlowScope.pTmplPeriodId", 7L);
        // Period 7 has no template tasks, so its steps are not valid.
        assertFalse(bean.isValidSteps());
    }

    @Test
    public void theDisclosedSectionBecomesCurrent() {
        start("EvalSectionVO: EvalSectionId=11; EvaluationId=300\n" + "EvalSectionVO: EvalSectionId=12; EvaluationId=300\n");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        HelperBean bean = (HelperBean)Host.bean("HelperBean");
        oracle.binding.BindingContainer page = Host.bindingContext().getCurrentBindingsEntry();
        // Each operation's evalSectionId parameter decides which section row becomes current.
        // refreshSection goes through ExecSetCurrentSection, and setCurrentSection goes through
        // setCurrentSectionRow.
        page.getOperationBinding("ExecSetCurrentSection").getParamsMap().put("evalSectionId", 12L);
        bean.refreshSection(new DisclosureEvent(new UIInput(), true));
        assertEquals(12L, opVo("ExecSetCurrentSection", "EvalSectionVO").getCurrentRow().getAttribute("EvalSectionId"));

        page.getOperationBinding("setCurrentSectionRow").getParamsMap().put("evalSectionId", 11L);
        bean.setCurrentSection(new DisclosureEvent(new UIInput(), true));
        assertEquals(11L, opVo("setCurrentSectionRow", "EvalSectionVO").getCurrentRow().getAttribute("EvalSectionId"));
    }

    @Test
    public void aDocumentWithAllStepsDoneOpensReadOnlyForAcknowledgement() {
        // The worker's only step has status COMP, the case in which the document is expected to
        // open read-only with an empty step code.
        start("EvaluationVO: EvaluationId=300; WorkerId=100; ManagerId=200; WorkerDisplayName=Pat Lee\n" +
              "DocumentTasksVO: EvaluationId=300; TaskCode=WSEVAL; SequenceNum=1; StepStatus=COMP\n" +
              "CurrentPerfDocumentsVO: EvaluationId=300; PersonId=100; ManagerId=200; ShortName=Annual\n");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        java.util.Map tab = Host.bindingContext().getCurrentBindingsEntry().getOperationBinding("openMainTask").getParamsMap();
        HelperBean bean = (HelperBean)Host.bean("HelperBean");
        oracle.adf.view.rich.component.rich.data.RichTable table = new oracle.adf.view.rich.component.rich.data.RichTable();
        // The bean is given the table whose selected row it opens, and the document row is then
        // selected in that table.
        bean.setCurrentPerfDocs(table);
        oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.showSelected(
            table, oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.vo("InitiateEvaluationUIAMDataControl",
                                                                                       "CurrentPerfDocumentsVO"));

        bean.openCurrentPerfDocumentDynamicTab(null);

        assertEquals("", Host.eval("pageFlowScope.pStepCode"));
        // The label joins the worker display name and the document short name with a colon. The
        // parameters carry the evaluation, person and manager ids, with READONLY as the display
        // mode.
        assertEquals("Pat Lee: Annual", tab.get("label"));
        assertEquals("pEvaluationId=300;pPersonId=100;pManagerId=200;pDisplayMode=READONLY", tab.get("parametersList"));
    }

    @Test
    public void theNextPeriodGoalWarnsWithoutANextPeriodElseOffersItsDocument() {
        // Template 5 has periods 7 and 8, and the worker's document is in period 7. From period 8
        // the warning is expected; from period 7 the launch popup is expected.
        start("WkrTemplatePeriodInfoLookupVO: TmplPeriodId=7; TemplateId=5; NominalToDate=2026-06-30\n" +
              "WkrTemplatePeriodInfoLookupVO: TmplPeriodId=8; TemplateId=5; NominalToDate=2026-12-31\n" +
              "PersonDocumentListVO: EvaluationId=300; PersonId=100; TmplPeriodId=7\n");
        Host.set("pageFlowScope.pWorkerId", 100L);
        Host.set("bindings.ManagerId.inputValue", 200L);
        HelperBean bean = (HelperBean)Host.bean("HelperBean");
        oracle.adf.view.rich.component.rich.RichPopup warning = new oracle.adf.view.rich.component.rich.RichPopup();
        warning.setId("warning");
        bean.setWarningForNextPeriodTemplate(warning);
        oracle.adf.view.rich.component.rich.RichPopup launch = new oracle.adf.view.rich.component.rich.RichPopup();
        launch.setId("launch");
        bean.setLaunchNextPeriodGoalPopup(launch);
        // Shown popups collect in the session map under shownPopups and the set is not cleared
        // between calls, so the second assertion sees both ids.
        java.util.Map session = javax.faces.context.FacesContext.getCurrentInstance().getExternalContext().getSessionMap();

        Host.set("pageFlowScope.pTmplPeriodId", 8L);
        bean.launchGenerateWorkerNextPeriodGoal(null);
        assertEquals(java.util.Collections.singleton("warning"), session.get("shownPopups"));

        Host.set("pageFlowScope.pTmplPeriodId", 7L);
        bean.launchGenerateWorkerNextPeriodGoal(null);
        assertEquals(new java.util.HashSet(Arrays.asList("warning", "launch")), session.get("shownPopups"));
    }
}
