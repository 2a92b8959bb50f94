/*
 * Checks the performance tree bean. Comparing builds an Ids and Types parameter list from the
 * selected people. Print preview runs a script that opens the print flow for the chosen evaluation
 * in a new window. With no selection, the action parameters resolve to empty ids.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.showSelected;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.vo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.faces.context.FacesContext;

import host.Host;
import host.HostRenderKit;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;

import org.junit.Test;

public class PerfTreeBeanTest {
    @Test
    public void comparingPutsTheSelectedPeopleIntoThePortraitComparison() {
        start("MgrOrgPerfSummaryHGridVO: EvaluationId=300; PersonId=10\n" +
              "MgrOrgPerfSummaryHGridVO: EvaluationId=301; PersonId=20\n");
        PerfTreeBean bean = (PerfTreeBean)Host.bean("PerfTreeBean");
        RichTreeTable tree = new RichTreeTable();
        bean.setTree(tree);
        showSelected(tree, vo("InitiateEvaluationUIAMDataControl", "MgrOrgPerfSummaryHGridVO"));
        // the page's navigation binding
        Host.bindingContext().getCurrentBindingsEntry().getOperationBinding("navigatePortraitCompare");

        // Both rows are selected, so the ids join as 10,20 with a Person type each. The selected
        // evaluation is the last row's, 301.
        bean.compare(null);

        assertEquals("Ids=10,20;Types=Person,Person", bean.getPageParametersList());
        assertTrue(bean.getAnyRowSelected());
        assertEquals(Long.valueOf(301L), bean.getSelectedEvalId());
    }

    @Test
    public void printPreviewOpensTheChosenDocumentsPrintFlowBesideThePage() {
        start("MgrOrgPerfSummaryHGridVO: EvaluationId=301; PersonId=20\n");
        PerfTreeBean bean = (PerfTreeBean)Host.bean("PerfTreeBean");
        // The tree is taken from the host value for the grid with key 301, so evaluation 301 is
        // the chosen document.
        bean.setTree((RichTreeTable)Host.value("tree:InitiateEvaluationUIAMDataControl.MgrOrgPerfSummaryHGridVO:[301]"));

        // The script is expected to pass the evaluation id as pPrintEvalId and pdf as pRptFormat
        // to the print task flow, in a separate named window of fixed size.
        bean.invokePrintPreview(null);

        // the page is http://localhost:8080/faces/host; the report window opens through the render kit's script
        assertEquals(Arrays.asList("var domWindow = AdfPage.PAGE.getDomWindow();domWindow.open('http://localhost:8080/faces/adf.task-flow?adf.tfId=PrintPerfDocFlow&adf.tfDoc=/WEB-INF/oracle/apps/hcm/performance/documents/publicUi/flow/PrintPerfDocFlow.xml&pPrintEvalId=301&pRptFormat=pdf', '_ext_win', 'height=800,width=820,location=1,menubar=1,resizable=1,scrollbars=1,status=1,titlebar=1,toolbar=1');"),
                     ((HostRenderKit)FacesContext.getCurrentInstance().getRenderKit()).getScripts());
    }

    @Test
    public void beforeAnySelectionTheActionsGetEmptyIds() {
        start("");
        // Before any selection the PersonId and Ids values are unset, so both expressions resolve
        // to empty text.
        Host.set("pageFlowScope.ParametersList", "pPersonId=#{pageFlowScope.PersonId};pIds=#{pageFlowScope.Ids}");
        assertEquals("pPersonId=;pIds=", ((PerfTreeBean)Host.bean("PerfTreeBean")).getActionParamsList());
    }
}
