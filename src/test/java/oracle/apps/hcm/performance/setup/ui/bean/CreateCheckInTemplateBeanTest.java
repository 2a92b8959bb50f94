/*
 * Tests saving check-in templates with the create-template bean. open loads template 7, active and
 * named Touchpoints, and inactive template 8 under the given name with review period 4. It then
 * binds an edit of template 8 with active status, touchpoints type and no questionnaire. The tests
 * check when saveAndCloseTemplate refuses, returning null with no commit, and how review periods
 * chosen either way replace the stored ones. They also check that a confirmed activation lacking a
 * questionnaire neither navigates nor passes without a message.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.NavigationHandler;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;

import org.junit.Test;

public class CreateCheckInTemplateBeanTest {
    private CreateCheckInTemplateBean open(String name) {
        SetupData.start("CheckInTemplateVO: CheckInTemplateId=7; Name=Touchpoints; TemplateTypeCode=ORA_TOUCHPOINTS; StatusCode=A\n" +
                        "CheckInTemplateVO: CheckInTemplateId=8; Name=" + name + "; TemplateTypeCode=ORA_TOUCHPOINTS; StatusCode=I\n" +
                        "CheckInTemplateReviewPeriodVO: CheckInTemplateId=8; ReviewPeriodId=4\n");
        // Moves CheckInTemplateVO to its last row, template 8, the template that the edit bindings
        // below belong to.
        Host.dataControl("CheckInTemplateUIAMDataControl").getApplicationModule().findViewObject("CheckInTemplateVO").last();
        Host.set("bindings.StatusCode.attributeValue", "A");
        Host.set("bindings.TemplateTypeCode.attributeValue", "ORA_TOUCHPOINTS");
        Host.set("bindings.QuestionnaireFlag.attributeValue", "N");
        Host.set("pageFlowScope.pAction", "EDIT");
        CreateCheckInTemplateBean bean = (CreateCheckInTemplateBean)Host.bean("CreateCheckInTemplateBean");
        bean.setWarningChangeStatusPopup(new RichPopup());
        return bean;
    }

    @Test
    public void activatingASecondTouchpointsTemplateAsksFirst() {
        CreateCheckInTemplateBean bean = open("Weekly");
        // Going from inactive to active while template 7 is already an active touchpoints template
        // is expected to stop the save for a warning, with nothing committed.
        Host.set("pageFlowScope.pInitialStatusCode", "I");
        assertNull(bean.saveAndCloseTemplate());
        assertEquals(0, Host.db().getCommits());
    }

    @Test
    public void theChosenReviewPeriodsAreSavedWithTheTemplate() {
        CreateCheckInTemplateBean bean = open("Weekly");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("reviewPeriodsChangedFlag", "Y");
        // With the changed flag at Y, the bean takes this list, so review periods 5 and 6 replace
        // period 4 and the template is marked as not using all periods.
        params.put("pSelectedCheckInTmplRvPrdsList", Arrays.asList(5L, 6L));
        Host.set("pageFlowScope.params", params);
        assertEquals("save", bean.saveAndCloseTemplate());
        assertEquals(1, Host.db().getCommits());
        assertEquals(2, Host.db().table("CheckInTemplateReviewPeriodVO").size());
        assertEquals(5L, Host.db().table("CheckInTemplateReviewPeriodVO").get(0).get("ReviewPeriodId"));
        // Template 8 is the second row of its table, hence index 1.
        assertEquals("N", Host.db().table("CheckInTemplateVO").get(1).get("AllReviewPeriodsFlag"));
    }

    @Test
    public void reviewPeriodsChosenBeforeAnyPendingChangeAreSaved() {
        CreateCheckInTemplateBean bean = open("Weekly");
        // Periods chosen through the listener, with no params map set, must reach the save as
        // well.
        bean.checkInTmplRvPrdsChangeListener(new ValueChangeEvent(new UIInput(), null, Arrays.asList(5L, 6L)));
        assertEquals("save", bean.saveAndCloseTemplate());
        assertEquals(2, Host.db().table("CheckInTemplateReviewPeriodVO").size());
    }

    @Test
    public void turningOnAllReviewPeriodsDropsTheChosenOnesOnSave() {
        CreateCheckInTemplateBean bean = open("Weekly");
        Host.set("bindings.AllReviewPeriodsFlag.attributeValue", "Y");
        // Switching all review periods on, from N to Y, is expected to drop period 4 on save and
        // leave the table empty.
        bean.ReviewPeriodChangeListener(new ValueChangeEvent(new UIInput(), "N", "Y"));
        assertEquals("save", bean.saveAndCloseTemplate());
        assertTrue(Host.db().table("CheckInTemplateReviewPeriodVO").isEmpty());
    }

    @Test
    public void aTemplateIsNotSavedUnderTheNameOfAnother() {
        // The name touchpoints differs from template 7's name only in case, yet the save is
        // refused with the unique-name message.
        assertNull(open("touchpoints").saveAndCloseTemplate());
        assertEquals(0, Host.db().getCommits());
        assertTrue(Host.executed().toString().contains("HRA_SETUP_UNIQUE_NAME_VAL"));
    }

    @Test
    public void aConfirmedActivationWithoutAQuestionnaireStaysOnThePage() {
        CreateCheckInTemplateBean bean = open("Weekly");
        Host.set("bindings.QuestionnaireFlag.attributeValue", "Y");
        final List<String> outcomes = new ArrayList<String>();
        // Records any navigation outcome instead of navigating, so the test can check that none
        // happened.
        FacesContext.getCurrentInstance().getApplication().setNavigationHandler(new NavigationHandler() {
            public void handleNavigation(FacesContext context, String fromAction, String outcome) {
                outcomes.add(outcome);
            }
        });
        bean.warningChangeStatusDialogListener(new DialogEvent(new UIInput(), DialogEvent.Outcome.yes));
        assertTrue(outcomes.isEmpty());
        assertTrue(SetupData.messages().contains("HRA_NO_QSTNR_SELECTED_ERR"));
    }
}
