package oracle.apps.hcm.talent.common.publicUi.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import host.Host;

import org.junit.Test;

/**
 * Checks that the goals library bean, taken from a fresh run, offers a one-column table: header
 * and row templates for Goal Name, with GoalName as the only attribute both filtered and shown.
 */
public class GoalsLibraryCommonBeanTest {
    @Test
    public void theLibraryGoalSearchShowsAndFiltersByTheGoalName() {
        Host.start();
        GoalsLibraryCommonBean bean = (GoalsLibraryCommonBean)Host.bean("GoalsLibraryCommonBean");
        assertEquals("<tr><th>Goal Name</th></tr>", bean.getLibraryGoalHeaderTemplate());
        assertEquals("<tr><td title=\"Goal Name\">{{GoalName}}</td></tr>", bean.getLibraryGoalDataTemplate());
        assertEquals(Arrays.asList("GoalName"), bean.getLibraryGoalFilterAttributes());
        assertEquals(Arrays.asList("GoalName"), bean.getLibraryGoalDisplayAttributes());
    }
}
