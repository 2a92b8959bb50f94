package oracle.apps.hcm.performance.setup.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import host.Host;
import oracle.jbo.Row;

import org.junit.Test;

public class PerformanceTemplateCopyBeanTest {
    @Test
    public void aDuplicateWithoutItsPeriodsIsSavedUnderTheNewName() {
        SetupData.start("");
        Host.set("pageFlowScope.pcopyPeriod", "false");
        Host.set("pageFlowScope.pTemplateName", "Annual Review 2");
        Row source = SetupData.template().findViewObject("TemplateDefinitionVO").first();
        ((PerformanceTemplateCopyBean)Host.bean("PerformanceTemplateCopyBean")).duplicatePerformanceTemplate(source);
        Map<String, Object> copy = Host.db().table("TemplateDefinitionVO").get(2);
        assertEquals("Annual Review 2", copy.get("Name"));
        assertEquals(3L, copy.get("ProcessFlowId"));
        assertTrue(Host.db().getCommits() > 0);
        assertEquals("duplicateReturn", Host.eval("pageFlowScope.pActionTaken"));
        assertEquals("yes", Host.eval("pageFlowScope.forceRequery"));
    }
}
