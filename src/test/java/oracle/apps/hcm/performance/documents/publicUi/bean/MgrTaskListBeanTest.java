/*
 * Checks the manager task list bean. Loading keeps the manager's tasks for the current period, and
 * the tab label, task flow and parameter list depend on the step code. The overall rating text
 * turns the completed and in-progress percentages into a count of directs.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.opVo;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;

import oracle.jbo.ViewObject;

import org.junit.Test;

public class MgrTaskListBeanTest {
    /**
     * Manager 200 has one task in period 7 and one in period 8, and the manager 900 row never
     * matches.
     */
    private static final String ROWS =
        "MgrTaskListVO: ManagerId=200; TemplatePeriodId=7; MgrTaskName=Evaluate; CustomaryName=Annual 2026; " +
        "ProgPercentage=66.67; CompPercentage=50; InprogPercentage=16.67; NumDirects=3\n" +
        "MgrTaskListVO: ManagerId=200; TemplatePeriodId=8; MgrTaskName=Set Goals; ProgPercentage=0\n" +
        "MgrTaskListVO: ManagerId=900; TemplatePeriodId=7; MgrTaskName=Evaluate\n" +
        "TemplatePeriodVO: TemplatePeriodId=8; ShortName=FY27; NominalFromDate=2027-01-01\n" +
        "TemplatePeriodVO: TemplatePeriodId=7; ShortName=FY26; NominalFromDate=2026-01-01\n";

    @Test
    public void theManagersTasksOfThePeriodOpenTheirTabsWithTheirLabels() {
        start(ROWS);
        Host.set("pageFlowScope.pManagerId", 200L);
        Host.set("pageFlowScope.pTemplatePeriodId", 7L);
        MgrTaskListBean bean = (MgrTaskListBean)Host.bean("MgrTaskListBean");

        bean.loadTaskList();

        ViewObject tasks = opVo("executeMgrTaskList", "MgrTaskListVO");
        assertEquals(1, tasks.getRowCount());
        Host.set("requestScope.row", tasks.first());
        Host.set("pageFlowScope.pStepCode", "MGREVAL");
        // For MGREVAL the label uses the row's customary name. For NXTPG it uses FY27, the short
        // name of period 8, which starts after period 7.
        assertEquals("Evaluate: Annual 2026", bean.getTabLabel());
        assertTrue(bean.getTabParamList().contains(";pStepCode=#{pageFlowScope.pStepCode};"));
        Host.set("pageFlowScope.pStepCode", "NXTPG");
        assertEquals("Evaluate: FY27", bean.getTabLabel());
        Host.set("pageFlowScope.pStepCode", "SHRPDOC");
        // SHRPDOC switches to the share document flow and to a parameter list holding only the
        // manager and the period.
        assertTrue(bean.getTabTaskFlow().endsWith("#MgrSharePerfDocListFlow"));
        assertEquals("pManagerId=#{pageFlowScope.pManagerId};pTmplPeriodId=#{pageFlowScope.pTemplatePeriodId}",
                     bean.getTabParamList());
        // 66 percent: 50% and 16.67% of 3 directs, rounded up
        assertEquals("66 Percent: 2 of 3", bean.getCalcOverallRating(null));
        // After reloading for period 8 the row must be set again. Its progress of 0 reads Not
        // started.
        Host.set("pageFlowScope.pTemplatePeriodId", 8L);
        bean.loadTaskList();
        Host.set("requestScope.row", tasks.first());
        assertEquals("Not started", bean.getCalcOverallRating(null));
    }
}
