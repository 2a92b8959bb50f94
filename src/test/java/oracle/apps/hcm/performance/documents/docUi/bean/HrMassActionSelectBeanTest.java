/*
 * Checks submission of a mass due date change. Init sets the page title for the
 * ORA_CHANGE_DUE_DATE action. Submit sends one scheduled job request, whose parameters carry the
 * new task due dates and the manager filter, and then shows the success popup. Inputs come from
 * pageFlowScope, sessionScope and binding values set beforehand.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Test;

public class HrMassActionSelectBeanTest {

    @Test
    public void aDueDateChangeIsSubmittedWithTheNewDatesOfTheTasks() throws Exception {
        HrAdminTestData.start();
        Host.load(new BufferedReader(new StringReader(
            "HrDocumentChangeDueDateVO: ChangeDueDateId=1; TmplPeriodId=300; TaskCode=WSEVAL; RoleTypeCode=WORKER\n")));
        Host.set("sessionScope.PersonId", 5L);
        Host.set("pageFlowScope.pAction", "ORA_CHANGE_DUE_DATE");
        // The template period binding selects the task rows of period 300 that init lists.
        Host.set("bindings.TmplPeriodId.inputValue", 300L);
        HrMassActionSelectBean bean = (HrMassActionSelectBean)Host.bean("HrMassActionSelectBean");
        bean.initMassActionSelect();
        assertEquals("Change Task Due Dates", Host.eval("pageFlowScope.pMassActionTitle"));

        // The new date is set on the row of the bean's own view object, after init has listed the
        // tasks.
        HrAdminTestData.adminVO("HrDocumentChangeDueDateVO").first().setAttribute("NewDueDate",
                                                                                   java.sql.Date.valueOf("2026-11-20"));
        Host.set("bindings.SaveToUCM.inputValue", false);
        Host.set("bindings.ResetToDefault.inputValue", false);
        Host.set("bindings.WorkerId.inputValue", HrAdminTestData.set());
        // The worker set is empty and the manager set holds 21.
        Host.set("bindings.ManagerId.inputValue", HrAdminTestData.set(21L));
        RichPopup success = new RichPopup();
        success.setId("success");
        // An id is given so the shown popup can be recognised in sessionScope.shownPopups.
        bean.setSubmitSuccessPopup(success);
        bean.handleSubmitEvent(new ActionEvent(new UIInput()));

        List<Map<String, Object>> requests = (List<Map<String, Object>>)Host.eval("sessionScope.EssRequests");
        assertEquals(1, requests.size());
        List<Object> parameters = (List<Object>)requests.get(0).get("Parameters");
        // The due date entry joins the task code WSEVALWORKER and the new date with semicolons,
        // and its two trailing fields are empty.
        assertTrue(parameters.contains("DueDateData=WSEVALWORKER;2026-11-20;;"));
        assertTrue(parameters.contains("ManagerId=21"));
        // The instance name is the action code followed by _1.
        assertEquals("ORA_CHANGE_DUE_DATE_1", Host.eval("pageFlowScope.instanceName"));
        // The only popup shown is the success popup.
        assertEquals(HrAdminTestData.set("success"), Host.eval("sessionScope.shownPopups"));
    }
}
