/*
 * Checks the manager, department and level change handlers of BaseAnalyticsBean. Each handler
 * moves the chosen value into the analytics header and runs follow-up load operations.
 * Host.executed lists the operations run, in order, with their results. opVo gives the view object
 * of the module an operation ran on, so the tests can count the rows a reload leaves once filtered
 * by the header.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.change;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.opVo;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import host.Host;

import oracle.jbo.ViewObject;

import org.junit.Test;

public class BaseAnalyticsBeanTest {
    /**
     * Manager 100 belongs to department 3 and period 7; manager 200 belongs to department 4 and
     * period 8. Both rating rows are for period 7 and department 3, one under each manager, so the
     * graph counts depend on which attributes the header holds.
     */
    private static final String ROWS =
        "TemplatePeriodLOVVO: ManagerId=100; TemplatePeriodId=7; DepartmentId=3\n" +
        "PeriodLOVVO: TemplatePeriodId=7; ManagerId=100\n" + "PeriodLOVVO: TemplatePeriodId=8; ManagerId=200\n" +
        "ManagerLOVVO: ManagerId=100; DepartmentId=3\n" + "ManagerLOVVO: ManagerId=200; DepartmentId=4\n" +
        "RatingDistributionVO: NumericRating=1; ManagerId=100; TemplatePeriodId=7; DepartmentId=3\n" +
        "RatingDistributionVO: NumericRating=2; ManagerId=200; TemplatePeriodId=7; DepartmentId=3\n";

    /**
     * With the period control shown, a manager change runs moveManagerToHeader, loadPeriodList and
     * loadGraph in that order. Each returns null. The period list keeps only manager 100's period
     * 7, and the graph keeps manager 100's single rating row.
     */
    @Test
    public void choosingAManagerMovesItToTheHeaderAndReloadsPeriodsAndGraph() {
        start(ROWS);
        Host.set("bindings.ShowPeriodControl.inputValue", true);
        BaseAnalyticsBean bean = (BaseAnalyticsBean)Host.bean("BaseAnalyticsBean");

        bean.handleManagerValueChange(change("bindings.ManagerId.inputValue", 100L));

        assertEquals(Arrays.asList("moveManagerToHeader -> null", "loadPeriodList -> null", "loadGraph -> null"),
                     Host.executed());
        ViewObject periods = opVo("loadPeriodList", "PeriodLOVVO");
        assertEquals(1, periods.getRowCount());
        assertEquals(7L, periods.first().getAttribute("TemplatePeriodId"));
        assertEquals(1, opVo("loadGraph", "RatingDistributionVO").getRowCount());
    }

    /**
     * With the manager control shown and the period control hidden, a department change reloads
     * the manager list and the graph but skips the periods. The event has no bound expression, so
     * the department 3 comes only from its new value. The manager list then keeps manager 100
     * alone.
     */
    @Test
    public void aDepartmentChangeReloadsOnlyTheListsItsControlsShow() {
        start(ROWS);
        Host.set("bindings.ShowManagerControl.inputValue", true);
        Host.set("bindings.ShowPeriodControl.inputValue", false);
        BaseAnalyticsBean bean = (BaseAnalyticsBean)Host.bean("BaseAnalyticsBean");

        bean.handleDepartmentValueChange(change(null, 3L));

        assertEquals(Arrays.asList("moveDepartmentToHeader -> null", "loadManagerList -> null", "loadGraph -> null"),
                     Host.executed());
        assertEquals(1, opVo("loadManagerList", "ManagerLOVVO").getRowCount());
        // only the department is in the header: both managers' ratings of department 3 show
        assertEquals(2, opVo("loadGraph", "RatingDistributionVO").getRowCount());
    }

    /**
     * Level 1 goes into the header as 1. Level 2 goes in as 99999, both in the header's Level
     * attribute and in pMgrHierarchyLevel.
     */
    @Test
    public void theLevelIsOneForDirectReportsElseAllLevels() {
        start("");
        BaseAnalyticsBean bean = (BaseAnalyticsBean)Host.bean("BaseAnalyticsBean");
        bean.handleLevelChange(change(null, 1L));
        assertEquals(1L, opVo("moveLevelToHeader", "AnalyticsHeaderVO").first().getAttribute("Level"));
        bean.handleLevelChange(change(null, 2L));
        assertEquals(99999L, Host.eval("pageFlowScope.pMgrHierarchyLevel"));
        assertEquals(99999L, opVo("moveLevelToHeader", "AnalyticsHeaderVO").first().getAttribute("Level"));
    }
}
