/*
 * Tests the role definition bean in edit mode and in search mode. The edit tests use a helper that
 * loads one role with a matrix manager type and makes it current. They then fire role-type changes
 * and check the row's manager type, whether the choice is rendered, and page flow scope. The
 * search tests place a setup flow bean and SEARCH mode in page flow scope. They check that a query
 * by name, or a row selection, hands the found role to that setup bean as its selected scope.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import javax.faces.component.UIInput;
import javax.faces.event.ValueChangeEvent;

import host.Host;
import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.apps.setupHub.remoteApp.publicUi.bean.SetupDynamicFlowBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.junit.Test;

public class RoleDefinitionBeanTest {
    /**
     * Loads role 101 as type OTHER with manager type MATRIX_MANAGER and gives the bean fresh
     * manager-type choice and matrix-participant checkbox components.
     */
    private RoleDefinitionBean open() {
        SetupData.start("RoleDefinitionVO: RoleId=101; Name=Peer; RoleType=OTHER; ManagerTypeCode=MATRIX_MANAGER\n");
        // first() makes the loaded role the current row of the view object.
        SetupData.template().findViewObject("RoleDefinitionVO").first();
        RoleDefinitionBean bean = (RoleDefinitionBean)Host.bean("RoleDefinitionBean");
        bean.setManagerType(new RichSelectOneChoice());
        bean.setMatrixParticipantFlag(new RichSelectBooleanCheckbox());
        return bean;
    }

    @Test
    public void aParticipantRoleHasNoManagerType() {
        RoleDefinitionBean bean = open();
        // The new value is PARTICIPANT, so the listener clears the manager type, hides the choice
        // and publishes the new type in page flow scope.
        bean.refreshManageTypeLOV(new ValueChangeEvent(new UIInput(), "OTHER", "PARTICIPANT"));
        assertNull(Host.db().table("RoleDefinitionVO").get(0).get("ManagerTypeCode"));
        assertFalse(bean.getManagerType().isRendered());
        assertEquals("PARTICIPANT", Host.eval("pageFlowScope.pRoleTypeCode"));
    }

    @Test
    public void anotherRoleKeepsItsManagerTypeElseTakesTheLineManager() {
        RoleDefinitionBean bean = open();
        bean.refreshManageTypeLOV(new ValueChangeEvent(new UIInput(), "PARTICIPANT", "OTHER"));
        // A change to OTHER keeps the existing MATRIX_MANAGER.
        assertEquals("MATRIX_MANAGER", Host.db().table("RoleDefinitionVO").get(0).get("ManagerTypeCode"));
        // Once the manager type is cleared, the same change fills in LINE_MANAGER as the default.
        Host.db().table("RoleDefinitionVO").get(0).put("ManagerTypeCode", null);
        bean.refreshManageTypeLOV(new ValueChangeEvent(new UIInput(), "PARTICIPANT", "OTHER"));
        assertEquals("LINE_MANAGER", Host.db().table("RoleDefinitionVO").get(0).get("ManagerTypeCode"));
    }

    @Test
    public void aSearchByNameMakesTheRoleFoundTheSelectedScope() {
        // Two search rows are loaded, and only role 102 is named Manager.
        SetupData.start("SearchRoleDefinitionVO: RoleId=101; Name=Peer\nSearchRoleDefinitionVO: RoleId=102; Name=Manager\n");
        SetupDynamicFlowBean setup = new SetupDynamicFlowBean();
        // The setup flow bean placed here is the one whose selected scope is checked afterwards.
        Host.set("pageFlowScope.setupDynamicFlowBean", setup);
        Host.set("pageFlowScope.fsmMode", "SEARCH");
        ((RoleDefinitionBean)Host.bean("RoleDefinitionBean"))
            .queryAction(new QueryEvent(new RichQuery(), new QueryDescriptor("search", Collections.singletonMap("Name", "Manager"))));
        // The selected scope holds the key attribute name, the key value and the role's name.
        assertEquals("[RoleId, 102, Manager]", Arrays.toString(setup.getSelectedScopeInfo()));
    }

    @Test
    public void aRowChosenInSearchModeIsTheSelectedScope() {
        SetupData.start("SearchRoleDefinitionVO: RoleId=101; Name=Peer\nSearchRoleDefinitionVO: RoleId=102; Name=Manager\n");
        SetupDynamicFlowBean setup = new SetupDynamicFlowBean();
        Host.set("pageFlowScope.setupDynamicFlowBean", setup);
        Host.set("pageFlowScope.fsmMode", "SEARCH");
        // Host.value gives a table over SearchRoleDefinitionVO with the row whose key is [102]
        // selected.
        RichTable table = (RichTable)Host.value("table:SearchRoleDefinitionVO:[102]");
        ((RoleDefinitionBean)Host.bean("RoleDefinitionBean"))
            .rowSelectedAction(new SelectionEvent(new RowKeySetImpl(), table.getSelectedRowKeys(), table));
        // Selecting the row yields the same scope as the search by name.
        assertEquals("[RoleId, 102, Manager]", Arrays.toString(setup.getSelectedScopeInfo()));
    }
}
