/*
 * Checks two item-level actions. Pasting a copied comment appends it to the selected item's
 * comment after a newline. Participant comment flags follow the sharing codes of a goal section.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import host.Host;

import org.junit.Test;

public class DocumentItemsBeanTest {
    @Test
    public void aPastedCommentIsAppendedToTheItemsComments() {
        // Item 11 already holds "Strong start"; the request scope picks it as the selected key and
        // supplies the copied text.
        DocUiData.start(200L, "EvalItemVO: EvalItemId=11; EvalSectionId=31; CommentText=Strong start\n");
        Host.set("requestScope.pSelectedKey", 11L);
        Host.set("requestScope.pCopiedComment", "Kept it up");

        ((DocumentItemsBean)Host.bean("DocumentItemsBean")).handlePasteComments();

        // Existing text, a newline, then the pasted text.
        assertEquals("Strong start\nKept it up", Host.db().table("EvalItemVO").get(0).get("CommentText"));
    }

    @Test
    public void participantCommentsShowWhereTheirSectionSharesThem() {
        // The manager share code RATING_COMMENT includes comments, while the worker code RATING
        // does not.
        DocUiData.start(200L, "EvalSectionVO: EvalSectionId=31; EvaluationId=300; SectionTypeCode=GOAL; " +
                              "PcpnShareToManagerCode=RATING_COMMENT; PcpnShareToWorkerCode=RATING\n");

        ((DocumentItemsBean)Host.bean("DocumentItemsBean")).showPcpnComments();

        assertEquals(true, Host.eval("pageFlowScope.pshowPcpnGoalCommentsToMgr"));
        assertEquals(false, Host.eval("pageFlowScope.pshowPcpnGoalCommentsToWkr"));
        // No regular section is loaded, so the regular-section flag stays false.
        assertEquals(false, Host.eval("pageFlowScope.pshowPcpnRegCommentsToMgr"));
    }
}
