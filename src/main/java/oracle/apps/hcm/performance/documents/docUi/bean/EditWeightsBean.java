/*
 * Backs an edit-weights page that shows the total weight of a section's items, or of evaluation
 * topics, against a 100% target. initEditWeightsParams merges passed-in parameters into page flow
 * scope and, when sync is on, reloads items and fills the sectionWeightParams map with pRowCount
 * and pTotalSectionWeight. editWeightChangeListener re-sums the weights on each edit and writes
 * the new total back into that map. handleSubmitEditWeights then checks the total and minimum
 * weights, shows a warning or error popup, or saves and navigates. The progress bar text and color
 * are derived from the same stored total, so sectionWeightParams must exist before submit or edit
 * events run.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.WorkerDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * Relies on inherited helpers (initPerformanceDocument, getPerformanceDocumentUIAM, getLongValue,
 * toBoolean, handleSaveAndClose and the rollback methods) for model access and persistence.
 */
public class EditWeightsBean extends PerformanceDocumentBean 
{

    /**
     * Component bindings set by the page; of these, only editWeightPanelGroup is used by this
     * class's logic, as the target refreshed after a weight change.
     */
    private RichListView editWeightsListView;
    private RichListView editWeightsListView1;
    private RichPanelGroupLayout editWeightPanelGroup;
    private RichInputText inputWeightComp;
    private RichInputText inputWeightComp1;
    private RichOutputText totalWeight;
    /**
     * Display values for the progress bar, written only through setProgressBarTextAndColor; a null
     * color makes getProgressBarColor compute both lazily.
     */
    private String progressBarText;
    private String progressBarColor;

    /**
     * Bundle for the "total" label shown when weights reach exactly 100%; perfResourceTopGenBundle
     * supplies the left/over texts and the page titles.
     */
    private String resourceGenBundle =
        "oracle.apps.common.acr.resource.ResourcesGenBundle";
    
   private String perfResourceTopGenBundle =
         "oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle";

    /**
     * Shown for recoverable problems (total not 100, items under minimum weight);
     * handleEditWeightWarning saves anyway, cancelEditWeightWarningPopup only hides it.
     */
    private RichPopup weightWarningPopup;

    /**
     * Shown for the evaluation-topics total error; handleEditWeightError only hides it, so no save
     * happens on that path.
     */
    private RichPopup weightErrorPopup;
    
    /**
     * getTargetPerfRatingReadOnly computes its value on each call from page flow and row bindings
     * instead of returning this field.
     */
    private Boolean targetPerfRatingReadOnly;

    /**
     * getTargetProfRatingReadOnly returns true regardless of this field.
     */
    private Boolean targetProfRatingReadOnly;

    /**
     * getPageTitle builds the title on each call from page flow scope and bindings instead of
     * returning this field.
     */
    private String pageTitle;

    /**
     * Initializing params for edit weight page.
     */
    public void initEditWeightsParams() {
        String METHOD_NAME = "initEditWeightsParams";
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
           AppsLogger.write(this,"Entering "+METHOD_NAME, AppsLogger.FINER);
        }
        // Section name and read-only flag are captured before pParamsMap is merged and written
        // back afterwards, so merged entries cannot replace them.
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        String pSectionName = (String)pageFlowScope.get("pSectionName");
        Boolean readOnlyFlag = (Boolean)pageFlowScope.get("pReadOnly");
        
        // check if pParamsMap exists,
    	Map pfs = new HashMap();
    	AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        pfs = adfFacesContext.getPageFlowScope(); // get current pageFlowScope
        // Copying pParamsMap's entries into page flow scope lets the EL lookups below, such as
        // pEvalSectionId and pEvaluationId, resolve values passed in that map.
        Map itemsMap = (Map)pfs.get("pParamsMap");
        if(itemsMap!=null)
           pfs.putAll(itemsMap); // put pParamsMap in current pageFlowScope

        // Use some of the variables inside map
        String pSectionTypeCode
        = (String)pageFlowScope.get("pSectionTypeCode");
        
