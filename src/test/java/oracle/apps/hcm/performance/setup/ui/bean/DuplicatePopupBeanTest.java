/*
 * Tests the duplicate-template popup. The copy name is checked for uniqueness before copying, and
 * with the period copy checkbox disabled the copy proceeds without periods.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;

import org.junit.Test;

public class DuplicatePopupBeanTest {
    private DuplicatePopupBean open(String name) {
        SetupData.start("");
        DuplicatePopupBean bean = (DuplicatePopupBean)Host.bean("DuplicatePopupBean");
        RichInputText templateName = new RichInputText();
        templateName.setValue(name);
        bean.setDuplicateTemplateName(templateName);
        RichSelectBooleanCheckbox copyPeriods = new RichSelectBooleanCheckbox();
        // Disabling the checkbox marks that there are no periods to copy.
        copyPeriods.getAttributes().put("disabled", true);
        bean.setEnablePeriodCopyCkbox(copyPeriods);
        bean.setDuplicatePopup(new RichPopup());
        return bean;
    }

    @Test
    public void aCopyNeedsANameNoTemplateHas() {
        // This name is expected to clash, giving a null outcome and the unique-name message.
        assertNull(open("midyear REVIEW").processTemplateCopy());
        assertTrue(SetupData.messages().contains("HRA_SETUP_UNIQUE_NAME_VAL"));
    }

    @Test
    public void withoutPeriodsToCopyTheTemplateIsDuplicatedAlone() {
        assertEquals("duplicate", open("Annual Review 2").processTemplateCopy());
        // The disabled checkbox shows up as the string "false" in pageFlowScope.pcopyPeriod.
        assertEquals("false", Host.eval("pageFlowScope.pcopyPeriod"));
    }
}
