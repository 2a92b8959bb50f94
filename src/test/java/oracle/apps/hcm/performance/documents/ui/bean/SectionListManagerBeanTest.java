/*
 * Tests the SectionListManagerBean actions on the items of a section list. One action sets comment
 * disclosure for every item from the show-all choice. Others append chosen suggestions to the
 * current item's manager comments, or copy worker comments onto them. Setup loads items 61 and 62
 * of section 41, logged in as person 200; the comment tests edit the first row, and the bean acts
 * on that same row as the current item.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.event.RegionNavigationEvent;
import oracle.apps.hcm.profiles.contentLibrary.publicUi.util.FeedbackSuggestionReturnHandler;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.ClobDomain;

import org.junit.Before;
import org.junit.Test;

public class SectionListManagerBeanTest {
    private SectionListManagerBean bean;

    @Before
    public void start() {
        EvalData.start(200L, "EvalItemVO: EvalItemId=61; EvalSectionId=41\n" +
                             "EvalItemVO: EvalItemId=62; EvalSectionId=41\n");
        bean = (SectionListManagerBean)Host.bean("SectionListManagerBean");
    }

    @Test
    public void allItemCommentsAndBehavioursFollowTheShowAllChoice() {
        Host.set("pageFlowScope.pAllCommentsVisible", "N");
        // With pAllCommentsVisible set to N, the action writes N to Disclosed and ExpandBehavior
        // on the items and to pDisclosed; the first and last rows are checked so that both items
        // are covered.
        bean.expandAllComments(new ActionEvent(new UIInput()));

        ViewObject items = Host.viewObject("EvalItemVO");
        assertEquals("N", items.first().getAttribute("Disclosed"));
        assertEquals("N", items.last().getAttribute("ExpandBehavior"));
        assertEquals("N", Host.eval("pageFlowScope.pDisclosed"));
    }

    @Test
    public void chosenSuggestionsAreAddedToTheCurrentItemsManagerComments() {
        FeedbackSuggestionReturnHandler handler = new FeedbackSuggestionReturnHandler();
        handler.setSelectedSuggestions("Meets goals");
        Host.set("pageFlowScope.pFBSuggestionReturnHandler", handler);
        ViewObject items = Host.viewObject("EvalItemVO");
        items.first().setAttribute("MgrComments", new ClobDomain("Good work"));

        // As in RatingsBean, the suggestion is joined to the existing text with a single space.
        bean.closeSuggestCommentsPopup(new RegionNavigationEvent(new UIInput(), "/next"));
        assertEquals(new ClobDomain("Good work Meets goals"), items.first().getAttribute("MgrComments"));
    }

    @Test
    public void copyingAnItemWithoutEmployeeCommentsKeepsTheManagersComments() {
        ViewObject items = Host.viewObject("EvalItemVO");
        items.first().setAttribute("MgrComments", new ClobDomain("Good work"));

        // The row has no EmpComments, so its manager comments stay as they were.
        bean.copyComToMgr(new ActionEvent(new UIInput()));
        assertEquals(new ClobDomain("Good work"), items.first().getAttribute("MgrComments"));
    }
}
