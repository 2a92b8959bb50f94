package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.publicUi.util.HcmUtils;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.SectionRatingSummaryVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Backing bean for the performance document page. The submit and cancel actions read their inputs
 * from pageFlowScope and the page bindings and dispatch on the task code in pageFlowScope.
 */
public class PerformanceDocumentBean extends BaseEvaluationBean {

    private String submitWorkerEvalRequiredErrorWarnMessage;

    private RichCommandButton editWeightButton;

    /**
     * This bundle is used for message lookups. The confirm criteria path passes the same bundle
     * name as a literal.
     */
    protected String perfResourceTopGenBundle =
        "oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle";

    public void updateGoaltems(ActionEvent ae) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering updateGoaltems", AppsLogger.FINER);
        }
        PerformanceDocumentUIAMImpl perfDocUIAM =
            (PerformanceDocumentUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        String roleTypeCode = (String) pageFlowScope.get("pRoleTypeCode");
        String taskCode = (String) pageFlowScope.get("pTaskCode");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving updateGoaltems", AppsLogger.FINER);
        }
    }

    public void setSubmitWorkerEvalRequiredErrorWarnMessage(String submitWorkerEvalRequiredErrorWarnMessage) {
        this.submitWorkerEvalRequiredErrorWarnMessage = submitWorkerEvalRequiredErrorWarnMessage;
    }

    public String getSubmitWorkerEvalRequiredErrorWarnMessage() {
        return submitWorkerEvalRequiredErrorWarnMessage;
    }

    public void setEditWeightButton(RichCommandButton editWeightButton) {
        this.editWeightButton = editWeightButton;
    }

    public RichCommandButton getEditWeightButton() {
        return editWeightButton;
    }


    /**
     * Method to sync rating value changes done for Employee small star rating in UI, to model.
     *
     * @param valueChangeEvent
     */
    public void handleEmpStarRtgValueChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleEmpStarRtgValueChange", AppsLogger.FINER);
        }
        // Value change events fire before the Update Model Values phase. This pushes the
        // component's value into the model first, so the row read next already reflects this edit
        // before the rating is set.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        SectionRatingSummaryVORowImpl currentRow = getCurrentRow();
        Object newValue = valueChangeEvent.getNewValue();
        BigDecimal rtgValue = null;

        // The new value must be non-null with a numeric string form, or the BigDecimal constructor
        // throws.
        rtgValue = new BigDecimal(newValue.toString());
        // UP rounds away from zero to a whole star, so 3.2 becomes 4, 3.0 stays 3 and -1.5 becomes
        // -2.
        rtgValue = rtgValue.setScale(0, RoundingMode.UP);
        currentRow.setPerformanceStarRating1(rtgValue);

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleEmpStarRtgValueChange", AppsLogger.FINER);
        }
    }

    private SectionRatingSummaryVORowImpl getCurrentRow() {
        // This is the current row of the overall section rating summary iterator, so a star change
        // always lands on that row whatever section the component sits in.
        return (SectionRatingSummaryVORowImpl) HcmUtils.getIterator("OverallSectionRatingSummaryVOIterator").getViewObject().getCurrentRow();
    }


    /**
     * This method will call appropriate functions based on the task and role triggered by user
     * from the UI
     * @param actionEvent
     */
    public void submitPerformanceDocument(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering submitPerformanceDocument", AppsLogger.FINER);
        }
        String roleTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String taskCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        if (taskCode != null) {
            // This branch is not chained with the ones below. Since the codes are distinct, only
            // one handler still runs for a given task code.
            if (taskCode.equals("FAPPR") || taskCode.equals("SAPPR")) {
                submitWorkerPerfDoc(actionEvent);
            }
            if (taskCode.equals("CONFCRIT")) {
                submitWkrMgrConfirmCriteria(actionEvent);
            } else if (taskCode.equals("WSEVAL")) {
                submitWkrMgrEvaluation("WORKER", actionEvent);
            } else if (taskCode.equals("MGREVAL")) {
                submitWkrMgrEvaluation("MANAGER", actionEvent);
            } else if (taskCode.equals("MNG_PCPN_FEEDBACK")) {
                pcpnEvaluateWorkerSubmitWarningPopup(actionEvent);
            } else if (taskCode.equals("CONDMET")) {
                submitConductMeetingsTask(actionEvent);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving submitPerformanceDocument", AppsLogger.FINER);
        }
    }


    /**
     * Submits the current task for approval through the app module and, on success,
     * commits, updates the submit flags and closes the page.
     *
     * @param actionEvent
     */
    public void submitWorkerPerfDoc(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering  submitWorkerPerfDoc", AppsLogger.FINER);
        }
        Boolean isExecutedSuccessfully;
        String pTaskCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        Long evaluationId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
        isExecutedSuccessfully = performanceDocumentUIAM.submitForApproval(pTaskCode, evaluationId);
        // Commit, flag changes and close happen only after a successful submit. On failure the
        // page stays open and the flags keep their values.
        if (isExecutedSuccessfully) {
            // The commit runs before the flags change and the page closes, so the submitted state
            // is saved before the user leaves the page.
            PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
            PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForSubmit}", false);
            PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForTrackApproval}", true);
            handleCloseAction(actionEvent, "return");
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving  submitWorkerPerfDoc", AppsLogger.FINER);
        }
    }

    /**
     * Method to submit the conduct meetings task for Manager or Worker
     * @param actionEvent
     */
    public void submitConductMeetingsTask(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering submitConductMeetingsTask", AppsLogger.FINER);
        }
        Date meetingDate =
            (Date) PerformanceUIUtil.evaluateEL("#{bindings.MeetingHeldDate.inputValue}");
        String pConductMeetingComments =
            (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pConductMeetingComments}");
        String invokerRole =
            (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        Long evaluationId =
            (Long) PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
        // Only managers get the future meeting date check. Workers always submit directly.
        if (invokerRole.equals("MANAGER")) {
            Long millis = System.currentTimeMillis();
            Date todayDate = new Date(millis);
            // Date.after compares full millisecond values, not calendar days. A meeting date is
            // treated as future only if it is later than the current instant.
            if (meetingDate.after(todayDate)) {
                Map pMap = new HashMap();
                String submitErrorMessage =
                    PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                                 "HRA_DOCS_CUR_DT_MTHLD_DT_VAL", null);
                setFutureMtgDateWarningMsg(submitErrorMessage);
                // The submit does not happen on this path. Only the warning popup is shown.
                PatternsPublicUtil.invokePopup(getFutureMtgDateWarningPopup(), null);
            } else {
                submitConductMeetingsTask(actionEvent, meetingDate, pConductMeetingComments,
                                          evaluationId, invokerRole);
            }
        } else {
            submitConductMeetingsTask(actionEvent, meetingDate, pConductMeetingComments,
                                      evaluationId, invokerRole);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving submitConductMeetingsTask", AppsLogger.FINER);
        }
    }

    /**
     * Method to cancel the conduct meeting task.
     * Commits pending changes and navigates back when the commit has no errors.
     * @param actionEvent
     */
    public void cancelConductMeetingsTask(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering cancelConductMeetingsTask", AppsLogger.FINER);
        }
        BindingContainer bindings = PerformanceUIUtil.getBindings();
        OperationBinding commitBinding =
            bindings.getOperationBinding("Commit");
        // The commit runs even on cancel, so pending edits are saved before leaving.
        commitBinding.execute();
        // Navigation happens only when the commit reports no errors. Otherwise the user stays on
        // the page with the errors.
        if (commitBinding.getErrors().isEmpty()) {
            TalentUIUtil.navigate(actionEvent, "return");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving cancelConductMeetingsTask", AppsLogger.FINER);
        }
    }

    /**
     * submitWkrMgrEvaluation for both worker and Manager.
     * When sync is enabled, validates the item and section weights first and shows
     * a warning popup instead of submitting if they are not valid.
     *
     * @param pRoleTypeCode - WORKER/MANAGER
     * @param ae
     */
    private void submitWkrMgrEvaluation(String pRoleTypeCode, ActionEvent ae) {
        String syncEnabledFlag =
            (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEnableSyncFlag}");
        Long pEvaluationId =
            (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        Boolean showItemWeight =
            (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemWeight}");
        Boolean sectionWeightEnabled =
            (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionHasWeight}");
        Boolean pOverallSummarySectionExists =
            (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pOverallSummarySectionExists}");
        Boolean pCalculationRatingsFlag =
            toBoolean("#{pageFlowScope.pCalculationRatingsFlag}");

        Boolean submitEvaluation = true;
        // The weight checks run only when the sync flag is exactly "Y". Any other value, including
        // null, submits without them.
        if ("Y".equals(syncEnabledFlag)) {
            // The unboxing requires pShowItemWeight to be non-null whenever sync is enabled.
            if (showItemWeight) {
                List validationList =
                    getPerformanceDocumentUIAM().validateItemWeight(pEvaluationId, syncEnabledFlag);
                if (!validationList.isEmpty()) {
                    submitEvaluation = false;
                    Map pTokenMap = new HashMap();
                    String secName = "";
                    BigDecimal cnt = new BigDecimal(0);
                    Iterator iter = validationList.iterator();
                    // Only the first failing entry is reported, so the warning names one section
                    // and its total item weight even when several sections fail.
                    if (iter.hasNext()) {
                        HashMap returnMap = (HashMap) iter.next();
                        secName = (String) returnMap.get("pName");
                        cnt = (BigDecimal) returnMap.get("pTotalItemWeights");
                    }
                    pTokenMap.put("SECTION_NAME", secName);
                    pTokenMap.put("COUNT_OF_CONTENT_ITEM_WEIGHTS", cnt);
                    String submitErrorMessage =
                        PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RUI_SUM_OF_WT_WARN",
                                                              pTokenMap);
                    setItemWeightsValidationMsg(submitErrorMessage);
                    PatternsPublicUtil.invokePopup(getItemWeightValidationWarningPopup(), null);
                }
            }
            // Section weights are checked only when no overall summary section exists or ratings
            // are not calculated.
            if (sectionWeightEnabled &&
                (!pOverallSummarySectionExists || !pCalculationRatingsFlag)) {
                Map validationMap =
                    getPerformanceDocumentUIAM().validateSectionWeight(pEvaluationId);
                if (!validationMap.isEmpty()) {
                    submitEvaluation = false;
                    String submitErrorMessage =
                        PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                                     "HRA_SETUP_SUM_OF_SEC_WT_WRN", null);
                    // If both the item and the section checks fail, this message replaces the item
                    // message, since both use the same setter and popup.
                    setItemWeightsValidationMsg(submitErrorMessage);
                    PatternsPublicUtil.invokePopup(getItemWeightValidationWarningPopup(), null);
                }
            }
        }
        if (submitEvaluation) {
            submitEvaluation(pRoleTypeCode, ae);
        }
    }

    /**
     * submitWkrMgrConfirmCriteria for worker and Manager
     * @param ae
     */
    private void submitWkrMgrConfirmCriteria(ActionEvent ae) {
        String syncEnabledFlag =
            (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEnableSyncFlag}");
        Long pEvaluationId =
            (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        Boolean showItemWeight =
            (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemWeight}");
        Boolean sectionWeightEnabled = toBoolean("#{pageFlowScope.pSectionHasWeight}");
        Boolean submitEvaluation = true;
        if ("Y".equals(syncEnabledFlag)) {
            if (showItemWeight) {
                List validationList =
                    getPerformanceDocumentUIAM().validateItemWeight(pEvaluationId, syncEnabledFlag);
                if (!validationList.isEmpty()) {
                    submitEvaluation = false;
                    Map pTokenMap = new HashMap();
                    String secName = "";
                    BigDecimal cnt = new BigDecimal(0);
                    Iterator iter = validationList.iterator();
                    if (iter.hasNext()) {
                        HashMap returnMap = (HashMap) iter.next();
                        secName = (String) returnMap.get("pName");
                        cnt = (BigDecimal) returnMap.get("pTotalItemWeights");
                    }
                    pTokenMap.put("SECTION_NAME", secName);
                    pTokenMap.put("COUNT_OF_CONTENT_ITEM_WEIGHTS", cnt);
                    String submitErrorMessage =
                        PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RUI_SUM_OF_WT_WARN",
                                                              pTokenMap);
                    setItemWeightsValidationMsg(submitErrorMessage);
                    PatternsPublicUtil.invokePopup(getItemWeightValidationWarningPopup(), null);
                }
            }
            if (sectionWeightEnabled) {
                Map validationMap =
                    getPerformanceDocumentUIAM().validateSectionWeight(pEvaluationId);
                if (!validationMap.isEmpty()) {
                    submitEvaluation = false;
                    // Unlike the evaluation path, this path always checks section weights when
                    // they are enabled, whatever the overall summary settings are. It also
                    // disables section weight validation in the AM before showing the warning.
                    getPerformanceDocumentUIAM().disableSectionWeightValidation();
                    Map pTokenMap = new HashMap();
                    String submitErrorMessage =
                        PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                                              "HRA_SETUP_SUM_OF_SEC_WT_WRN",
                                                              pTokenMap);
                    setItemWeightsValidationMsg(submitErrorMessage);
                    PatternsPublicUtil.invokePopup(getItemWeightValidationWarningPopup(), null);
                }
            }
        }
        // The submit happens only when neither weight check failed. Otherwise the warning popup is
        // left open and nothing is submitted here.
        if (submitEvaluation) {
            submitConfirmCriteria(ae);
        }
    }

    /**
     * Validates, in this order:
     * 1. Response Ratings\Comment errors.
     * 2. Response Ratings\Comment Warning.
     * 3. Minimum Item Weight.
     * Shows the popup of the first failed check, otherwise continues the submit.
     *
     * @param pRoleTypeCode - WORKER/MANAGER
     * @param ae
     */
    private void submitEvaluation(String pRoleTypeCode, ActionEvent ae) {
        Long personId = null;
        // Response Ratings\Comment errors and Warning validation for Section\Content Item
        PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
        if (pRoleTypeCode.equals("WORKER")) {
            String pEvalSubmitByMgr =
                (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSubmitByMgr}");
            // When the manager submits the worker's evaluation, the rating, comment and weight
            // checks are skipped. Item and section weight validation are disabled in the AM before
            // the submit process runs.
            if ("Y".equalsIgnoreCase(pEvalSubmitByMgr)) {
                performanceDocumentUIAM.disableItemWeightValidation("WORKER");
                performanceDocumentUIAM.disableSectionWeightValidation();
                handleSubmitWorkerEvalWarningProcess(ae);
                return;
            } else {
                personId = (Long) PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");
            }
        } else {
            personId = (Long) PerformanceUIUtil.evaluateEL("#{bindings.ManagerId.inputValue}");
        }

        // The cast requires checkRtngsAndCommts to return an ArrayList of maps.
        ArrayList<HashMap> allRatingAndCmmtsGiven =
            (ArrayList<HashMap>) performanceDocumentUIAM.checkRtngsAndCommts((Long) PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}"),
                                                                         personId, pRoleTypeCode);
        Iterator<HashMap> iterator = allRatingAndCmmtsGiven.iterator();
        HashMap returnMap;
        boolean warningFlag = false;
        boolean errorFlag = false;
        String ratingError;
        String commentsError;
        String ratingWarning;
        String commentsWarning;
        String ratingComp;
        String commentsComp;
        String pType;
        String pSecName;
        ArrayList<String> ratingsErrorList = new ArrayList<String>();
        ArrayList<String> commentsErrorList = new ArrayList<String>();
        ArrayList<String> ratingsWarnList = new ArrayList<String>();
        ArrayList<String> commentsWarnList = new ArrayList<String>();
        // errorFlag is never reset inside the loop. Once any row has an error, warnings from later
        // rows are no longer collected. For example, if row 1 has a rating error and row 2 a
        // comment warning, row 2's section stays out of the warning list. Rows whose pType is
        // neither SECTION nor ITEM are ignored.
        while (iterator.hasNext()) {
            returnMap = iterator.next();
            ratingError = (String) returnMap.get("pRatingError");
            commentsError = (String) returnMap.get("pCommentsError");
            ratingWarning = (String) returnMap.get("pRatingWarning");
            commentsWarning = (String) returnMap.get("pCommentsWarning");
            ratingComp = (String) returnMap.get("pRatingComp");
            commentsComp = (String) returnMap.get("pCommentsComp");
            pType = (String) returnMap.get("pType");
            pSecName = (String) returnMap.get("pSecName");
            if ("SECTION".equals(pType)) {
                // A rule counts only when its flag is exactly "Y" and the matching completion flag
                // is exactly "N". Section names are added once even when several rows of the same
                // section fail.
                if ("Y".equals(ratingError) &&
                    "N".equals(ratingComp)) {
                    if (!ratingsErrorList.contains(pSecName)) {
                        ratingsErrorList.add(pSecName);
                    }
                    errorFlag = true;
                }
                if ("Y".equals(commentsError) &&
                    "N".equals(commentsComp)) {
                    if (!commentsErrorList.contains(pSecName)) {
                        commentsErrorList.add(pSecName);
                    }
                    errorFlag = true;
                }
                if (!errorFlag) {
                    if ("Y".equals(ratingWarning) &&
                        "N".equals(ratingComp)) {
                        warningFlag = true;
                        if (!ratingsWarnList.contains(pSecName)) {
                            ratingsWarnList.add(pSecName);
                        }
                    }
                    if ("Y".equals(commentsWarning) &&
                        "N".equals(commentsComp)) {
                        warningFlag = true;
                        if (!commentsWarnList.contains(pSecName)) {
                            commentsWarnList.add(pSecName);
                        }
                    }
                }
            } else if ("ITEM".equals(pType)) {
                if ("Y".equals(ratingError) &&
                    "N".equals(ratingComp)) {
                    if (!ratingsErrorList.contains(pSecName)) {
                        ratingsErrorList.add(pSecName);
                    }
                    errorFlag = true;
                }
                if ("Y".equals(commentsError) &&
                    "N".equals(commentsComp)) {
                    if (!commentsErrorList.contains(pSecName)) {
                        commentsErrorList.add(pSecName);
                    }
                    errorFlag = true;
                }
                if (!errorFlag) {
                    if ("Y".equals(ratingWarning) &&
                        "N".equals(ratingComp)) {
                        warningFlag = true;
                        if (!ratingsWarnList.contains(pSecName)) {
                            ratingsWarnList.add(pSecName);
                        }
                    }
                    if ("Y".equals(commentsWarning) &&
                        "N".equals(commentsComp)) {
                        warningFlag = true;
                        if (!commentsWarnList.contains(pSecName)) {
                            commentsWarnList.add(pSecName);
                        }
                    }
                }
            }
        }
        Boolean showItemWeight =
            (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemWeight}");
        Boolean showItemMinWeight =
            (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemMinWeight}");
        BigDecimal minLengthComments =
            (BigDecimal) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMinLengthComments}");
        BigDecimal maxLengthComments =
            (BigDecimal) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMaxLengthComments}");
        // The message text is built before a popup is chosen, so the error and warning popups show
        // text for the lists gathered above.
        if (errorFlag || warningFlag) {
            getMessageText(errorFlag, warningFlag, ratingsErrorList, commentsErrorList,
                           ratingsWarnList, commentsWarnList);
        }
        //1. check if there is any rating,comment error present for any Section\Content Item
        if (errorFlag) {
            PatternsPublicUtil.invokePopup(getSubmitWorkerEvalRequiredErrorPopup(), null);
        } else if (warningFlag) {
            //2. If no error is present then check if there is any rating/comment warning present for any Section\Content Item
            if (!commentsWarnList.isEmpty() && !ratingsWarnList.isEmpty() &&
                (minLengthComments != null || maxLengthComments != null)) {
                PatternsPublicUtil.invokePopup(getSubmitWorkerEvalCommentWarningPopup(), null);
                //Store the ratingsWarnList in pageFlowScope and iterate over it while displaying comment warning popup
                PerformanceUIUtil.setEL("#{pageFlowScope.pRatingsWarnList}", ratingsWarnList);
            } else {
                PatternsPublicUtil.invokePopup(getSubmitWorkerEvalWarningPopup(), null);
            }
        } else if (showItemWeight && showItemMinWeight &&
                   performanceDocumentUIAM.validateMinWeight() &&
                   getSubmitWorkerEvalMinWeightPopup() != null) {
            //3. Minimum item weight warning
            PatternsPublicUtil.invokePopup(getSubmitWorkerEvalMinWeightPopup(), null);
        } else {
            handleSubmitWorkerEvalWarningProcess(ae);
        }
    }


    /**
     * Continues a submit after the rating or comment warning popup. Only the minimum item weight
     * step is re-run, and the rating and comment checks are not repeated.
     */
    public void handleSubmitWorkerEvalWarning(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSubmitWorkerEvalWarning", AppsLogger.FINER);
        }
        PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
        Boolean showItemWeight =
            (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemWeight}");
        Boolean showItemMinWeight =
            (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemMinWeight}");
        // The same conditions as step 3 of submitEvaluation apply, so an unbound minimum weight
        // popup lets the submit proceed.
        if (showItemWeight && showItemMinWeight &&
            performanceDocumentUIAM.validateMinWeight() &&
            getSubmitWorkerEvalMinWeightPopup() != null) {
            PatternsPublicUtil.invokePopup(getSubmitWorkerEvalMinWeightPopup(), null);
        } else {
            handleSubmitWorkerEvalWarningProcess(actionEvent);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSubmitWorkerEvalWarning", AppsLogger.FINER);
        }
    }

}
