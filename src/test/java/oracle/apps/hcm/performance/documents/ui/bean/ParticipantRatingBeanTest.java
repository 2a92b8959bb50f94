/*
 * Tests how ParticipantRatingBean decides what a manager may see of participant feedback in a
 * section. The decision uses the section type and id bound on the page and that section's sharing
 * settings. Section 42 shares ratings with the manager and shows names but not roles. Section 43
 * sets none of these.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;

import host.Host;

import org.junit.Before;
import org.junit.Test;

public class ParticipantRatingBeanTest {
    private ParticipantRatingBean bean;

    @Before
    public void start() {
        EvalData.start(200L, "EvalSectionVO: EvalSectionId=42; EvaluationId=300; SectionTypeCode=REG; PcpnShareToManagerCode=RATING; ManagerViewPcpnNameFlag=Y; ManagerViewPcpnRoleFlag=N\n" +
                             "EvalSectionVO: EvalSectionId=43; EvaluationId=300; SectionTypeCode=GOAL\n");
        Host.set("pageFlowScope.pRoleTypeCode", "MANAGER");
        bean = (ParticipantRatingBean)Host.bean("ParticipantRatingBean");
    }

    /**
     * Sets both bindings the bean reads before asking it, so each call looks at the given section.
     */
    private String show(String sectionType, Long sectionId) {
        Host.set("bindings.SectionTypeCode.inputValue", sectionType);
        Host.set("bindings.EvalSectionId.inputValue", sectionId);
        return bean.getShowPcpnDetailsToEvaluator();
    }

    @Test
    public void theManagerSeesParticipantNamesButNotRolesWhereTheSectionSharesThem() {
        assertEquals("Y", show("REG", 42L));
        assertEquals("Y", bean.getViewPcpnNameToEvaluator());
        assertEquals("N", bean.getViewPcpnRoleToEvaluator());
    }

    @Test
    public void aSectionThatSharesNothingHidesTheParticipantsAndTheCacheFollowsTheSection() {
        assertEquals("Y", show("REG", 42L));
        // Switching to section 43 must give N. The value kept in pageFlowScope must follow,
        // replacing section 42's Y rather than keeping it.
        assertEquals("N", show("GOAL", 43L));
        assertEquals("N", Host.eval("pageFlowScope.showPcpnDetailsToEvaluator"));
    }
}
