/*
 * Tests the template copy bean. Each test sets the copy-periods flag and the new name in page flow
 * scope, then duplicates the first TemplateDefinitionVO row (template 1). It then checks the rows
 * that the copy added to the host's tables. Without periods, only the new definition and the page
 * flow outcome values are checked. With periods, the test traces how the copied roles, sections,
 * periods and their child rows are re-pointed at the new keys.
 */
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
        // The flag is given as the string "false", not as a Boolean.
        Host.set("pageFlowScope.pcopyPeriod", "false");
        Host.set("pageFlowScope.pTemplateName", "Annual Review 2");
        Row source = SetupData.template().findViewObject("TemplateDefinitionVO").first();
        ((PerformanceTemplateCopyBean)Host.bean("PerformanceTemplateCopyBean")).duplicatePerformanceTemplate(source);
        // Index 2 follows the two definitions that SetupData loads, so this row is the copy.
        Map<String, Object> copy = Host.db().table("TemplateDefinitionVO").get(2);
        assertEquals("Annual Review 2", copy.get("Name"));
        // The copy keeps the source's process flow 3.
        assertEquals(3L, copy.get("ProcessFlowId"));
        assertTrue(Host.db().getCommits() > 0);
        // After a copy, the bean leaves the action taken and a requery request in page flow scope.
        assertEquals("duplicateReturn", Host.eval("pageFlowScope.pActionTaken"));
        assertEquals("yes", Host.eval("pageFlowScope.forceRequery"));
    }

    @Test
    public void aDuplicateWithItsPeriodsGetsCopiesOfTheChildrenPointingAtTheCopiedRolesAndSections() {
        SetupData.start("TemplateRoleActionVO: TmplRoleActionId=91; SectionId=21; TmplRoleId=11; ShareRatingsFlag=Y\n" +
                        "TemplatePeriodDueDateVO: TmplPeriodDateId=51; TmplPeriodId=31; StepCode=MGREVAL\n" +
                        "TemplatePeriodQstnrVO: TmplPeriodQstnrId=71; TmplPeriodId=31; TmplRoleId=12; SectionId=22\n");
        // The loaded section rows carry no definition ids, so ids 61 and 62 are added here.
        Host.db().table("TemplateSectionVO").get(0).put("SectionDefId", 61L);
        Host.db().table("TemplateSectionVO").get(1).put("SectionDefId", 62L);
        // The period gets a customary name so that the copy's derived name can be checked.
        Host.db().table("TemplatePeriodVO").get(0).put("CustomaryName", "Annual 2026");
        Host.set("pageFlowScope.pcopyPeriod", "true");
        Host.set("pageFlowScope.pTemplateName", "Annual Review 2");
        Row source = SetupData.template().findViewObject("TemplateDefinitionVO").first();
        ((PerformanceTemplateCopyBean)Host.bean("PerformanceTemplateCopyBean")).duplicatePerformanceTemplate(source);
        // The new definition takes key 3, one past the two loaded definitions, and its id is
        // published in page flow scope.
        assertEquals(3L, Host.eval("pageFlowScope.templateDefnId"));
        // Roles 11 and 12 are copied in load order as 13 and 14 (indexes 2 and 3), so the copy of
        // role 102 is 14 under definition 3.
        assertEquals("{TmplRoleId=14, RoleId=102, RoleTypeCode=PARTICIPANT, TemplateDefnId=3}",
                     String.valueOf(Host.db().table("TemplateRoleVO").get(3)));
        Map<String, Object> action = Host.db().table("TemplateRoleActionVO").get(1);
        assertEquals(2, Host.db().table("TemplateRoleActionVO").size());
        // Action 91 pointed at role 11 and section 21. Its copy points at their copies 13 and 23,
        // which shows sections 21 and 22 became 23 and 24.
        assertEquals("13 23", action.get("TmplRoleId") + " " + action.get("SectionId"));
        // A copied period's customary name is the source name with the prefix "Copy:".
        assertEquals("Copy:Annual 2026", Host.db().table("TemplatePeriodVO").get(1).get("CustomaryName"));
        // Due date 51 belonged to period 31, and its copy belongs to the new period 32.
        assertEquals(32L, Host.db().table("TemplatePeriodDueDateVO").get(1).get("TmplPeriodId"));
        Map<String, Object> qstnr = Host.db().table("TemplatePeriodQstnrVO").get(1);
        // Questionnaire 71 referred to role 12, section 22 and period 31, and each reference is
        // mapped to its copy: 14, 24 and 32.
        assertEquals("14 24 32", qstnr.get("TmplRoleId") + " " + qstnr.get("SectionId") + " " + qstnr.get("TmplPeriodId"));
    }
}
