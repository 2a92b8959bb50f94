/*
 * Tests how PerformanceDocumentBean builds the payload for the additional-information popup, how
 * its handler fills the popup inputs, and how a chosen goal type reaches the add-goal details.
 * Every test starts from the state set in start: one interim feedback row for item 61, section
 * type REG, role WORKER, evaluation 300, item 61 and performance rating model 3 in page flow
 * scope. Each test then sets pFromWhere or another scope value before calling a raise method, and
 * some pass that method's payload straight into the matching handler.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import host.Host;

import org.junit.Before;
import org.junit.Test;

public class PerformanceDocumentBeanTest {
    private PerformanceDocumentBean bean;

    @Before
    public void start() {
        // The single MANAGER interim feedback row on item 61 is what later makes
        // pHasInterimFeedback true for the WORKER viewing that item.
        EvalData.start(100L, "InterimFeedbackVO: InterimFeedbackId=1; EvalItemId=61; RoleTypeCode=MANAGER\n");
        for (String[] v : new String[][] { { "pSectionTypeCode", "REG" }, { "pRoleTypeCode", "WORKER" } }) {
            Host.set("pageFlowScope." + v[0], v[1]);
        }
        Host.set("pageFlowScope.pEvaluationId", 300L);
        Host.set("pageFlowScope.pEvalItemId", 61L);
        Host.set("pageFlowScope.pPerfRatingModelId", 3L);
        // The bean is fetched after the scopes are filled, and every test reads and writes those
        // same host scopes.
        bean = (PerformanceDocumentBean)Host.bean("PerformanceDocumentBean");
    }

    @Test
    public void theAdditionalInformationOfAnItemCarriesItsInterimFeedbackAndRegions() {
        Host.set("pageFlowScope.pFromWhere", "Item");
        HashMap payload = bean.raiseShowAddlInfoEvent();

        assertEquals(61L, payload.get("EvalItemId"));
        assertEquals(true, Host.eval("pageFlowScope.pHasInterimFeedback"));
        // RegionParams maps each region name to its own parameter map, and the rating description
        // region carries the model id 3 taken from pPerfRatingModelId.
        assertEquals(3L, ((HashMap)((HashMap)payload.get("RegionParams")).get("PerfRatingDescription")).get("ratingModelId"));
    }

    @Test
    public void fromASectionTheItemIsLeftOut() {
        Host.set("pageFlowScope.pFromWhere", "Section");
        // When the popup is opened from a section, the payload has no EvalItemId key at all.
        assertNull(bean.raiseShowAddlInfoEvent().get("EvalItemId"));
    }

    @Test
    public void theGoalTypeChosenInTheSectionReachesTheAddGoalDetails() {
        Host.set("pageFlowScope.pCreateGoalTypeCode", "PERFORMANCE");
        // The payload of the add-goal raise method is passed straight to the info tile refresh
        // handler, as one event round trip; the handler keeps the goal type and sets the
        // ADD_PERFGOAL display mode.
        bean.handleRefreshInfoTileEvent(bean.raiseShowAddPerformanceGoalEvent());
        assertEquals("PERFORMANCE", Host.eval("pageFlowScope.pCreateGoalTypeCode"));
        assertEquals("ADD_PERFGOAL", Host.eval("pageFlowScope.pDisplayMode"));
    }

    @Test
    public void theHandlerCopiesThePopupInputsFromTheSourcePage() {
        Host.set("pageFlowScope.pFromWhere", "Item");
        HashMap payload = bean.raiseShowAddlInfoEvent();
        payload.put("Title", "A very long item title that goes past the seventy-six characters a popup title may have");
        oracle.adf.view.rich.component.rich.RichPopup popup = new oracle.adf.view.rich.component.rich.RichPopup();
        popup.setId("info");
        bean.setInfoPopup(popup);
        bean.handleShowAddlInfoEvent(payload);

        assertEquals(false, Host.eval("pageFlowScope.pSectionRating"));
        // A result of 79 characters is the first 76 characters of the long title plus a
        // three-character ellipsis.
        assertEquals(79, ((String)Host.eval("pageFlowScope.pPopupTitle")).length());
        // shownPopups lists the ids of the popups shown, so "[info]" means the popup given through
        // setInfoPopup was the only one opened.
        assertEquals("[info]", Host.eval("sessionScope.shownPopups").toString());
    }
}
