/*
 * Starts printing a performance document when a graph marker is clicked. invokePrintPerfDocFromDVT
 * takes the evaluation id from the clicked marker's row key. It stores the id in page flow scope
 * together with the report format and both rating flags set to Y. It then queues the
 * dialog:printBIPReport action inside the nearest enclosing region. The popup and panel fields
 * hold component references, and the binding container is taken once when the bean is created.
 */
package oracle.apps.hcm.performance.documents.publicUiFuse.bean;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseId;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.jbo.Key;

/**
 * Bean to print  Performance discussion document.
 */
public class PrintOptionsBean {
    private RichPanelGroupLayout printSectionsPanelGroupLayout;
    private DCBindingContainer bindings = TalentUIUtil.getBindingContainer();
    private RichPanelGroupLayout printParticipantsPanelGroupLayout;
    private RichPopup printOptionsPopup;
    private RichPopup showPrintPerfDocPopup;

    /**
     * Nothing in this class changes this value, so each print request here asks for pdf.
     */
    private String reportFormat = "pdf";
    Long m_selectedMarker = new Long("0");
    private RichPopup selectSectionPopup;
    private RichPopup selectParticipantPopup;
    private String showBIPReport;
    public PrintOptionsBean() {
        super();
    }

    

    public void invokePrintPerfDocFromDVT(ClickEvent clickEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering   openMgrDirectTaskListDynamicTab action listener method in HelperBean",
                             AppsLogger.FINER);
        }


        // Set before the region search, so the flag is stored even when no enclosing region is
        // found and nothing is queued.
        PerformanceUIUtil.setEL("#{pageFlowScope.pActivatePrintOptionsFlow}", true);

        FacesContext context = FacesContext.getCurrentInstance();

        UIComponent currentComponent = clickEvent.getComponent();
        // Walks up the parents of the clicked component. If no ancestor is a RichRegion, the loop
        // ends at null and the report action is not queued, though the page flow values below are
        // still set.
        while (currentComponent != null) {
            // Stop the search at the enclosing RichRegion
            if (currentComponent instanceof RichRegion)
                break;
            currentComponent = currentComponent.getParent();
        }

        ComponentHandle handle = clickEvent.getComponentHandle();

        // The click handle must be a DataComponentHandle, because the marker's row key is read
        // from it.
        DataComponentHandle markerHandle = (DataComponentHandle)handle; 

        markerHandle.getGroupAttributes();

        Key key = (Key)markerHandle.getValue("dataRowKey");

        // The row key's first attribute must be a Long; it becomes the evaluation id passed to the
        // report.
        Long firstKeyValue = (Long)key.getAttribute(0);

        PerformanceUIUtil.setEL("#{pageFlowScope.pPrintEvalId}", firstKeyValue);
        PerformanceUIUtil.setEL("#{pageFlowScope.pRptFormat}", reportFormat);
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowManagerRatingsFlag}", "Y");
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowWorkerRatingsFlag}", "Y");

        // The queued event has no launch or return listener, opens in a window (true) sized 820 by
        // 800, and may run in any phase.
        if (currentComponent != null) {
            ExpressionFactory ef = context.getApplication().getExpressionFactory();
            ELContext elc = context.getELContext();

            // 1. Create method expression for report actionListener
            MethodExpression me =
                ef.createMethodExpression(elc, "dialog:printBIPReport", String.class, new Class[] { });

            // 2. Execute the actual ActionEvent inside the newly created dialog/RichRegion using a normal ADFc PhaseListener-enabled ActionEvent (with the source not as the DataVisualizationTool).
            ((RichRegion)currentComponent).queueActionEventInRegion(me, null, null, true, 820, 800,
                                                                    PhaseId.ANY_PHASE);

        }


        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving   invokePrintPerfDoc method in PrintOptionsBean", AppsLogger.FINER);
        }
    }

    /**
     * Accessors for the reportPopup field, which is declared at the end of the class with package
     * access.
     */
    public void setReportPopup(RichPopup reportPopup) {
        this.reportPopup = reportPopup;
    }

    public RichPopup getReportPopup() {
        return reportPopup;
    }
    RichPopup reportPopup;
}
