/*
 * Tests the comment actions of RatingsBean, which work on the MgrComments and EmpComments
 * bindings. Suggestions picked in the suggestion popup are appended to the manager comments with a
 * space between them. Copying the worker comments appends them with no separator, and leaves the
 * manager comments alone when there are no worker comments. The refresh event carries the section
 * type taken from page flow scope.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;

import host.Host;

import oracle.adf.view.rich.event.RegionNavigationEvent;
import oracle.apps.hcm.profiles.contentLibrary.publicUi.util.FeedbackSuggestionReturnHandler;
import oracle.jbo.domain.ClobDomain;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import org.junit.Before;
import org.junit.Test;

public class RatingsBeanTest {
    private RatingsBean bean;

    @Before
    public void start() {
        Host.start();
        bean = (RatingsBean)Host.bean("RatingsBean");
    }

    @Test
    public void theChosenSuggestionsAreAppendedToTheManagerCommentsAfterASpace() {
        FeedbackSuggestionReturnHandler handler = new FeedbackSuggestionReturnHandler();
        handler.setSelectedSuggestions("Meets goals");
        // The bean reads the chosen suggestions from the return handler kept in page flow scope
        // under this key.
        Host.set("pageFlowScope.pFBSuggestionReturnHandler", handler);
        Host.set("bindings.MgrComments.inputValue", new ClobDomain("Good work"));

        // Closing the popup by region navigation appends to the existing text: "Good work" plus a
        // space plus "Meets goals".
        bean.closeSuggestCommentsPopup(new RegionNavigationEvent(new UIInput(), "/new"));
        assertEquals(new ClobDomain("Good work Meets goals"), Host.eval("bindings.MgrComments.inputValue"));
    }

    @Test
    public void copyingTheWorkerCommentsJoinsThemToTheManagerOnesOrReplacesNone() {
        Host.set("bindings.EmpComments.inputValue", new ClobDomain("Agreed"));
        // With no manager comments set, the first copy yields only the worker text "Agreed".
        bean.copyComToMgr(new ActionEvent(new UIInput()));
        assertEquals(new ClobDomain("Agreed"), Host.eval("bindings.MgrComments.inputValue"));

        // A second copy appends the worker text again with no space, giving "AgreedAgreed", unlike
        // the space-separated suggestions.
        bean.copyComToMgr(new ActionEvent(new UIInput()));
        assertEquals(new ClobDomain("AgreedAgreed"), Host.eval("bindings.MgrComments.inputValue"));
    }

    @Test
    public void withNoWorkerCommentsTheManagerCommentsStay() {
        Host.set("bindings.MgrComments.inputValue", new ClobDomain("Good work"));
        // EmpComments is never set here, so the copy changes nothing.
        bean.copyComToMgr(new ActionEvent(new UIInput()));
        assertEquals(new ClobDomain("Good work"), Host.eval("bindings.MgrComments.inputValue"));
    }

    @Test
    public void theRefreshEventCarriesTheSectionType() {
        Host.set("pageFlowScope.pSectionTypeCode", "GOAL");
        assertEquals("GOAL", bean.raiseRefreshRatedIndicatorEvent().get("pSectionTypeCode"));
    }
}
