package oracle.apps.hcm.performance.feedback.ui.bean;

import static org.junit.Assert.assertEquals;

import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import host.Host;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;

import org.junit.Test;

public class FeedbackResponseListBeanTest {
    @Test
    public void theStatusFilterShowsTheLoggedInProvidersResponsesOfThatStatus() {
        FeedbackData.start("FeedbackResponseVO: ResponseId=1; ProviderPersonId=20; StatusCode=COMPLETED\n" +
                           "FeedbackResponseVO: ResponseId=2; ProviderPersonId=20; StatusCode=IN_PROGRESS\n" +
                           "FeedbackResponseVO: ResponseId=3; ProviderPersonId=30; StatusCode=COMPLETED\n");
        FeedbackResponseListBean bean = (FeedbackResponseListBean)Host.bean("FeedbackResponseListBean");
        bean.setResponseList(new PanelCollectionEditComponent());
        FacesContext fc = FacesContext.getCurrentInstance();
        UIInput filter = new UIInput();
        filter.setValueExpression("value", fc.getApplication().getExpressionFactory().createValueExpression(
            fc.getELContext(), "#{pageFlowScope.pStatusFilter}", Object.class));
        filter.setValue("COMPLETED");
        bean.statusFilterChange(new ValueChangeEvent(filter, null, "COMPLETED"));
        assertEquals(1, Host.viewObject("FeedbackResponseVO").getRowCount());
        assertEquals(1L, Host.viewObject("FeedbackResponseVO").first().getAttribute("ResponseId"));
    }
}