        // getLongValue converts whatever type the EL returns into a Long for the application
        // module calls.
        Long evalSectionId = this.getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}"));
        Long evaluationId =  this.getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        // The enable sync flag is read from pageFlowScope
        String enableSyncFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEnableSyncFlag}"); 
        String calledFrom = (String) PerformanceUIUtil.getPageFlowScope().get("pCalledSource");
        
        // Items are reloaded only when sync is on and the page was not opened from evaluation
        // topics; e.g. flag "Y" with calledFrom null reloads, while "eval_topics" in any case
        // skips and keeps the existing sectionWeightParams.
        if ("Y".equals(enableSyncFlag)
            && (calledFrom == null || !"EVAL_TOPICS".equalsIgnoreCase(calledFrom))) {

             initPerformanceDocument();
             PerformanceDocumentUIAMImpl perfDocAM = this.getPerformanceDocumentUIAM();
            
            // The section's items must be loaded before initEditWeights builds the results map
            // holding pRowCount and pTotalSectionWeight.
            perfDocAM.initEvalItemsFromEvalSection(evalSectionId);
            Map resultsMap = (Map)perfDocAM.initEditWeights("EvalItems",evaluationId,evalSectionId);
                PerformanceUIUtil.setEL("#{pageFlowScope.sectionWeightParams}",resultsMap);

        }
        pfs.put("pSectionName",pSectionName);
        pfs.put("pReadOnly", readOnlyFlag);
        PerformanceUIUtil.setEL("#{pageFlowScope.pSectionTypeCode}",pSectionTypeCode);

        // sectionWeightParams must already contain pRowCount, because rowCount is unboxed in the
        // comparison with 0 below.
        Long rowCount = 
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.sectionWeightParams['pRowCount']}");
        // Going through toString accepts any numeric type; a missing total takes the zero path,
        // which shows "100% left" in red.
        Object totalSectionWeightObject =
            PerformanceUIUtil.evaluateEL("#{pageFlowScope.sectionWeightParams['pTotalSectionWeight']}");
        if(totalSectionWeightObject!=null)
        {
        BigDecimal totalSectionWeight =
            new BigDecimal(totalSectionWeightObject.toString());
        setProgressBarTextAndColor(totalSectionWeight);
        }
        else
        {
            setProgressBarTextAndColor(null);
        }
        // The empty-state container is shown only when the section has no rows.
        Boolean showEmptyContainer = true;

        if (rowCount > 0) {
            showEmptyContainer = false;
        }
        pfs.put("pShowEmptyContainer", showEmptyContainer); 
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
           AppsLogger.write(this,"Leaving "+"initEditWeightParams", AppsLogger.FINER);
        }

    }

    /**
     * Compares the total with 100 and sets text plus color: e.g. 100 gives "100% " plus the total
     * label in green, 70 gives "30% " plus the "left" text in red, and 120 gives "20% " plus the
     * "over" text in red.
     */
    private void setProgressBarTextAndColor(BigDecimal totalSectionWeight) {
        String METHOD_NAME = "setProgressBarTextAndColor";
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
           AppsLogger.write(this,"Entering "+METHOD_NAME, AppsLogger.FINER);
        }
        // A missing total is treated as no weight assigned
        if (totalSectionWeight == null) {
            totalSectionWeight = new BigDecimal(0);
        }
        String prgrsBarText = null;
        // compareTo ignores scale, so a total of 100.00 still counts as exactly 100; equals would
        // not.
        if (totalSectionWeight.compareTo(new BigDecimal(100)) == 0) 
        {
            prgrsBarText =
                    totalSectionWeight + "% " + PerformanceUIUtil.getMessage(resourceGenBundle,
                                                                       "OLabel.Total.ColumnTotal",
                                                                       null);
            setProgressBarColor("#0f8038");
            setProgressBarText(prgrsBarText);
        } else if (totalSectionWeight.compareTo(new BigDecimal(100)) < 0) {
            BigDecimal leftWeight = new BigDecimal(100);
            leftWeight = leftWeight.subtract(totalSectionWeight);
            // The number comes from BigDecimal's toString, so 70.5 yields "29.5% " before the
            // message.
            prgrsBarText = leftWeight + "% " + PerformanceUIUtil.getMessage(perfResourceTopGenBundle , "OText.Left.PercentageofWeightLeft",
                                                                   null);
            setProgressBarColor("#FF0000");
            setProgressBarText(prgrsBarText);
        } else {
            BigDecimal overWeight = totalSectionWeight;
            overWeight = overWeight.subtract(new BigDecimal(100));
            prgrsBarText = overWeight + "% " + PerformanceUIUtil.getMessage(perfResourceTopGenBundle , "OText.Over.PercentageofWeightOver",
                                                                   null);
            setProgressBarColor("#FF0000");
            setProgressBarText(prgrsBarText);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
           AppsLogger.write(this,"Leaving "+METHOD_NAME, AppsLogger.FINER);
        }
    }

    /**
     * Action will be performed from Edit Weight Page when user clicks
     * "Cancel" button from footer.
     * @return the navigation outcome
     */
    public String cancelEditWeights() {
        // Discards pending edits and picks a navigation outcome; evaluation-topics mode rolls back
        // section rows, while any other mode rolls back item rows.
        String METHOD_NAME = "cancelEditWeights";
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
           AppsLogger.write(this,"Entering "+METHOD_NAME, AppsLogger.FINER);
        }
        
        String calledFrom = (String) PerformanceUIUtil.getPageFlowScope().get("pCalledSource");

        // Matched case-insensitively, so "eval_topics" also takes this branch.
        if(calledFrom!= null && "EVAL_TOPICS".equalsIgnoreCase(calledFrom))
        {
            if (AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
            rollbackEvalSectionsVO();
            return "returnToPerfDocHome";
        }
            rollbackEvalItemsVO();
            if (AppsLogger.isEnabled(AppsLogger.FINER))
            {
              AppsLogger.write(this,"Leaving "+METHOD_NAME, AppsLogger.FINER);
            }
    
        // Only an explicit "N" routes back to a goal or development plan by section type; any
        // other value, including null, returns "cancel".
        String calledFromPD = (String) PerformanceUIUtil.getPageFlowScope().get("pCalledFromPD");
        if ("N".equals(calledFromPD)) {
            // Types other than GOAL and ORA_DEVGOAL fall through to "cancel".
            if ("GOAL".equals(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}")))
                return "returnGoalPlan";
            else if ("ORA_DEVGOAL".equals(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}")))
                return "returnDevPlan";
            else
            return "cancel";
        } else {
            return "cancel";
        }

     
    }

    /**
    * This method will be called on submit button press event in edit weight page.
    * If total section weight is equal to 100% then, it will check other records
    * support minimum weight assigned or not.
    * Parameterized next nav call to handle save and return to
    * Goal plan or Development plan type page
    */
   public void handleSubmitEditWeights(ActionEvent actionEvent) { 
        String METHOD_NAME = "handleSubmitEditWeights";
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }
        // An empty errMsg means no problem was found; the save and navigation at the end run only
        // while it stays empty.
        String errMsg = "";

        String itemNameMissingMinWtg = "";
        ArrayList<String> itemList = new ArrayList<String>();
        Map<String, Object> pTokenMap = new HashMap<String, Object>();

        PerformanceDocumentUIAMImpl perfDocAM = this.getPerformanceDocumentUIAM();

        Map pfs = PerformanceUIUtil.getPageFlowScope();
        String calledFrom = (String) pfs.get("pCalledSource");

        // sectionWeightParams must exist and hold a BigDecimal total; initEditWeightsParams or
        // editWeightChangeListener provides it.
        Map sectionWeightParams = (Map)PerformanceUIUtil.getPageFlowScope().get("sectionWeightParams");
        BigDecimal totalWeight = (BigDecimal)sectionWeightParams.get("pTotalSectionWeight");
        
        // Item weighting counts as enabled when the section weight flag is "Y", except that GOAL
        // sections are excluded when sync is on.
        Boolean isItemWeightEnabled = 
                (Boolean)PerformanceUIUtil.evaluateEL("#{bindings.SectionWeightFlag.inputValue eq 'Y' and (pageFlowScope.pEnableSyncFlag eq 'Y'? pageFlowScope.pSectionTypeCode ne 'GOAL' : true)}");

            // For evaluation topics, a total other than 100 blocks the save only when an overall
            // summary section exists and rating calculation is on; both flags are unboxed, so both
            // must be non-null when the total differs.
            if ("EVAL_TOPICS".equals(calledFrom)) {
                Boolean pOverallSummarySectionExists =
                    (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pOverallSummarySectionExists}");
                Boolean pCalculationRatingsFlag =
                    toBoolean("#{pageFlowScope.pCalculationRatingsFlag}");
                if (totalWeight.compareTo(new BigDecimal(100)) != 0 && pOverallSummarySectionExists &&
                    pCalculationRatingsFlag) {
                    errMsg = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RUI_SUM_OF_SEC_WT_ERR", null);
                    PerformanceUIUtil.getPageFlowScope().put("sectionWeightErrorMessage", errMsg);
                    PatternsPublicUtil.invokePopup(getWeightErrorPopup(), null);
                }
            } else if (isItemWeightEnabled) {
                // A total other than 100 builds a warning carrying the section name and total,
                // e.g. 90; the user can still save it through handleEditWeightWarning.
                if (totalWeight.compareTo(new BigDecimal(100)) != 0) {
                    String sectionName = (String)pfs.get("pSectionName");
                    pTokenMap.put("SECTION_NAME", sectionName);
                    pTokenMap.put("COUNT_OF_CONTENT_ITEM_WEIGHTS", totalWeight);

                    errMsg = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RUI_SUM_OF_WT_WARN", pTokenMap);
                } else {
                    // Minimum weights are checked only when the total is exactly 100; the returned
                    // map's keys are the names of items below their minimum.
                    Map minWeightMap = perfDocAM.validateMinWeight(calledFrom);
                    for (Object itemName : minWeightMap.keySet()) {
                        itemList.add((String)itemName);
                    }
                    // Names are joined with ", " in key iteration order, e.g. keys "A" and "B"
                    // give "A, B".
                    for (String item : itemList) {
                        if ("".equals(itemNameMissingMinWtg)) {
                            itemNameMissingMinWtg = item;
                        } else {
                            itemNameMissingMinWtg = itemNameMissingMinWtg.concat(", ").concat(item);
                        }
                    }
                    // The message depends on section type: REG uses the competency text, GOAL and
                    // ORA_DEVGOAL use goal texts, and any other type leaves errMsg empty so the
                    // save goes ahead.
                    if ("".equals(errMsg) && (itemNameMissingMinWtg != null && !"".equals(itemNameMissingMinWtg))) {

                        String pSectionTypecode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");

                        if ("REG".equalsIgnoreCase(pSectionTypecode)) {
                            pTokenMap.put("COMPETENCY_NAME", itemNameMissingMinWtg);
                            errMsg = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_COMPETENCIES_WT_MIN_WT", pTokenMap);
                        } else if ("GOAL".equalsIgnoreCase(pSectionTypecode)) {
                            pTokenMap.put("GOAL_NAME", itemNameMissingMinWtg);
                            errMsg = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_GOAL_WT_MIN_WT", pTokenMap);
                        } else if ("ORA_DEVGOAL".equalsIgnoreCase(pSectionTypecode)) {
                            pTokenMap.put("GOAL_NAME", itemNameMissingMinWtg);
                            errMsg = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DEV_GOAL_WT_MIN_WT", pTokenMap);
                        }
                    }
                }
                // Both the total warning and the minimum-weight warning go through the same
                // warning popup and block the direct save below.
                if (!"".equals(errMsg)) {
                    PerformanceUIUtil.getPageFlowScope().put("sectionWeightWarningMessage", errMsg);
                    PatternsPublicUtil.invokePopup(getWeightWarningPopup(), null);
                }
            }

        // Navigation follows the same rules as cancelEditWeights, but the default outcome is
        // "save".
        if ("".equals(errMsg)) {
            handleSaveAndClose(true, false, true);
    
            String calledFromPD = (String) PerformanceUIUtil.getPageFlowScope().get("pCalledFromPD");
            if ("N".equals(calledFromPD)) {
                if ("GOAL".equals(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}")))
                    TalentUIUtil.navigate(actionEvent, "returnGoalPlan");
                else if ("ORA_DEVGOAL".equals(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}")))
                    TalentUIUtil.navigate(actionEvent, "returnDevPlan");
                else
                TalentUIUtil.navigate(actionEvent, "save");
            } else {
                TalentUIUtil.navigate(actionEvent, "save");
            }
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
        }
    }

    /**
     * Continues past a warning: saves with the same arguments as a clean submit, then navigates by
     * pCalledFromPD and section type, defaulting to "save".
     */
    public void handleEditWeightWarning(ActionEvent actionEvent) {
        String METHOD_NAME ="handleEditWeightWarning";
 
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "Entering "+METHOD_NAME, AppsLogger.FINER); 
        }
        handleSaveAndClose(true,false,true);
        String calledFromPD = (String) PerformanceUIUtil.getPageFlowScope().get("pCalledFromPD");
        Object sectionTypeCode = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        if ("N".equals(calledFromPD) && "GOAL".equals(sectionTypeCode))
            TalentUIUtil.navigate(actionEvent, "returnGoalPlan");
        else if ("N".equals(calledFromPD) && "ORA_DEVGOAL".equals(sectionTypeCode))
            TalentUIUtil.navigate(actionEvent, "returnDevPlan");
        else
          TalentUIUtil.navigate(actionEvent, "save");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this,"Leaving " + METHOD_NAME, AppsLogger.FINER);
        }
    }

    /**
     * Only hides the warning popup; the edited weights stay pending on the page.
     */
    public void cancelEditWeightWarningPopup(ActionEvent actionEvent) {
        PatternsPublicUtil.hidePopup(getWeightWarningPopup().getClientId(FacesContext.getCurrentInstance()));
    }
    
    
    /**
     * Only hides the error popup, so the user stays on the page to correct the weights.
     */
    public void handleEditWeightError(ActionEvent actionEvent) {
        PatternsPublicUtil.hidePopup(getWeightErrorPopup().getClientId(FacesContext.getCurrentInstance()));
    }

    /**
     * Listens to valuechange and refreshes the dynamic regions.
     * Updates the progressbar text and color.
     * @param valueChangeEvent
     */
    public void editWeightChangeListener(ValueChangeEvent valueChangeEvent) {
        // Recomputes the running total after a single weight edit, stores it for
        // handleSubmitEditWeights, then refreshes the progress bar.
        String METHOD_NAME = "editWeightChangeListener";
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
           AppsLogger.write(this,"Entering "+METHOD_NAME, AppsLogger.FINER);
        }

        // Pushing the new value into the model first makes the sum below include it; without this
        // step the sum would still reflect the previous value.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        PerformanceUIUtil.refreshRegion(valueChangeEvent.getComponent());
        Object pTotalSectionWeight = null;
        // Evaluation-topics mode sums SectionWeight across section rows; otherwise Weight across
        // item rows, and a null sum counts as 0.
        if("EVAL_TOPICS".equals(PerformanceUIUtil.getPageFlowScope().get("pCalledSource"))){
            pTotalSectionWeight = PerformanceUIUtil.evaluateEL("#{bindings.EvalSectionVOIterator.viewObject.sum['SectionWeight']}");
        }
        else{
            pTotalSectionWeight = PerformanceUIUtil.evaluateEL("#{bindings.EvalItemVOIterator.viewObject.sum['Weight']}");
        }
        BigDecimal totalNewWeight = new BigDecimal(0);
        if(pTotalSectionWeight != null)
            totalNewWeight = new BigDecimal(pTotalSectionWeight.toString());

        Map sectionWeightParams = (Map)PerformanceUIUtil.getPageFlowScope().get("sectionWeightParams");

        // Replacing the stored total keeps submit validation in line with the values on screen;
        // sectionWeightParams must already exist.
        sectionWeightParams.put("pTotalSectionWeight",totalNewWeight);
        
        setProgressBarTextAndColor(totalNewWeight);
    

        // The panel group holding the progress bar is refreshed so the new text and color render.
        PerformanceUIUtil.refreshRegion(getEditWeightPanelGroup());
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
           AppsLogger.write(this,"Leaving "+METHOD_NAME, AppsLogger.FINER);
        }
    }

    public void setEditWeightsListView(RichListView editWeightsListView) {
        this.editWeightsListView = editWeightsListView;
    }

    public RichListView getEditWeightsListView() {
        return editWeightsListView;
    }

    public void setInputWeightComp(RichInputText inputWeightComp) {
        this.inputWeightComp = inputWeightComp;
    }

    public RichInputText getInputWeightComp() {
        return inputWeightComp;
    }

    /**
     * Fetches the worker-document application module through its data control name in the current
     * binding container.
     */
    private WorkerDocumentUIAMImpl getWorkerDocumentUIAM() {
        return (WorkerDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerDocumentUIAMDataControl").getApplicationModule();

    }
    
    public void setTotalWeight(RichOutputText totalWeight) {
        this.totalWeight = totalWeight;
    }

    public RichOutputText getTotalWeight() {
        return totalWeight;
    }

    public void setEditWeightPanelGroup(RichPanelGroupLayout editWeightPanelGroup) {
        this.editWeightPanelGroup = editWeightPanelGroup;
    }

    public RichPanelGroupLayout getEditWeightPanelGroup() {
        return editWeightPanelGroup;
    }

    public void setProgressBarText(String progressBarText) {
        this.progressBarText = progressBarText;
    }

    public String getProgressBarText() {
        return progressBarText;
    }

    public void setProgressBarColor(String progressBarColor) {
        this.progressBarColor = progressBarColor;
    }

    /**
     * Computes text and color from the stored total when no color has been set yet, so the
     * progress bar renders even before any change event.
     */
    public String getProgressBarColor() {
        String METHOD_NAME = "getProgressBarColor";
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
           AppsLogger.write(this,"Entering "+METHOD_NAME, AppsLogger.FINER);
        }
        if(progressBarColor == null)
        {
            Object totalSectionWeightObject =
                PerformanceUIUtil.evaluateEL("#{pageFlowScope.sectionWeightParams['pTotalSectionWeight']}");
            if(totalSectionWeightObject!=null)
            {
            BigDecimal totalSectionWeight =
                new BigDecimal(totalSectionWeightObject.toString());
            setProgressBarTextAndColor(totalSectionWeight);
            }
            else
            {
                setProgressBarTextAndColor(null);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
           AppsLogger.write(this,"Leaving "+METHOD_NAME, AppsLogger.FINER);
        }
        return progressBarColor;
    }

    public void setEditWeightsListView1(RichListView editWeightsListView1) {
        this.editWeightsListView1 = editWeightsListView1;
    }

    public RichListView getEditWeightsListView1() {
        return editWeightsListView1;
    }

    public void setInputWeightComp1(RichInputText inputWeightComp1) {
        this.inputWeightComp1 = inputWeightComp1;
    }

    public RichInputText getInputWeightComp1() {
        return inputWeightComp1;
    }

    public void setWeightWarningPopup(RichPopup weightWarningPopup) {
        this.weightWarningPopup = weightWarningPopup;
    }

    public RichPopup getWeightWarningPopup() {
        return weightWarningPopup;
    }

    public void setWeightErrorPopup(RichPopup weightErrorPopup) {
        this.weightErrorPopup = weightErrorPopup;
    }

    public RichPopup getWeightErrorPopup() {
        return weightErrorPopup;
    }


    public void setTargetPerfRatingReadOnly(Boolean targetPerfRatingReadOnly) {
        this.targetPerfRatingReadOnly = targetPerfRatingReadOnly;
    }

    /**
     * Read-only by default. An explicit read-only page wins; otherwise only WORKER and MANAGER
     * roles can unlock the rating, and every other role stays read-only.
     */
    public Boolean getTargetPerfRatingReadOnly() {
        String METHOD_NAME = "getTargetPerfRatingReadOnly";
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
           AppsLogger.write(this,"Entering "+METHOD_NAME, AppsLogger.FINER);
        }
        Boolean pCReadOnlyTargetPerf = Boolean.TRUE;
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        Boolean readOnlyRatings = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
        String taskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        // Row-level bindings, so the result is evaluated per row of the list.
        String addedIn = 
            (String)PerformanceUIUtil.evaluateEL("#{row.bindings.AddedInTask.inputValue}");
        String ownedBy =
            (String)PerformanceUIUtil.evaluateEL("#{row.bindings.OwnedBy.inputValue}");
        String enableSyncFlag = 
            (String)PerformanceUIUtil.evaluateEL("#{bindings.EnableSyncFlag.inputValue}");

        if (readOnlyRatings != null && readOnlyRatings) {

            pCReadOnlyTargetPerf = readOnlyRatings;
        } else if ("WORKER".equals(roleTypeCode)) {
            // With sync on, a worker may edit only rows the worker owns.
            if("Y".equals(enableSyncFlag)){
                if("WORKER".equals(ownedBy))
                    pCReadOnlyTargetPerf = Boolean.FALSE;
            }
            else if (("CONFCRIT".equals(taskCode) ||
                 "WSEVAL".equals(taskCode)) &&
                ("CONFCRIT".equals(addedIn) && ("WORKER".equals(ownedBy) ||
                        StringUtils.isEmpty(ownedBy)) ||
                 "WSEVAL".equals(addedIn))) {
                pCReadOnlyTargetPerf = Boolean.FALSE;
            }
        }
        else if("MANAGER".equals(roleTypeCode)) {
        // With sync on, a manager may edit any row that has an owner.
        if("Y".equals(enableSyncFlag)){
            if(ownedBy != null)
                pCReadOnlyTargetPerf = Boolean.FALSE;
            }
        else if((("CONFCRIT".equals(taskCode)) || ("MGREVAL".equals(taskCode)))){
            // Outside sync, a manager in CONFCRIT or MGREVAL may edit rows not owned by
            // SYSTEM_TEMPLATE that have an owner or an added-in task.
            if(!"SYSTEM_TEMPLATE".equals(ownedBy) && (!StringUtils.isEmpty(ownedBy) 
                || !StringUtils.isEmpty(addedIn))){
                pCReadOnlyTargetPerf = Boolean.FALSE;
            }
        }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
           AppsLogger.write(this,"Leaving "+"getTargetPerfRatnigReadOnly", AppsLogger.FINER);
        }
       return pCReadOnlyTargetPerf;
    }

    public void setTargetProfRatingReadOnly(Boolean targetProfRatingReadOnly) {
        this.targetProfRatingReadOnly = targetProfRatingReadOnly;
    }

    /**
     * Target proficiency ratings are always read-only on this page.
     */
    public Boolean getTargetProfRatingReadOnly() {
        return true;
    }

    @Override
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    @Override
    public String getPageTitle() {
        // Picks a view or edit title from whether weights and target ratings are enabled; when
        // neither is enabled, the title stays null.
        String METHOD_NAME = "getPageTitle";
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "Entering "+METHOD_NAME,AppsLogger.FINER);}
        String topics = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionName}");
        Boolean isReadOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
        String title = null;
        Map<String, Object> tokensMap = new HashMap<String, Object>();
        tokensMap.put("SECTION_NAME",topics);
        // Compares the section name itself with "EVAL_TOPICS" to choose the evaluation-topics
        // header.
        if("EVAL_TOPICS".equals(topics)){ 
            title = PerformanceUIUtil.getMessage(perfResourceTopGenBundle , "Header.EditEvaluationTopicWeights", null);
        }
        else{
            Boolean sectionWeightFlag = false;
            Boolean targetRatingsEnabled = false;
            // Uses the same weighting rule as handleSubmitEditWeights, and stays false when the
            // flag binding is null.
            if(PerformanceUIUtil.evaluateEL("#{bindings.SectionWeightFlag.inputValue}")!= null)
            sectionWeightFlag =
                (Boolean)PerformanceUIUtil.evaluateEL("#{bindings.SectionWeightFlag.inputValue eq 'Y' and (pageFlowScope.pEnableSyncFlag eq 'Y'? pageFlowScope.pSectionTypeCode ne 'GOAL' : true)}");
            if(PerformanceUIUtil.evaluateEL("#{bindings.ShowTargetPerfRtg.inputValue}")!= null)
            targetRatingsEnabled = toBoolean((String)PerformanceUIUtil.evaluateEL("#{bindings.ShowTargetPerfRtg.inputValue}"));
            // pReadOnly is unboxed here, so it must be set whenever the section is not evaluation
            // topics.
            if(isReadOnly){
                if(sectionWeightFlag && targetRatingsEnabled){
                    title = PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle , "Header.ViewSECTIONNAMETargetsandWeights", tokensMap);
                }
                else if(sectionWeightFlag && !targetRatingsEnabled){
                    title = PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle , "Header.ViewSECTIONNAMEWeights", tokensMap);
                }
                else if(!sectionWeightFlag && targetRatingsEnabled){
                    title = PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle , "Header.ViewSECTIONNAMETargets", tokensMap);
                }
            }
            else{
                if(sectionWeightFlag && targetRatingsEnabled){
                    title = PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle , "Header.EditSECTIONNAMETargetsandWeights", tokensMap);
                }
                else if(sectionWeightFlag && !targetRatingsEnabled){
                    title = PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle , "Header.EditSECTIONNAMEWeights", tokensMap);
                }
                else if(!sectionWeightFlag && targetRatingsEnabled){
                    title = PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle , "Header.EditSECTIONNAMETargets", tokensMap);
                }
                }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
        AppsLogger.write(this, "Leaving "+METHOD_NAME,AppsLogger.FINER);}
        return title;
    }
}
