/*
 * Tests how SectionBean turns the sections of an evaluation into page flow state: numbered tab
 * parameters, info tile parameters, the section and tile to open on, role and person flags,
 * computed display flags, and the item id given to an added competency. The setup loads two
 * sections of evaluation 300, REG with id 41 and then GOAL with id 42, and sets role WORKER and
 * task WSEVAL before fetching the bean. Most tests call initPerformanceDocument first, because the
 * values they check or override are the ones it writes to page flow scope.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;

import host.Host;

import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicModel.utils.RowsUtil;

import org.junit.Before;
import org.junit.Test;

public class SectionBeanTest {
    private SectionBean bean;

    @Before
    public void start() {
        // Sections are loaded in this order, and the tabs and tile sequences follow it: REG first,
        // GOAL second.
        EvalData.start(100L, "EvalSectionVO: EvalSectionId=41; EvaluationId=300; SectionTypeCode=REG; Name=Competencies\n" +
                             "EvalSectionVO: EvalSectionId=42; EvaluationId=300; SectionTypeCode=GOAL; Name=Goals\n");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        Host.set("pageFlowScope.pRoleTypeCode", "WORKER");
        Host.set("pageFlowScope.pTaskCode", "WSEVAL");
        bean = (SectionBean)Host.bean("SectionBean");
    }

    @Test
    public void theDocumentsSectionsBecomeItsTabsAndInfoTilesInOrder() {
        bean.initPerformanceDocument();

        assertEquals("REG", Host.eval("pageFlowScope.pPerfDocTab1SectionTypeCode"));
        assertEquals(42L, Host.eval("pageFlowScope.pPerfDocTab2EvalSectionId"));
        // Only two sections exist, so there is no third tab and its section type is null.
        assertNull(Host.eval("pageFlowScope.pPerfDocTab3SectionTypeCode"));
        // infoTileParams maps tile keys to PerfDocInfoTileParamsBean; REG tiles carry a number
        // (REG1, REG2), while the GOAL tile is keyed by its code alone.
        Map tiles = (Map)Host.eval("pageFlowScope.infoTileParams");
        assertEquals(Integer.valueOf(1), ((PerfDocInfoTileParamsBean)tiles.get("REG1")).getSequence());
        assertEquals(Integer.valueOf(2), ((PerfDocInfoTileParamsBean)tiles.get("GOAL")).getSequence());
        assertEquals(true, ((PerfDocInfoTileParamsBean)tiles.get("GOAL")).getRendered());
        // A REG2 tile exists even though only one REG section is loaded, and it is not rendered.
        assertEquals(false, ((PerfDocInfoTileParamsBean)tiles.get("REG2")).getRendered());
    }

    @Test
    public void theDocumentOpensOnTheSectionAskedForElseOnItsFirstOne() {
        Host.set("pageFlowScope.pSectionTypeCode", "GOAL");
        bean.initPerformanceDocument();
        assertEquals("GOAL", Host.eval("pageFlowScope.pSectionTypeCode"));
        // The default tile id ends with the zero-based position of the chosen tab: GOAL is the
        // second tab, so its suffix is 1.
        assertEquals("PerformanceDocumentInfoTiles_1", Host.eval("pageFlowScope.pDefaultTileId"));

        Host.set("pageFlowScope.pSectionTypeCode", "OS");
        bean.initPerformanceDocument();
        // OS matches no loaded section, so the document falls back to its first section REG and
        // tile suffix 0.
        assertEquals("REG", Host.eval("pageFlowScope.pSectionTypeCode"));
        assertEquals("PerformanceDocumentInfoTiles_0", Host.eval("pageFlowScope.pDefaultTileId"));
    }

    @Test
    public void theWorkersRoleAndLoggedInPersonAreKept() {
        bean.initPerformanceDocument();
        // The logged-in person id is the 100 given to EvalData.start.
        assertEquals(100L, Host.eval("pageFlowScope.pLoggedInPersonId"));
        assertEquals(true, Host.eval("pageFlowScope.pHasWrkSelfEval"));
    }

    @Test
    public void aWorkerWhoMaySeeParticipantFeedbackEarlyGetsTheOptionalCommentsBox() {
        bean.initPerformanceDocument();
        // The participant flag is changed after initialization, so only the later
        // initComputedParameters call sees it.
        Host.viewObject("EvalParticipantVO").first().setAttribute("EnterWorkerCommentsFlag", "Y");
        // These read-only and show flags are set false; together with the two Y flags, they make
        // the optional comments box show.
        for (String flag : new String[] { "pReadOnly", "pShowEmpRatingsAndComments", "pShowMgrRatingsAndComments",
                                          "pUseCalcRatingsOnlyFlag", "pShowPcpntOSAvgRating", "pShowPcpntOSComment" }) {
            Host.set("pageFlowScope." + flag, false);
        }
        Host.set("pageFlowScope.pWkrViewPcpnFbBeforeMgrCompFlag", "Y");
        bean.initComputedParameters();
        assertEquals(true, Host.eval("pageFlowScope.pCShowPcpnOptionalComments"));
    }

    @Test
    public void anAddedCompetencyTakesAnItemIdThatNoOtherSectionHolds() {
        // Item ids 1 and 2 are already taken, one in each section.
        EvalData.load("EvalItemVO: EvalItemId=1; EvalSectionId=41; ReferenceItemId=70\n" +
                      "EvalItemVO: EvalItemId=2; EvalSectionId=42; ReferenceItemId=80\n");
        ConductEvaluationUIAMImpl am =
            (ConductEvaluationUIAMImpl)Host.dataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        // Both view objects are queried first, so that addCompetency can see the existing item
        // rows.
        am.getEvalSectionVO().executeQuery();
        am.executeEvalItemVO();

        bean.addCompetency(90L);

        // The new item, found by its reference id 90, gets id 3, the first id held by neither
        // existing item, even though section 41 on its own only holds id 1.
        assertEquals(3L, RowsUtil.row(am, "EvalItemVO", "ReferenceItemId", 90L).getAttribute("EvalItemId"));
    }
}
