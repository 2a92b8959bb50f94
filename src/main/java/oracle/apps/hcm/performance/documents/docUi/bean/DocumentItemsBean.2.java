package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;

public class DocumentItemsBean extends PerformanceDocumentBean {

    private RichPopup smartNavPopup;
    private Boolean showPcpnComments;

    public String handlePasteComments() {
        // Both values are read from request scope, so they exist only for the request that set
        // them.
        Long key = (Long) TalentUIUtil.evaluateEL("#{requestScope.pSelectedKey}");
        String comment = (String) TalentUIUtil.evaluateEL("#{requestScope.pCopiedComment}");
        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
        // The comment is appended for the selected key, not replacing what is already there.
        perfDocAM.appendComments(key, comment);
        // The goals list is redrawn by partial refresh so the appended comment shows without a
        // full page reload.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getGoalsListView());
        return ("");
    }

    public void invokeSmartNav(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering invokeSmartNav", AppsLogger.FINER);
        }

        // Fall back to the current user's person when no worker is bound
        Object personId = TalentUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");
        if (personId == null) {
            personId = getPerformanceDocumentUIAM().getCurrentUserPersonId();
        }
        // The person and assignment IDs go into the shared person context map before the popup
        // opens, so the popup reads this worker's values.
        getPersonContextMap().put("personId", personId);

        // Fall back to the current user's assignment when no assignment is bound
        Object assignmentId = TalentUIUtil.evaluateEL("#{bindings.AssignmentId.inputValue}");
        if (assignmentId == null) {
            assignmentId = getPerformanceDocumentUIAM().getCurrentUserAssignmentId();
        }
        getPersonContextMap().put("assignmentId", assignmentId);

