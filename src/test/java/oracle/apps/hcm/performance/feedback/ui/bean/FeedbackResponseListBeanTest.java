/*
 * Tests that the response list's status and date filters narrow FeedbackResponseVO. Each test
 * builds a bean over three seeded responses and fires a value change event from a UIInput bound to
 * a pageFlowScope parameter. The seeded rows differ by provider, status and request date, and each
 * test expects only response 1 to remain.
 */
package oracle.apps.hcm.performance.feedback.ui.bean;

import static org.junit.Assert.assertEquals;

import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import host.Host;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;

import org.junit.Test;

public class FeedbackResponseListBeanTest {
    /**
     * Seeds responses 1 and 2 for provider 20 and response 3 for provider 30. It then sets a fresh
     * PanelCollectionEditComponent on the bean before any filter handler runs.
     */
    private FeedbackResponseListBean open() {
        FeedbackData.start("FeedbackResponseVO: ResponseId=1; ProviderPersonId=20; StatusCode=COMPLETED; RequestDate=2026-11-02\n" +
                           "FeedbackResponseVO: ResponseId=2; ProviderPersonId=20; StatusCode=IN_PROGRESS; RequestDate=2026-03-15\n" +
                           "FeedbackResponseVO: ResponseId=3; ProviderPersonId=30; StatusCode=COMPLETED; RequestDate=2026-11-02\n");
        FeedbackResponseListBean bean = (FeedbackResponseListBean)Host.bean("FeedbackResponseListBean");
        bean.setResponseList(new PanelCollectionEditComponent());
        return bean;
    }

    /** A filter of the page bound to #{pageFlowScope.name}, set to the value. */
    private ValueChangeEvent filter(String name, Object value) {
        FacesContext fc = FacesContext.getCurrentInstance();
        UIInput filter = new UIInput();
        filter.setValueExpression("value", fc.getApplication().getExpressionFactory().createValueExpression(
            fc.getELContext(), "#{pageFlowScope." + name + "}", Object.class));
        filter.setValue(value);
        return new ValueChangeEvent(filter, null, value);
    }

    @Test
    public void theStatusFilterShowsTheLoggedInProvidersResponsesOfThatStatus() {
        open().statusFilterChange(filter("pStatusFilter", "COMPLETED"));
        // Response 3 is also COMPLETED, so a count of 1 expects the list to keep only provider
        // 20's rows as well as matching the status.
        assertEquals(1, Host.viewObject("FeedbackResponseVO").getRowCount());
        assertEquals(1L, Host.viewObject("FeedbackResponseVO").first().getAttribute("ResponseId"));
    }

    @Test
    public void theDateFilterShowsTheResponsesRequestedSinceThatDate() {
        // Responses 1 and 3 were requested after this date and response 2 before it. Response 3
        // belongs to provider 30, so only response 1 should remain.
        open().dateFilterChange(filter("pStartDate", java.sql.Date.valueOf("2026-10-01")));
        assertEquals(1, Host.viewObject("FeedbackResponseVO").getRowCount());
        assertEquals(1L, Host.viewObject("FeedbackResponseVO").first().getAttribute("ResponseId"));
    }
}
