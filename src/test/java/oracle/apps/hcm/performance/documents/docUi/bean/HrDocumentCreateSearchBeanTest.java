/*
 * Tests the worker search used to create HR documents after a search on review period 300.
 * Select-all and single checkbox events must fill pageFlowScope.selectedEmployee in row order,
 * each worker once. Continue must then pass the chosen rows on in pSelectedEmployee.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import host.Host;

import oracle.jbo.Row;

import org.junit.Test;

public class HrDocumentCreateSearchBeanTest {

    private static HrDocumentCreateSearchBean searchedPeriod300() throws Exception {
        HrAdminTestData.start();
        HrDocumentCreateSearchBean bean = (HrDocumentCreateSearchBean)Host.bean("HrDocumentCreateSearchBean");
        bean.initHRDocumentsCreateSearch();
        bean.queryListener(HrAdminTestData.facets("TmplPeriodId", 300L));
        return bean;
    }

    @Test
    public void selectingAllWorkersEnablesContinueWithThemAll() throws Exception {
        HrDocumentCreateSearchBean bean = searchedPeriod300();
        // The search is expected to return worker 13 first and worker 11 last, and the selection
        // assertions below rely on this order.
        assertEquals(Arrays.asList(13L, 11L), Arrays.asList(Host.viewObject("HrDocumentCreateSearchVO").first().getAttribute("PersonId"),
                                                             Host.viewObject("HrDocumentCreateSearchVO").last().getAttribute("PersonId")));

        bean.selectAllBoxChange(new ValueChangeEvent(new UIInput(), null, true));
        assertEquals(Boolean.TRUE, Host.eval("pageFlowScope.pCreateDocumentContinueEnabled"));
        assertEquals(Arrays.asList(13L, 11L), Host.eval("pageFlowScope.selectedEmployee"));

        bean.continueForDocCreation(new ActionEvent(new UIInput()));
        // This is an unchecked cast, because the bean is expected to store a List of the selected
        // Row objects with one per worker, here both.
        List<Row> selected = (List<Row>)Host.eval("pageFlowScope.pSelectedEmployee");
        assertEquals(2, selected.size());
    }

    @Test
    public void selectAllAfterASingleCheckHoldsEachWorkerOnce() throws Exception {
        HrDocumentCreateSearchBean bean = searchedPeriod300();
        Host.set("requestScope.row", Host.viewObject("HrDocumentCreateSearchVO").first());
        bean.onSelectBoxChange(new ValueChangeEvent(new UIInput(), false, true));
        bean.selectAllBoxChange(new ValueChangeEvent(new UIInput(), false, true));
        // The sequence is 13 checked alone, then all checked, then 13 unchecked. Only 11 may
        // remain, which fails if select-all added 13 a second time.
        bean.onSelectBoxChange(new ValueChangeEvent(new UIInput(), true, false));

        assertEquals(Arrays.asList(11L), Host.eval("pageFlowScope.selectedEmployee"));
    }
}