        // Both flags are set before the popup opens so its content reloads and the person context
        // area shows.
        TalentUIUtil.setEL("#{requestScope.refresh}", "true");
        TalentUIUtil.setEL("#{pageFlowScope.showPersonContextInfo}", "true");
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        // The popup is aligned to the component that raised the event and opens after its start
        // edge.
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        PatternsPublicUtil.invokePopup(smartNavPopup, hints);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving invokeSmartNav", AppsLogger.FINER);
        }
    }


    @Override
    public void handleDoneActionListener(ActionEvent ae) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleDoneActionListener", AppsLogger.FINER);
        }

        String calledFrom = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
        // Mass evaluation runs inside a task that must be closed through its closeMainTask
        // binding; every other caller leaves by the "return" navigation outcome.
        if (calledFrom != null && calledFrom.equals("MASSEVALUATIONITEM")) {
            DCBindingContainer bindings =
                (DCBindingContainer) TalentUIUtil.evaluateEL("#{bindings}");
            OperationBinding closeMainTask = (OperationBinding)bindings.get("closeMainTask");
            // When the page has no closeMainTask binding, nothing is closed and no navigation
            // happens.
            if (closeMainTask != null) {
                closeMainTask.execute();    
            }
        } else {
            TalentUIUtil.navigate(ae, "return");
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleDoneActionListener", AppsLogger.FINER);
        }
    }

    private boolean isDirty() {
        BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
        OperationBinding isDirty = (OperationBinding) bindings.get("isDirty");
        if (isDirty != null) {
            // Runs the binding only when the page defines it; a page without an isDirty operation
            // is always reported as not dirty.
            return (Boolean) bindings.getOperationBinding("isDirty").execute();
        }
        return false;

    }

    /**
     * Every flag starts as false, so a setting is hidden or editable until something later sets it
     * to true; 23 flags in all.
     */
    public HashMap initUiSettings() {

        HashMap uiSettings = new HashMap();

        String[] booleanFlags =
            { "pCShowEmpPerfRating", "pCReadOnlyEmpPerfRating", "pCShowEmpProfRating",
              "pCReadOnlyEmpProfRating", "pCShowMgrPerfRating", "pCReadOnlyMgrPerfRating",
              "pCShowMgrProfRating", "pCReadOnlyMgrProfRating", "pCShowPcpnPerfRating",
              "pCReadOnlyPcpnPerfRating", "pCShowPcpnProfRating", "pCReadOnlyPcpnProfRating",
              "pCShowMgrCmt", "pCShowEmpCmt", "pCShowTargetProf", "pCShowTargetPerf",
              "pCReadOnlyTargetProf", "pCReadOnlyTargetPerf", "pCShowWeight", "pCShowRemoveItemIcon", "pCDisableRemoveItemIcon",  "pCItemAddedByMgr", "pCItemAddedByWorker" };
        for (int i = 0; i < booleanFlags.length; i++) {
            uiSettings.put(booleanFlags[i], Boolean.valueOf(false));
        }

        return uiSettings;
    }

    /**
     * Each of the six flags combines an evaluator role (MANAGER, WORKER) with a section type (REG,
     * GOAL, ORA_DEVGOAL) and is stored in page flow scope for the page to read. The initial false
     * values are always overwritten by the calls below.
     */
    public void showPcpnComments() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering showPcpnComments", AppsLogger.FINER);
        }

        boolean showPcpnRegCommentsToMgr = false;
        boolean showPcpnRegCommentsToWkr = false;
        boolean showPcpnGoalCommentsToMgr = false;
        boolean showPcpnGoalCommentsToWkr = false;
        boolean showPcpnDevGoalCommentsToMgr = false;
        boolean showPcpnDevGoalCommentsToWkr = false;
        PerformanceDocumentUIAMImpl conductEvaluationUIAM =
            (PerformanceDocumentUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
        showPcpnRegCommentsToMgr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("MANAGER", "REG");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnRegCommentsToMgr}",
                                showPcpnRegCommentsToMgr);
        showPcpnRegCommentsToWkr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("WORKER", "REG");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnRegCommentsToWkr}",
                                showPcpnRegCommentsToWkr);
        showPcpnGoalCommentsToMgr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("MANAGER", "GOAL");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnGoalCommentsToMgr}",
                                showPcpnGoalCommentsToMgr);
        showPcpnGoalCommentsToWkr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("WORKER", "GOAL");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnGoalCommentsToWkr}",
                                showPcpnGoalCommentsToWkr);
        showPcpnDevGoalCommentsToMgr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("MANAGER", "ORA_DEVGOAL");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnDevGoalCommentsToMgr}",
                                showPcpnDevGoalCommentsToMgr);
        showPcpnDevGoalCommentsToWkr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("WORKER", "ORA_DEVGOAL");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnDevGoalCommentsToWkr}",
                                showPcpnDevGoalCommentsToWkr);

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving showPcpnComments", AppsLogger.FINER);
        }
    }
    
    /**
     * A "PAP" code counts as both a performance and a proficiency rating, so it passes this check
     * and isProfRating alike.
     */
    protected Boolean isPerfRating(String ratingTypeCode) {
      return "PER".equals(ratingTypeCode) || "PAP".equals(ratingTypeCode);  
    }
  
  protected Boolean isProfRating(String ratingTypeCode) {
      return "PRO".equals(ratingTypeCode) || "PAP".equals(ratingTypeCode);
  }

    /**
     * Returns the page flow scope after merging pParamsMap into it; the new HashMap assigned first
     * is discarded and plays no part.
     */
    private Map getProcessedPageFlowScopeMap() {

    Map pfs = new HashMap();

    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();

    pfs = adfFacesContext.getPageFlowScope();

    String s = (String) pfs.get("pSelectionInSort");

    // merge in pParamsMap, keeping the current pSelectionInSort
    Map itemsMap = (Map) pfs.get("pParamsMap");
    if (itemsMap != null) {
      // This writes into the live page flow scope itself, not a copy, so merged entries stay
      // visible to the rest of the flow after this call.
      pfs.putAll(itemsMap);
    }
    // Restores the value captured before the merge, so a pSelectionInSort key inside pParamsMap
    // never overrides it; if none was set beforehand, the key ends up mapped to null.
    pfs.put("pSelectionInSort", s);
    return pfs;
   }
    
}
