/*
 * Drives the document administration bean through its mass actions, row selection and faceted
 * search. Each test starts with freshly loaded shared rows and a bean on which initHRDocuments has
 * already run. Mass actions take the chosen evaluation ids from pageFlowScope.selectedEmployee and
 * the action name from requestScope.processAction. Results are checked against the stored table
 * and the commit count that Host.db() keeps.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.junit.Before;
import org.junit.Test;

public class HrDocumentAdministrationBeanTest {
    private HrDocumentAdministrationBean bean;

    @Before
    public void start() throws Exception {
        HrAdminTestData.start();
        bean = (HrDocumentAdministrationBean)Host.bean("HrDocumentAdministrationBean");
        // Because this runs before every test, each test sees the bean as its page leaves it after
        // initialisation.
        bean.initHRDocuments();
    }

    @Test
    public void cancelOfTheSelectedDocumentsIsCommittedAndClearsTheSelection() {
        Host.set("pageFlowScope.selectedEmployee", HrAdminTestData.set(101L));
        // The action name lives in request scope, so it is set again before each
        // processMassActions call, alongside the selection.
        Host.set("requestScope.processAction", "cancel");
        bean.processMassActions(new ActionEvent(new UIInput()));

        Map<String, Object> doc = Host.db().table("HrDocumentAdministrationVO").get(0);
        assertEquals("CANCELLED", doc.get("StatusCode"));
        // Cancel keeps the earlier status INPROG in PrevStatusCode, and the restore test expects
        // that same value to come back.
        assertEquals("INPROG", doc.get("PrevStatusCode"));
        assertEquals(1, Host.db().getCommits());
        // The action empties the selection set, so any later action needs the set filled again.
        assertTrue(((java.util.Set)Host.eval("pageFlowScope.selectedEmployee")).isEmpty());
    }

    @Test
    public void restoreBringsBackThePreviousStatusAndDeleteRemovesTheDocument() {
        Host.set("pageFlowScope.selectedEmployee", HrAdminTestData.set(101L));
        Host.set("requestScope.processAction", "cancel");
        bean.processMassActions(new ActionEvent(new UIInput()));
        // The selection is filled again because the cancel above emptied it.
        Host.set("pageFlowScope.selectedEmployee", HrAdminTestData.set(101L));
        Host.set("requestScope.processAction", "restore");
        bean.processMassActions(new ActionEvent(new UIInput()));
        assertEquals("INPROG", Host.db().table("HrDocumentAdministrationVO").get(0).get("StatusCode"));

        Host.set("pageFlowScope.selectedEmployee", HrAdminTestData.set(101L));
        // A popup instance is given to the bean before the OK listener of the delete warning runs.
        bean.setDeleteWarningPopup(new RichPopup());
        bean.handleDeleteMessageOKListener(new ActionEvent(new UIInput()));
        // Once document 101 is removed, the only stored row left is document 102.
        assertEquals(102L, Host.db().table("HrDocumentAdministrationVO").get(0).get("EvaluationId"));
        assertEquals(1, Host.db().table("HrDocumentAdministrationVO").size());
    }

    @Test
    public void checkingARowAddsItsDocumentToTheSelection() {
        // The first row, document 101, is placed in request scope as the current table row. The
        // value change from false to true then adds its id and copies its CustomaryName.
        Host.set("requestScope.row", Host.viewObject("HrDocumentAdministrationVO").first());
        bean.selectBoxChange(new ValueChangeEvent(new UIInput(), false, true));
        assertEquals(HrAdminTestData.set(101L), Host.eval("pageFlowScope.selectedEmployee"));
        assertEquals("Review", Host.eval("pageFlowScope.pCustomaryName"));
    }

    @Test
    public void checkingARowOfTheGridsTreeBindingAddsItsDocument() {
        // The same row now arrives wrapped in a JUCtrlHierNodeBinding, and the selection must
        // still come out as document 101.
        Host.set("requestScope.row", new JUCtrlHierNodeBinding(null, null, Host.viewObject("HrDocumentAdministrationVO").first()));
        bean.selectBoxChange(new ValueChangeEvent(new UIInput(), false, true));
        assertEquals(HrAdminTestData.set(101L), Host.eval("pageFlowScope.selectedEmployee"));
    }

    @Test
    public void facetedSearchFiltersTheDocumentsAndKeepsTheTaskOfItsCriteria() {
        // The criteria give TemplatePeriodId 300 and CurrentTask WSEVALWORKER. The bean stores the
        // period as the string "300" and keeps only the step part WSEVAL of the task code. The
        // query then returns only document 101, because document 102 is on period 301.
        bean.queryListener(HrAdminTestData.facets("TemplatePeriodId", 300L, "CurrentTask", "WSEVALWORKER"));
        assertEquals("300", Host.eval("pageFlowScope.pTmplPeriodId"));
        assertEquals("WSEVAL", Host.eval("pageFlowScope.pStepCode"));
        ViewObject docs = Host.viewObject("HrDocumentAdministrationVO");
        assertEquals(1, docs.getRowCount());
        assertEquals(101L, docs.first().getAttribute("EvaluationId"));
    }
}
