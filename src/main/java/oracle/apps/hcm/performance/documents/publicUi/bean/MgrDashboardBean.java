/*
 * Backs a manager dashboard page built with ADF Faces. It flips pageFlowScope flag values so that
 * regions and the manager task-list flow see a changed value, and copies the selected template
 * period id from the page bindings into pageFlowScope. It also discloses the first tree row and
 * the direct-reports tab once, decides from a profile option whether the org region is active,
 * builds worker list labels and runs a global-menu navigation. Most state passes through EL-scoped
 * values rather than fields. The tree and tab fields hold components given through their setters,
 * and isRendered and getIsTabVisible read them.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.PerfReportingAnalyticsUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.OperationBinding;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;

public class MgrDashboardBean {
    /**
     * Tab component that getIsTabVisible discloses on the first evaluation per page flow; it must
     * be set before that method runs.
     */
    private RichShowDetailItem mgrOverviewMyDirectsTab;
    /**
     * Tree table whose first row isRendered discloses; while it is null, isRendered skips that
     * setup.
     */
    private RichTreeTable tree;
    /**
     * Profile option checked by getIsTaskComplSummaryPerMgrVisible; a value of "Y" turns
     * pActivateOrgRegion to "N".
     */
    private static final String PROFILE_OPTION_NAME = "HRA_HIDE_ORG_REGION";
   
    /**
     * Global menu node id passed as globalItemNodeId when navigateToNewWorkarea runs the
     * globalMenuNavigate binding.
     */
    public static final String MY_MANAGER_EVALUATION_TASKMENU_ID ="MANAGER_RESOURCES_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE";

    public MgrDashboardBean() {
        super();
    }

    /**
     * On popup return, reads TemplatePeriodId from the bindings and stores it as
     * pageFlowScope.templatePeriodId; the cast expects the binding to yield a Long or null.
     */
    public void storeTemplatePeriodId(ReturnPopupEvent returnPopupEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering storeTemplatePeriodId return popup listener method",
                             AppsLogger.FINER);
        }
        Long tmplPeriodId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.TemplatePeriodId.inputValue}");
        PerformanceUIUtil.setEL("#{pageFlowScope.templatePeriodId}",
                                tmplPeriodId);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving storeTemplatePeriodId return popup listener method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Changes both pRefreshMgrOverviewRegions and pRefreshMgrTaskListFlow so that their values
     * differ from before; anything keyed on these values sees a change on every call.
     */
    public void handleRefreshMgrOverviewRegionsEvent() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering handleRefreshMgrOverviewRegionsEvent method",
                             AppsLogger.FINER);
        }
        String refreshMgrOverviewRegions =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRefreshMgrOverviewRegions}");
        // Toggle rule: null becomes "Y", "Y" becomes "YY", anything else becomes "Y". Repeated
        // calls give null, "Y", "YY", "Y", "YY", so no two calls in a row leave the same value.
        if (null == refreshMgrOverviewRegions) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pRefreshMgrOverviewRegions}",
                                    "Y");
        } else if (refreshMgrOverviewRegions.equals("Y"))
            PerformanceUIUtil.setEL("#{pageFlowScope.pRefreshMgrOverviewRegions}",
                                    "YY");
        else
            PerformanceUIUtil.setEL("#{pageFlowScope.pRefreshMgrOverviewRegions}",
                                    "Y");

        //refresh the manager task list flow
        String refreshMgrTaskListFlow =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRefreshMgrTaskListFlow}");
        // Same toggle as above, applied to the task-list flag.
        if (null == refreshMgrTaskListFlow) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pRefreshMgrTaskListFlow}",
                                    "Y");
        } else if (refreshMgrTaskListFlow.equals("Y"))
            PerformanceUIUtil.setEL("#{pageFlowScope.pRefreshMgrTaskListFlow}",
                                    "YY");
        else
            PerformanceUIUtil.setEL("#{pageFlowScope.pRefreshMgrTaskListFlow}",
                                    "Y");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving handleRefreshMgrOverviewRegionsEvent method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Toggles only pRefreshMgrTaskListFlow, with the same null to "Y" to "YY" to "Y" cycle, and
     * leaves the overview regions flag alone.
     */
    public void handleRefreshMgrTaskListFlowEvent() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering handleRefreshMgrTaskListFlowEvent method",
                             AppsLogger.FINER);
        }
        //refresh the manager task list flow
        String refreshMgrTaskListFlow =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRefreshMgrTaskListFlow}");
        if (null == refreshMgrTaskListFlow) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pRefreshMgrTaskListFlow}",
                                    "Y");
        } else if (refreshMgrTaskListFlow.equals("Y"))
            PerformanceUIUtil.setEL("#{pageFlowScope.pRefreshMgrTaskListFlow}",
                                    "YY");
        else
            PerformanceUIUtil.setEL("#{pageFlowScope.pRefreshMgrTaskListFlow}",
                                    "Y");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving handleRefreshMgrTaskListFlowEvent method",
                             AppsLogger.FINER);
        }
    }

    public void setMgrOverviewMyDirectsTab(RichShowDetailItem mgrOverviewMyDirectsTab) {
        this.mgrOverviewMyDirectsTab = mgrOverviewMyDirectsTab;
    }

    public RichShowDetailItem getMgrOverviewMyDirectsTab() {
        return mgrOverviewMyDirectsTab;
    }


    /**
     * Runs the one-time tree setup as a side effect and always returns true, so the component it
     * feeds is always rendered.
     */
    public boolean isRendered() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering PerfTreeBean::isRendered method",
                             AppsLogger.FINER);
        }
        // The view-scope key initializedTreeState limits the setup to once per view. Each
        // condition must hold: the flag is absent, the tree is set, and the estimated row count is
        // positive. An empty tree therefore skips setup and is tried again on the next evaluation.
        if ((AdfFacesContext.getCurrentInstance().getViewScope().get("initializedTreeState") ==
             null) && (tree != null) &&
            (tree.getEstimatedRowCount() > 0)) {
            RowKeySetTreeImpl disclosedKeys = new RowKeySetTreeImpl();
            // Makes row 0 current so that getRowKey returns the first row's key; that key is the
            // only one added to the disclosed set.
            tree.setRowIndex(0);
            Object key = tree.getRowKey();
            // The key set is tied to the tree's own collection model before the key is added, so
            // the key is read against the same model.
            disclosedKeys.setCollectionModel((CollectionModel)tree.getValue());
            disclosedKeys.add(key);
            tree.setDisclosedRowKeys(disclosedKeys);
            // Storing the flag here stops later evaluations in this view from resetting any
            // disclosure the user changes afterward.
            AdfFacesContext.getCurrentInstance().getViewScope().put("initializedTreeState",
                                                                    Boolean.TRUE);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving PerfTreeBean::isRendered method",
                             AppsLogger.FINER);
        }
        return true;
    }

    /**
     * On the first evaluation in a page flow, when pMgrOverviewPageLoaded is still null, discloses
     * the direct-reports tab and marks the page as loaded. Later calls leave the tab as the user
     * left it. Always returns true.
     */
    public boolean getIsTabVisible() {
        String isPageLoaded =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMgrOverviewPageLoaded}");
        if (null == isPageLoaded) {
            mgrOverviewMyDirectsTab.setDisclosed(true);
            PerformanceUIUtil.setEL("#{pageFlowScope.pMgrOverviewPageLoaded}",
                                    "Y");
        }
        return true;
    }

    /**
     * Despite its getter-style name, returns nothing and only sets pActivateOrgRegion. The flag
     * stays "Y" unless the profile option exists and has a non-null value. A value of "Y" hides
     * the region by setting "N", and any other value keeps "Y".
     */
    public void getIsTaskComplSummaryPerMgrVisible() {
        PerformanceUIUtil.setEL("#{pageFlowScope.pActivateOrgRegion}", "Y");
        // Obtains the reporting application module through its data control in the current binding
        // container, so that profileOptionExists can be asked before Profile.get is called.
        PerfReportingAnalyticsUIAMImpl am =(PerfReportingAnalyticsUIAMImpl)PerformanceUIUtil.getBindingContainer()
                                                      .findDataControl("PerfReportingAnalyticsUIAMDataControl")
                                                      .getApplicationModule();
        if (Boolean.TRUE.equals(am.profileOptionExists(PROFILE_OPTION_NAME))) {
            String profileValue = null;
            profileValue = Profile.get(PROFILE_OPTION_NAME);
            if (profileValue != null){
                if (profileValue.equals("Y"))
                    PerformanceUIUtil.setEL("#{pageFlowScope.pActivateOrgRegion}",
                                            "N");

                else
                    PerformanceUIUtil.setEL("#{pageFlowScope.pActivateOrgRegion}",
                                            "Y");
                // Logs the raw profile value at INFO only when a value was found.
                AppsLogger.write(this, profileValue, AppsLogger.INFO);
            }
        }
    }

    public void setTree(RichTreeTable tree) {
        this.tree = tree;
    }

    public RichTreeTable getTree() {
        return tree;
    }
    /**
     * Handles a change of template name. processUpdates first pushes the submitted value into the
     * model, so the binding read below returns the new period id and not the old one.
     * pRefreshMyOrg is then set to "Y".
     */
    public void templateNameChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering MgrDashboardBean::templateNameChange value change listener method",
                             AppsLogger.FINER);
        }
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        Long tmplPeriodId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.TemplatePeriodId.inputValue}");
        PerformanceUIUtil.setEL("#{pageFlowScope.templatePeriodId}", tmplPeriodId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pRefreshMyOrg}","Y");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving MgrDashboardBean::templateNameChange value change listener method",
                             AppsLogger.FINER);
        }
    }
    /**
     * Only applies the component's submitted value to the model and sets no flags. Any dependent
     * refresh has to come from elsewhere.
     */
    public void MgrTemplateNameChange(ValueChangeEvent valueChangeEvent) {

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Entering HelperBean::wrkOverviewJobIdListener return popup listener method", AppsLogger.FINER);
    }
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());

}
    /**
     * Applies the submitted value to the model, like MgrTemplateNameChange, and does nothing else.
     */
    public void MgrTmplPeriodValueChange(ValueChangeEvent valueChangeEvent) {
        String oldValue = null;
        String newValue = null;
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        return;

    }


    /**
     * Disclosure listener that runs the same double toggle as
     * handleRefreshMgrOverviewRegionsEvent, so opening the item changes both refresh flags.
     */
    public void refreshMgrDirectOverview(DisclosureEvent disclosureEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering refreshMgrDirectOverview disclosure listener method",
                             AppsLogger.FINER);
        }
        handleRefreshMgrOverviewRegionsEvent();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving refreshMgrDirectOverview disclosure listener method",
                             AppsLogger.FINER);
        }
    }
    
    /**
     * Reads from the EL variable node, so it gives a meaningful result only while a component is
     * iterating rows that expose PrimaryFlag, AssignmentName and ListName.
     */
    public String getWorkerListName() {
        String primaryFlag =
            (String)TalentUIUtil.evaluateEL("#{node.PrimaryFlag}");
        String assignmentName =
            (String)TalentUIUtil.evaluateEL("#{node.AssignmentName}");
        String workerListName =
            (String)TalentUIUtil.evaluateEL("#{node.ListName}");
        // The assignment name is appended only when the flag is set and not "Y". For example,
        // ListName "A", PrimaryFlag "N" and AssignmentName "B" give "A (B)", while a null or "Y"
        // flag returns "A" as it is.
        if (!((primaryFlag == null) || "Y".equals(primaryFlag))) {
            workerListName = workerListName + " (" + assignmentName + ")";
        }
        return workerListName;
    }
    
    
    
    //Function to navigate my team evaluation workarea
    public void navigateToNewWorkarea(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering MgrDashBoardBean navigateToNewWorkarea",
                             AppsLogger.FINER);
        }
        Object returnVal = null;
        String globalItemNodeId = MY_MANAGER_EVALUATION_TASKMENU_ID;
        String taskItemNodeId = null;
        Object taskParametersList = null;
        try {
            DCBindingContainer bindings =
                (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
            OperationBinding opBinding =
                bindings.getOperationBinding("globalMenuNavigate");
            if (opBinding != null) {
                opBinding.getParamsMap().put("globalItemNodeId",
                                             globalItemNodeId);
                opBinding.getParamsMap().put("taskItemNodeId", taskItemNodeId);
                opBinding.getParamsMap().put("taskParametersList",
                                             taskParametersList);
                returnVal = opBinding.execute();
            }
        } catch (Exception e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(MgrDashboardBean.class,
                                 " Exception In Method:MgrDashboardBean navigateToNewWorkarea : ",
                                 AppsLogger.SEVERE);
                AppsLogger.write(MgrDashboardBean.class, e);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving MgrDashBoardBean navigateToNewWorkarea",
                             AppsLogger.FINER);
        }
    }
}
