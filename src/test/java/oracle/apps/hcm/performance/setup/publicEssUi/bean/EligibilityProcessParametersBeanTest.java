/*
 * Tests the eligibility process parameter page, whose bean needs the radio, date and popup
 * components that open() supplies before any listener runs. Choosing a document period writes its
 * id to pageFlowScope and enables or disables the create-documents radio by the period's template
 * type. A process type change fills in the review period, and an as-of date change evaluates the
 * create option again.
 */
package oracle.apps.hcm.performance.setup.publicEssUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;

import javax.faces.component.UIInput;
import javax.faces.event.ValueChangeEvent;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;

import org.junit.Test;

public class EligibilityProcessParametersBeanTest {
    /**
     * Period 61 is an ORA_STANDARD period started long ago and period 62 an ORA_FEEDBACK one.
     * Review period 5 is the only one seeded, and the as-of radio starts on "one".
     */
    private EligibilityProcessParametersBean open() throws Exception {
        Host.start();
        Host.load(new BufferedReader(new StringReader(
            "DocumentPeriodVO: DocPeriodId=61; StartDate=2020-01-01; TemplateTypeCode=ORA_STANDARD\n" +
            "DocumentPeriodVO: DocPeriodId=62; StartDate=2099-01-01; TemplateTypeCode=ORA_FEEDBACK\n" +
            "ReviewPeriodVO: ReviewPeriodId=5; RpName=FY2026; StartDate=2026-01-01; EndDate=2099-12-31\n")));
        EligibilityProcessParametersBean bean = (EligibilityProcessParametersBean)Host.bean("EligibilityProcessParametersBean");
        bean.setCreateEligiblePerfDocRadio(new RichSelectOneRadio());
        bean.setPurgeEligDataRadio(new RichSelectOneRadio());
        RichSelectOneRadio asOf = new RichSelectOneRadio();
        asOf.setValue("one");
        bean.setEffectiveAsOfDateRadio(asOf);
        bean.setPinputDateAttr1(new RichInputDate());
        bean.setPeriodDateWarnPopup(new RichPopup());
        return bean;
    }

    private ValueChangeEvent period(Long id) {
        UIInput list = new UIInput();
        // The period id is placed both on the ATTRIBUTE4 binding and in the event's new value.
        Host.set("bindings.ATTRIBUTE4.attributeValue", id);
        return new ValueChangeEvent(list, null, id);
    }

    @Test
    public void aStandardPeriodStartedOverAYearAgoMayCreateDocumentsAfterAWarning() throws Exception {
        EligibilityProcessParametersBean bean = open();
        bean.onDocumentPeriodChange(period(61L));
        assertEquals(61L, Host.eval("pageFlowScope.docPeriodId"));
        assertFalse(bean.isCreateEligDocDisabled());
        // The period start check recorded a false result, yet creation stays enabled, so the old
        // start date only brings a warning.
        assertTrue(Host.executed().contains("validatePeriodStartDate -> false"));
    }

    @Test
    public void anotherTemplateTypeMayNotCreateDocuments() throws Exception {
        EligibilityProcessParametersBean bean = open();
        bean.onDocumentPeriodChange(period(62L));
        assertTrue(bean.isCreateEligDocDisabled());
        // Besides being disabled, the radio is forced to NO.
        assertEquals("NO", bean.getCreateEligiblePerfDocRadio().getValue());
    }

    @Test
    public void aNewProcessTypeStartsOnTheCurrentReviewPeriod() throws Exception {
        EligibilityProcessParametersBean bean = open();
        bean.processTypeChange(new ValueChangeEvent(new UIInput(), null, "CHECKIN"));
        // ATTRIBUTE11 gets a fixed LOV name, and the review name and id come from review period 5.
        assertEquals("LOV_ATTRIBUTE91", Host.eval("bindings.ATTRIBUTE11.inputValue"));
        assertEquals("FY2026", Host.eval("bindings.ReviewPeriodName.inputValue"));
        assertEquals(5L, Host.eval("bindings.ATTRIBUTE16.inputValue"));
    }

    @Test
    public void aLaterAsOfDateNotYetEnteredLeavesTheTemplateTypeToDecide() throws Exception {
        EligibilityProcessParametersBean bean = open();
        bean.onDocumentPeriodChange(period(61L));
        // The radio and the event both move to "two", while no date is entered on the date input.
        bean.getEffectiveAsOfDateRadio().setValue("two");
        bean.effectiveAsOfDateListener(new ValueChangeEvent(new UIInput(), "one", "two"));
        // With no later date entered, the standard template type of period 61 still allows
        // creation.
        assertFalse(bean.isCreateEligDocDisabled());
    }
}
