/*
 * Tests the admin action bean. Init collects the selected documents into
 * pageFlowScope.selectedDocumentsList, and handleSubmitAdminAction applies the action named in
 * pageFlowScope.pAdminAction. Complete marks the document and its steps COMP and stores the reason
 * from the AdminActionReason binding, in one commit. Delete only reaches its warning popup.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.jbo.ViewObject;

import org.junit.Before;
import org.junit.Test;

public class HrDocumentUpdateBeanTest {
    private HrDocumentUpdateBean bean;

    @Before
    public void start() throws Exception {
        HrAdminTestData.start();
        bean = (HrDocumentUpdateBean)Host.bean("HrDocumentUpdateBean");
        bean.initAdminAction();
    }

    @Test
    public void completeOfTheSelectedDocumentsCompletesTheirTasks() {
        // Only document 101 is marked isSelected in the shared rows, so the list holds just its
        // id.
        assertEquals(Arrays.asList(101L), Host.eval("pageFlowScope.selectedDocumentsList"));
        Host.set("pageFlowScope.pAdminAction", "complete");
        Host.set("bindings.AdminActionReason.inputValue", "Year end");
        bean.handleSubmitAdminAction(new ActionEvent(new UIInput()));

        assertEquals("COMP", Host.viewObject("HrDocumentAdministrationVO").first().getAttribute("StatusCode"));
        assertEquals("Year end", Host.viewObject("HrDocumentAdministrationVO").first().getAttribute("ActionReason"));
        ViewObject steps = Host.viewObject("EvalStepVO");
        steps.executeQuery();
        // Step 1002 was loaded as NOTSTR, so its COMP status shows that the steps were completed
        // as well.
        assertEquals("COMP", steps.last().getAttribute("StatusCode"));
        assertEquals(1, Host.db().getCommits());
    }

    @Test
    public void deleteOnlyAsksForConfirmation() {
        bean.setDeleteWarningPopup(new RichPopup());
        Host.set("pageFlowScope.pAdminAction", "delete");
        bean.handleSubmitAdminAction(new ActionEvent(new UIInput()));
        // With no pending changes and no commits, delete has touched no data before its popup is
        // confirmed.
        assertEquals(0, Host.db().changes().size());
        assertEquals(0, Host.db().getCommits());
    }
}
