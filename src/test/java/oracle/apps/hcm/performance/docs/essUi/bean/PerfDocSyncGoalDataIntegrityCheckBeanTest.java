/*
 * Tests the two value-change listeners of the goal data integrity check job page. The choose
 * helper builds each event on a new input whose value expression is the EL path the page binds.
 * Chosen goal plans are joined into ATTRIBUTE2 as a comma list, and an empty choice clears it. A
 * review period change clears that choice, stores the period in page flow scope, runs one method
 * binding and requeries the goal plans for that period.
 */
package oracle.apps.hcm.performance.docs.essUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import host.Host;
import oracle.jbo.ViewObject;

import org.junit.Before;
import org.junit.Test;

public class PerfDocSyncGoalDataIntegrityCheckBeanTest {
    private PerfDocSyncGoalDataIntegrityCheckBean bean;

    @Before
    public void start() {
        Host.start();
        bean = (PerfDocSyncGoalDataIntegrityCheckBean)Host.bean("PerfDocSyncGoalDataIntegrityCheckBean");
    }

    /** A value change on a component whose value is bound to #{bound}, as the page binds it. */
    private ValueChangeEvent choose(String bound, Object newValue) {
        FacesContext fc = FacesContext.getCurrentInstance();
        UIInput list = new UIInput();
        list.setValueExpression("value", fc.getApplication().getExpressionFactory().createValueExpression(
            fc.getELContext(), "#{" + bound + "}", Object.class));
        list.setValue(newValue);
        // The old value is null, so the event carries only the new selection.
        return new ValueChangeEvent(list, null, newValue);
    }

    /**
     * This is the EL path of the bean's own selected goal plan list, which the goal plan list is
     * bound to on the page.
     */
    private static final String GOAL_PLANS = "pageFlowScope.PerfDocSyncGoalDataIntegrityCheckBean.selectedGoalPlanList";

    @Test
    public void choosingGoalPlansJoinsTheirIdsIntoAttribute2() {
        bean.goalPlanListChangeListener(choose(GOAL_PLANS, Arrays.asList(11L, 12L, 13L)));
        assertEquals("11,12,13", Host.eval("bindings.ATTRIBUTE2.inputValue"));

        bean.goalPlanListChangeListener(choose(GOAL_PLANS, Arrays.asList()));
        // An empty selection is expected to leave null in ATTRIBUTE2, not an empty string.
        assertNull(Host.eval("bindings.ATTRIBUTE2.inputValue"));
    }

    @Test
    public void changingTheReviewPeriodClearsTheChoiceAndRequeriesItsGoalPlans() throws Exception {
        Host.load(new BufferedReader(new StringReader("GoalPlanVO: GoalPlanId=11; ReviewPeriodId=41\n" +
                                                      "GoalPlanVO: GoalPlanId=21; ReviewPeriodId=42\n")));
        // The selection is wrapped in an ArrayList so it can be changed in place, because the list
        // returned by Arrays.asList has a fixed size. A later assertion expects the bean's
        // selected list to end up empty.
        bean.goalPlanListChangeListener(choose(GOAL_PLANS, new ArrayList<Object>(Arrays.asList(11L))));

        bean.reviewPeriodChangeListener(choose("bindings.ATTRIBUTE4.inputValue", 42L));

        assertNull(Host.eval("bindings.ATTRIBUTE2.inputValue"));
        assertTrue(bean.getSelectedGoalPlanList().isEmpty());
        assertEquals(42L, Host.eval("pageFlowScope.pReviewPeriodId"));
        // Exactly one method binding is expected to run, the review period listener, and it
        // returns null.
        assertEquals(Arrays.asList("reviewPeriodChangeListener -> null"), Host.executed());
        ViewObject plans = Host.dataControl("PerfDocEssAMDataControl").getApplicationModule().findViewObject("GoalPlanVO");
        // Of the two loaded plans, only plan 21 belongs to period 42, so the requery must leave
        // one row.
        assertEquals(1, plans.getRowCount());
        assertEquals(21L, plans.first().getAttribute("GoalPlanId"));
    }
}
