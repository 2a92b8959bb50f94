/*
 * Checks the parameters the organization table bean builds from the selected rows. These are the
 * comma-joined person ids, one Person type per id, and the person and assignment of the last
 * selected row. The bean also copies the logged-in person into page flow scope.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.showSelected;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.vo;
import static org.junit.Assert.assertEquals;

import java.util.Map;

import host.Host;

import oracle.adf.view.rich.component.rich.data.RichTable;

import org.junit.Test;

public class MgrDashOrgHraTableBeanTest {
    @Test
    public void theActionsMenuGetsTheSelectedPeopleAndTheLastOnesAssignment() {
        start("MgrDashOrgHraTablePVO: EvaluationId=300; PersonId=10; AssignmentId=110\n" +
              "MgrDashOrgHraTablePVO: EvaluationId=301; PersonId=20; AssignmentId=120\n");
        Host.set("sessionScope.PersonId", 5L);
        MgrDashOrgHraTableBean bean = (MgrDashOrgHraTableBean)Host.bean("MgrDashOrgHraTableBean");
        RichTable table = new RichTable();
        bean.setMgrDashOrgHraTable(table);
        showSelected(table, vo("InitiateEvaluationUIAMDataControl", "MgrDashOrgHraTablePVO"));

        // Building the map also sets page flow scope values: the logged-in person id checked
        // below, and the Ids and AssignmentId that the parameter list resolves at the end.
        Map params = bean.getParameterMap();

        assertEquals("10,20", params.get("Ids"));
        assertEquals("Person,Person", params.get("Types"));
        assertEquals(20L, params.get("personId"));
        assertEquals(120L, params.get("assignmentId"));
        assertEquals(5L, Host.eval("pageFlowScope.pLoggedInPersonId"));
        // With evaluations 300 and 301 both selected, the last row's id, 301, is the selected one.
        assertEquals(Long.valueOf(301L), bean.getSelectedEvalId());
        Host.set("pageFlowScope.ParametersList", "pPersonIds=#{pageFlowScope.Ids};pAssignmentId=#{pageFlowScope.AssignmentId}");
        // The expressions in ParametersList are evaluated, so the ids and the assignment become
        // their values, 10,20 and 120.
        assertEquals("pPersonIds=10,20;pAssignmentId=120", bean.getActionParamsList());
    }
}
