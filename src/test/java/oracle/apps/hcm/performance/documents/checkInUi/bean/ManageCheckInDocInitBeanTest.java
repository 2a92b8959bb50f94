/*
 * Checks that a review period change on the manage bean builds one region for each template of
 * that period, each region with its own task flow parameters.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import javax.faces.component.UIInput;
import javax.faces.event.ValueChangeEvent;

import host.Host;
import oracle.adf.controller.binding.TaskFlowBindingAttributes;

import org.junit.Test;

public class ManageCheckInDocInitBeanTest {
    @Test
    public void eachTemplateOfTheReviewPeriodGetsARegionWithItsParameters() {
        CheckInData.start(20L, "ViewCheckInDocument", "");
        Host.set("pageFlowScope.pWorkerPersonId", 10L);
        Host.set("pageFlowScope.pLoggedInPersonId", 20L);
        ManageCheckInDocumentBean bean = (ManageCheckInDocumentBean)Host.bean("ManageCheckInDocumentBean");
        // In the fixture, period 5 has a single template, template 7.
        bean.reviewPeriodChangeListener(new ValueChangeEvent(new UIInput(), null, 5L));

        List<TaskFlowBindingAttributes> regions = (List<TaskFlowBindingAttributes>)Host.eval("pageFlowScope.multiTaskFlowBindings");
        assertEquals(1, regions.size());
        assertEquals("region42", regions.get(0).getId());
        ManageCheckInDocInitBean init = (ManageCheckInDocInitBean)Host.bean("manageCheckInDocInitBean");
        Map params = init.getDemoTaskFlowParameters().get("X42");
        assertEquals(7L, params.get("pCheckInTemplateId"));
        // The view right in the permission string is expected to give VIEW access mode.
        assertEquals("VIEW", Host.eval("pageFlowScope.pAccessMode"));
    }
}
