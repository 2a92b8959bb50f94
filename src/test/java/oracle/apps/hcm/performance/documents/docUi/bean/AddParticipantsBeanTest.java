/*
 * Tests that the send-request flag follows how many participant boxes are checked, starting from
 * an empty selection list.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import javax.faces.component.UIInput;
import javax.faces.event.ValueChangeEvent;

import host.Host;
import oracle.apps.fnd.applcore.patterns.ui.components.UniversalPanelComponent;

import org.junit.Test;

public class AddParticipantsBeanTest {
    @Test
    public void sendingIsEnabledWhileAnyParticipantIsChecked() {
        DocUiData.start(200L, "");
        Host.set("pageFlowScope.selectedPcpnsList", new ArrayList<Long>());
        AddParticipantsBean bean = (AddParticipantsBean)Host.bean("AddParticipantsBean");
        bean.setAddPcpnUP(new UniversalPanelComponent());

        // Two checks and one uncheck leave one box checked, so sending stays enabled.
        bean.addPcpnSelectBoxChange(new ValueChangeEvent(new UIInput(), false, true));
        bean.addPcpnSelectBoxChange(new ValueChangeEvent(new UIInput(), false, true));
        bean.addPcpnSelectBoxChange(new ValueChangeEvent(new UIInput(), true, false));
        assertEquals(true, Host.eval("pageFlowScope.sendRequestEnabled"));

        // The second uncheck leaves no box checked, so sending is turned off.
        bean.addPcpnSelectBoxChange(new ValueChangeEvent(new UIInput(), true, false));
        assertEquals(false, Host.eval("pageFlowScope.sendRequestEnabled"));
    }
}
