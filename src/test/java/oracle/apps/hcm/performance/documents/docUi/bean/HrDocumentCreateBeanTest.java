package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

import org.junit.Test;

public class HrDocumentCreateBeanTest {

    @Test
    public void documentsAreCreatedForWorkersWithoutOneAndTheOthersAreReported() throws Exception {
        HrAdminTestData.start();
        ViewObject workers = Host.viewObject("HrDocumentCreateSearchVO");
        Host.set("pageFlowScope.pSelectedEmployee", Arrays.asList(workers.first(), workers.last()));
        HrDocumentCreateBean bean = (HrDocumentCreateBean)Host.bean("HrDocumentCreateBean");
        bean.initHrDocumentCreate();
        assertEquals("FY2026", Host.eval("pageFlowScope.ReviewPeriodName"));
        assertEquals(300L, Host.eval("pageFlowScope.pTmplPeriodId"));

        bean.setDescription("Annual");
        bean.setDocCreateConfirmationPopup(new RichPopup());
        bean.handleSubmitCreatePD(new ActionEvent(new UIInput()));

        ViewObject docs = Host.viewObject("HrDocumentAdministrationVO");
        docs.executeQuery();
        assertEquals(3, docs.getRowCount());
        Row created = docs.last();
        assertEquals(103L, created.getAttribute("EvaluationId"));
        assertEquals(13L, created.getAttribute("WorkerId"));
        assertEquals(21L, created.getAttribute("ManagerId"));
        assertEquals("Annual", created.getAttribute("Name"));
        assertTrue(((String)Host.eval("pageFlowScope.docCreateConfirmationMsg")).contains("Ann Lee"));
    }
}
