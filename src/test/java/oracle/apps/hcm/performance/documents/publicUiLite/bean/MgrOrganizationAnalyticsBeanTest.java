/*
 * Checks the manager organization analytics bean's filters and its pending approval label. Showing
 * the filters offers every template period from the filter view object, with the workbench's
 * current period pre-chosen. Applying them either asks for at least one document, or copies the
 * chosen period ids and manager into their bindings and hides the filter popup.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Test;

public class MgrOrganizationAnalyticsBeanTest {
    @Test
    public void theChosenDocumentsAndManagerBecomeTheFilterElseAtLeastOneIsAskedFor() {
        start("MgrOrgTemplatePeriodInfoLookupVO: TmplPeriodId=11; CustomaryName=Annual 2025; NominalToDate=2025-12-31\n" +
              "PersonDocumentListVO: EvaluationId=301; ManagerId=200; StatusCode=SUBMITTED\n" +
              "PersonDocumentListVO: EvaluationId=302; ManagerId=200; StatusCode=IN_PROGRESS\n");
        // Person 200 in the session is the manager whose document rows the label counts.
        Host.set("sessionScope.PersonId", 200L);
        MgrOrganizationAnalyticsBean bean = (MgrOrganizationAnalyticsBean)Host.bean("MgrOrganizationAnalyticsBean");
        RichPopup filterPopup = new RichPopup();
        bean.setFilterPopup(filterPopup);
        bean.setMessagePopup(new RichPopup());
        // Of manager 200's two documents only one is SUBMITTED, and the label reads 1 as a string.
        assertEquals("1", bean.getPendingApprovalLabel());

        Host.set("pageFlowScope.selectedPerfDocuments", new ArrayList<Long>());
        // An empty selection puts the HRA_PD_MINIMUM message key in page flow scope instead of
        // applying the filters.
        bean.applyFilters(new ActionEvent(new UIInput()));
        assertEquals("HRA:::HRA_PD_MINIMUM", Host.eval("pageFlowScope.message"));

        Host.set("pageFlowScope.selectedPerfDocuments", new ArrayList<Long>(Arrays.asList(11L)));
        Host.set("bindings.SelectedManagerId.inputValue", 200L);
        // The second apply now has period 11 chosen and manager 200 picked in the
        // SelectedManagerId binding.
        bean.applyFilters(new ActionEvent(new UIInput()));

        // The chosen period is described by its lookup row. Its id is written to
        // SelectedTmplPeriodIds as the string 11, while the manager id keeps its Long type in
        // ManagerId.
        List<HashMap> filters = bean.getPerfDocFilters();
        assertEquals("Annual 2025", filters.get(0).get("CustomaryName"));
        assertEquals("11", Host.eval("bindings.SelectedTmplPeriodIds.inputValue"));
        assertEquals(200L, Host.eval("bindings.ManagerId.inputValue"));
        // Closing the popup leaves its visible attribute set to false.
        assertEquals(Boolean.FALSE, filterPopup.getAttributes().get("visible"));
    }

    @Test
    public void theFiltersOfferTheOrganizationsDocumentsWithTheWorkbenchOneChosen() {
        start("MgrOrgTemplatePeriodFilterVO: TmplPeriodId=5; CustomaryName=Annual 2025\n" +
              "MgrOrgTemplatePeriodFilterVO: TmplPeriodId=6; CustomaryName=Mid-Year 2025\n");
        MgrOrganizationAnalyticsBean bean = (MgrOrganizationAnalyticsBean)Host.bean("MgrOrganizationAnalyticsBean");
        bean.setFilterPopup(new RichPopup());
        Host.set("bindings.TemplatePeriodId.inputValue", 6L);
        // Period 6 is the value of the TemplatePeriodId binding, so it becomes the only initial
        // selection. Both periods are still offered as choice items, in row order.
        bean.showFilters(new ActionEvent(new UIInput()));

        List<SelectItem> items = (List<SelectItem>)Host.eval("pageFlowScope.pdSelectItems");
        assertEquals(2, items.size());
        assertEquals("Mid-Year 2025", items.get(1).getLabel());
        assertEquals(Arrays.asList(6L), Host.eval("pageFlowScope.selectedPerfDocuments"));
    }
}
