package oracle.apps.hcm.performance.documents.docUi.bean;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import javax.faces.event.ActionEvent;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelSectionEditComponent;
import oracle.apps.fnd.applcore.patterns.ui.components.UniversalPanelComponent;
import oracle.apps.hcm.performance.documents.docUi.util.PerfUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.HcmBIAnalysisIntegrationUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

/**
 * Controller class for the Performance Document
 */
public class PerformanceDocumentBean extends BaseEvaluationBean {
    private String validationOfWeightsMsg;
    private UniversalPanelComponent performanceDocumentUniversalPanel;
    private Boolean showCalcRatingsToLoggedInRole;
    private Boolean showRatingsStats;
    private Boolean showCommentsStats;
    private Boolean showQuestionnaire;
    private RichPanelGroupLayout panelPollGpLayout;
    private PanelSectionEditComponent panelSectionEditDff;
    private String meetingHeldDate;
    private RichPopup questionnaireError;
    private String pageTitle;
    private RichPanelGroupLayout autoSavePanelGp;

    /**
     *Setting the context values for HR Analytics Reports
     */
    public void setBIContextParams() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setBIContextParams", AppsLogger.FINER);
        }

        // All ten parameters are cleared before any is set, so a value left by an earlier document
        // never survives when this document lacks it. A null entry, or a null map, leaves its
        // parameter cleared.
        HcmBIAnalysisIntegrationUtil biUtil =
            new HcmBIAnalysisIntegrationUtil();
        // Remove existing values
        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_Id");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_Worker_Id");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_Manager_Id");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_Assignment_Id");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_Template_Id");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_Period_Id");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_DocType_Id");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_ReviewPeriod_Id");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_Period_StartDate");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_Period_EndDate");

        PerformanceDocumentUIAMImpl performanceAM =
            getPerformanceDocumentUIAM();
        HashMap returnMap = performanceAM.setEvaluationBIParameters();

        if (returnMap != null) {

            // The casts require Long values under these keys. Any other numeric type in the map
            // throws ClassCastException.
            Long evaluationId = (Long)returnMap.get("pEvaluationId");
            Long workerId = (Long)returnMap.get("pWorkerId");
            Long managerId = (Long)returnMap.get("pManagerId");
            Long assignmentId = (Long)returnMap.get("pAssignmentId");
            Long perfDocPeriodId = (Long)returnMap.get("pPerfDocPeriodId");
            Long perfTemplateId = (Long)returnMap.get("pPerfTemplateId");
            Long reviewPeriodId = (Long)returnMap.get("pReviewPeriodId");
            Long docTypeId = (Long)returnMap.get("pDocTypeId");
            java.util.Date perfDocStartDate =
                (java.util.Date)returnMap.get("pPerfDocStartDate");
            java.util.Date perfDocEndDate =
                (java.util.Date)returnMap.get("pPerfDocEndDate");

            // set the required values back again
            if (evaluationId != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_Id",
                                          evaluationId.toString());
            }
            if (workerId != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_Worker_Id",
                                          workerId.toString());
            }
            if (managerId != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_Manager_Id",
                                          managerId.toString());
            }
            if (assignmentId != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_Assignment_Id",
                                          assignmentId.toString());
            }
            if (perfDocPeriodId != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_Period_Id",
                                          perfDocPeriodId.toString());
            }
            if (perfTemplateId != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_Template_Id",
                                          perfTemplateId.toString());
            }
            if (reviewPeriodId != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_ReviewPeriod_Id",
                                          reviewPeriodId.toString());
            }
            if (docTypeId != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_DocType_Id",
                                          docTypeId.toString());
            }
            // The text comes from the runtime class's toString, so its format depends on whether
            // the map holds a plain java.util.Date or a subclass of it.
            if (perfDocStartDate != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_Period_StartDate",
                                          perfDocStartDate.toString());
            }
            if (perfDocEndDate != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_Period_EndDate",
                                          perfDocEndDate.toString());
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setBIContextParams",
                             AppsLogger.FINER);
        }
    }

    /**
     * The method launched when the employee final feedback page is launched.
     * @param actionEvent
     */
    public void launchEmpFinalFeedback(final ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering launchEmpFinalFeedback",
                             AppsLogger.FINER);
        }
        // The worker id and display name are copied from the current bindings into page flow scope
        // before navigating. This puts them in place when the outcome is followed.
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",
                                PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pDisplayName}",
                                PerformanceUIUtil.evaluateEL("#{bindings.DisplayName.inputValue}"));
        TalentUIUtil.navigate(actionEvent, "empFinalFeedback");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving launchEmpFinalFeedback",
                             AppsLogger.FINER);
        }
    }

    /**
     * The method launched when the manager final feedback page is launched.
     * @param actionEvent
     */
    public void launchMgrFinalFeedback(final ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering launchMgrFinalFeedback",
                             AppsLogger.FINER);
        }

        // Same order as for the employee page, with the manager id in place of the worker id.
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",
                                PerformanceUIUtil.evaluateEL("#{bindings.ManagerId.inputValue}"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pDisplayName}",
                                PerformanceUIUtil.evaluateEL("#{bindings.DisplayName.inputValue}"));
        TalentUIUtil.navigate(actionEvent, "mgrFinalFeedback");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving launchMgrFinalFeedback",
                             AppsLogger.FINER);
        }
    }


    public void setPerformanceDocumentUniversalPanel(UniversalPanelComponent performanceDocumentUniversalPanel) {
        this.performanceDocumentUniversalPanel =
                performanceDocumentUniversalPanel;
    }

    public UniversalPanelComponent getPerformanceDocumentUniversalPanel() {
        return performanceDocumentUniversalPanel;
    }

    public void setPanelPollGpLayout(RichPanelGroupLayout panelPollGpLayout) {
        this.panelPollGpLayout = panelPollGpLayout;
    }

    public RichPanelGroupLayout getPanelPollGpLayout() {
        return panelPollGpLayout;
    }

    public void setShowCalcRatingsToLoggedInRole(Boolean showCalcRatingsToLoggedInRole) {
        this.showCalcRatingsToLoggedInRole = showCalcRatingsToLoggedInRole;
    }

    public Boolean getShowCalcRatingsToLoggedInRole() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getShowCalcRatingsToLoggedInRole",
                             AppsLogger.FINER);
        }

        Map pfs = PerformanceUIUtil.getPageFlowScope();
        // The flags are held as strings in page flow scope, and an absent key counts as FALSE. A
        // non-String value under one of these keys fails the cast.
        Boolean showWkrCalcRatingFlag =
            pfs.get("pShowWkrCalcRatingFlag") != null ?
            toBoolean((String)pfs.get("pShowWkrCalcRatingFlag")) :
            Boolean.FALSE;
        Boolean showMgrCalcRatingFlag =
            pfs.get("pShowMgrCalcRatingFlag") != null ?
            toBoolean((String)pfs.get("pShowMgrCalcRatingFlag")) :
            Boolean.FALSE;
        Boolean showPcpnCalcRatingFlag =
            pfs.get("pShowPcpnCalcRatingFlag") != null ?
            toBoolean((String)pfs.get("pShowPcpnCalcRatingFlag")) :
            Boolean.FALSE;
        Boolean showMmCalcRatingFlag =
            pfs.get("pShowMmCalcRatingFlag") != null ?
            toBoolean((String)pfs.get("pShowMmCalcRatingFlag")) :
            Boolean.FALSE;

        String pRoleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String pPersonRoleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonRoleTypeCode}");

        // If the role code is none of MANAGER, WORKER or PARTICIPANT, or is null, the field is not
        // assigned. The value from an earlier call or from the setter is returned, and that may be
        // null.
        if ("MANAGER".equals(pRoleTypeCode)) {
            showCalcRatingsToLoggedInRole = showMgrCalcRatingFlag;
        } else if ("WORKER".equals(pRoleTypeCode)) {
            showCalcRatingsToLoggedInRole = showWkrCalcRatingFlag;
        } // end else-if
        else if ("PARTICIPANT".equals(pRoleTypeCode)) {
            String matrixPcpnFlag =
                (String)pfs.get("pMatrixParticipantFlag");
            // A participant who also holds a manager or worker person role sees calculated ratings
            // as that role. Any other participant gets the matrix-manager flag when
            // pMatrixParticipantFlag is "Y", else the participant flag.
            if (pPersonRoleTypeCode != null) {
                if ("MANAGER".equals(pPersonRoleTypeCode)) {
                    showCalcRatingsToLoggedInRole = showMgrCalcRatingFlag;
                } else if ("WORKER".equals(pPersonRoleTypeCode)) {
                    showCalcRatingsToLoggedInRole = showWkrCalcRatingFlag;
                } else { // for peer participant and task roles

                    if ("Y".equals(matrixPcpnFlag)) {
                        showCalcRatingsToLoggedInRole = showMmCalcRatingFlag;
                    } else {
                        showCalcRatingsToLoggedInRole =
                                showPcpnCalcRatingFlag;
                    }
                }
            } else {
                if ("Y".equals(matrixPcpnFlag)) {
                    showCalcRatingsToLoggedInRole = showMmCalcRatingFlag;
                } else {
                    showCalcRatingsToLoggedInRole =
                            showPcpnCalcRatingFlag;
                }
            }
        } // end if else if participant

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getShowCalcRatingsToLoggedInRole",
                             AppsLogger.FINER);
        }
        return showCalcRatingsToLoggedInRole;
    }

    public void setShowRatingsStats(Boolean showRatingsStats) {
        this.showRatingsStats = showRatingsStats;
    }

    public Boolean getShowRatingsStats() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getShowRatingsStats",
                             AppsLogger.FINER);
        }
        // Recomputed on every call from page flow state. A value passed to setShowRatingsStats is
        // overwritten here and has no effect.
        showRatingsStats = true;
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String taskCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        Boolean hasWorkerSelfEval =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pHasWrkSelfEval}");

        HashMap roleActions =
            (HashMap)TalentUIUtil.evaluateEL("#{item.RoleActions}");
        String key = roleTypeCode;
        // Participant role actions are keyed per participant, so the id is appended. Id 42 gives
        // the key "PARTICIPANT42", and a missing id gives "PARTICIPANTnull".
        if ("PARTICIPANT".equals(roleTypeCode)) {
            Long evalParticipantId =
                getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
            key = roleTypeCode + evalParticipantId;
        }
        Boolean showPerfRatings =
            PerfUtil.getRoleAction(roleActions, key, "viewItemPerfRating");
        Boolean showProfRatings =
            PerfUtil.getRoleAction(roleActions, key, "viewItemProfRating");

        // If Manager is the process Approver then show all ratings and comments
        if ("MANAGER".equals(roleTypeCode) &&
            "Y".equals((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.participantAsApprover}"))) {
            showPerfRatings = true;
            showProfRatings = true;
        }
        // Either rating type being visible is enough to show rating statistics.
        Boolean showRatings = showPerfRatings || showProfRatings;

        Boolean hasManagerEval =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pHasMgrEval}");
        Boolean showMgrRtgAndCmt =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowMgrRatingsAndComments}");
        // && binds tighter than ||, so this is four alternatives: a manager on the worker
        // self-evaluation task, a worker with no self-evaluation, a manager with no manager
        // evaluation, and a manager on the manager evaluation task when pShowMgrRatingsAndComments
        // is false. Each ! unboxes its flag, so pHasWrkSelfEval, pHasMgrEval and
        // pShowMgrRatingsAndComments must resolve to non-null values whenever evaluation reaches
        // them, whatever the role. pHasWrkSelfEval is reached unless the first alternative already
        // holds.
        if ("WSEVAL".equals(taskCode) &&
            "MANAGER".equals(roleTypeCode) ||
            !hasWorkerSelfEval &&
            "WORKER".equals(roleTypeCode) ||
            !hasManagerEval &&
            "MANAGER".equals(roleTypeCode) ||
            "MGREVAL".equals(taskCode) &&
            "MANAGER".equals(roleTypeCode) &&
            !showMgrRtgAndCmt) {
            showRatingsStats = false;
        }

        // Role actions can only hide further. Once a task rule has set the flag to false, a
        // granted view action never turns the statistics back on.
        if (showRatingsStats) { // RoleActions overrides task based criteria

            if (!showRatings) {
                showRatingsStats = false;
            }
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getShowRatingsStats",
                             AppsLogger.FINER);
        }

        return showRatingsStats;
    }

    public void setShowCommentsStats(Boolean showCommentsStats) {
        this.showCommentsStats = showCommentsStats;
    }

    public Boolean getShowCommentsStats() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getShowCommentsStats",
                             AppsLogger.FINER);
        }
        // Recomputed on every call from page flow state. A value passed to setShowCommentsStats is
        // overwritten here and has no effect.
        showCommentsStats = true;
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String taskCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        Boolean hasWorkerSelfEval =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pHasWrkSelfEval}");
        Boolean hasManagerEval =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pHasMgrEval}");

        HashMap roleActions =
            (HashMap)TalentUIUtil.evaluateEL("#{item.RoleActions}");
        String key = roleTypeCode;
        if ("PARTICIPANT".equals(roleTypeCode)) {
            Long evalParticipantId =
                getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
            key = roleTypeCode + evalParticipantId;
        }
        Boolean showComments =
            PerfUtil.getRoleAction(roleActions, key, "viewItemComments");
        // If Manager is the process Approver then show all ratings and comments
        if ("MANAGER".equals(roleTypeCode) &&
            "Y".equals((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.participantAsApprover}"))) {
            showComments = true;
        }
        Boolean showMgrRtgAndCmt =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowMgrRatingsAndComments}");
        // Same four alternatives and unboxing rules as in getShowRatingsStats. Keep the two
        // conditions in step so ratings and comments statistics hide under the same task
        // conditions.
        if ("WSEVAL".equals(taskCode) &&
            "MANAGER".equals(roleTypeCode) ||
            !hasWorkerSelfEval &&
            "WORKER".equals(roleTypeCode) ||
            !hasManagerEval &&
            "MANAGER".equals(roleTypeCode) ||
            "MGREVAL".equals(taskCode) &&
            "MANAGER".equals(roleTypeCode) &&
            !showMgrRtgAndCmt) {
            showCommentsStats = false;
        }
        if (showCommentsStats) { // RoleActions overrides task based criteria
            if (!showComments) {
                showCommentsStats = false;
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getShowCommentsStats",
                             AppsLogger.FINER);
        }

        return showCommentsStats;
    }

    public void setShowQuestionnaire(Boolean showQuestionnaire) {
        this.showQuestionnaire = showQuestionnaire;
    }

    public Boolean getShowQuestionnaire() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getShowQuestionnaire",
                             AppsLogger.FINER);
        }
        // Recomputed on every call. A value passed to setShowQuestionnaire is overwritten here and
        // has no effect.
        showQuestionnaire = true;
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String taskCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        // Only a manager on the worker self-evaluation task is denied the questionnaire. Every
        // other role and task combination sees it.
        if ("WSEVAL".equals(taskCode) &&
            "MANAGER".equals(roleTypeCode)) {
            showQuestionnaire = false;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getShowQuestionnaire",
                             AppsLogger.FINER);
        }
        return showQuestionnaire;
    }

    public void setValidationOfWeightsMsg(String validationOfWeightsMsg) {
        this.validationOfWeightsMsg = validationOfWeightsMsg;
    }

    /**
     * Always looks the message up afresh. The value set through setValidationOfWeightsMsg is never
     * returned.
     */
    public String getValidationOfWeightsMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_ITEM_WT_MIN_WT");
    }

    public void setPanelSectionEditDff(PanelSectionEditComponent panelSectionEditDff) {
        this.panelSectionEditDff = panelSectionEditDff;
    }

    public PanelSectionEditComponent getPanelSectionEditDff() {
        return panelSectionEditDff;
    }

    public void setQuestionnaireError(RichPopup questionnaireError) {
        this.questionnaireError = questionnaireError;
    }

    public RichPopup getQuestionnaireError() {
        return questionnaireError;
    }

    public void setMeetingHeldDate(String meetingHeldDate) {
        this.meetingHeldDate = meetingHeldDate;
    }

    public String getMeetingHeldDate() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getMeetingHeldDate",
                             AppsLogger.FINER);
        }
        String formattedDate = "";
        // Date here is java.sql.Date from the imports, so the binding must hold that type or the
        // cast fails.
        Date rawDate =
            (Date)PerformanceUIUtil.evaluateEL("#{bindings.MeetingHeldDate.inputValue}");
        String dateFormat =
            (String)TalentUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
        // Returns null, not the empty string set above, when no meeting date is recorded.
        formattedDate = getFormattedDate(dateFormat, rawDate);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getMeetingHeldDate",
                             AppsLogger.FINER);
        }
        return formattedDate;
    }

    protected String getFormattedDate(String dateFormat, Date dateToFormat) {
        String dateStr = null;
        // A null date yields null without reading the pattern. When the preference gives no
        // pattern, the fallback prints the full month name, a two-digit day and a four-digit year.
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        if (dateToFormat != null) {
            if (dateFormat == null) {
                dateFormat = "MMMMM dd, yyyy";
            }
            // A new formatter is built per call because SimpleDateFormat instances are not
            // thread-safe and must not be shared across requests.
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            dateStr = formatter.format(dateToFormat);
        }
        return dateStr;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageTitle() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getPageTitle", AppsLogger.FINER);
        }
        // The expression maps a missing step name to an empty string, so stepName is non-null
        // unless it is replaced below.
        String stepName =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepName eq null or pageFlowScope.pStepName eq '' ? '' : pageFlowScope.pStepName}");
        String customaryName =
            (String)PerformanceUIUtil.evaluateEL("#{bindings.CustomaryName.inputValue}");
        String documentStatus =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStatusCode}");
        String taskCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        Boolean pShowEmpFeedbackSection =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowEmpFeedbackSection and !(pageFlowScope.pWkrFFCommentsAllowed=='N')}");
        String pRoleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String invokeFromHR =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInvokeFromHR}");

        // Manager opened from HR outside final feedback: use the worker's final feedback step name
        if ("TRUE".equals(invokeFromHR) &&
            "MANAGER".equals(pRoleTypeCode) &&
            !"FF".equals(taskCode) &&
            pShowEmpFeedbackSection) {
            // A null result here is caught by the blank-step check below, which then uses the
            // document name alone as the title.
            stepName =
                    getPerformanceDocumentUIAM().getStepNameFromEvaluation("FF",
                                                                           "WORKER");
        }

        //Step Name
        String title = stepName + customaryName;
        // The step name is dropped when it is blank, when it is the literal text "null", or once
        // the document status is COMP. Otherwise it becomes a prefix, e.g. step "Set Goals" and
        // name "Annual Review" give "Set Goals: Annual Review".
        if (stepName == null || stepName.trim().equals("") ||
            stepName.trim().equals("null") ||
            "COMP".equals(documentStatus)) {
            title = customaryName;
        } else {
            stepName = stepName + ": ";
            title = stepName + customaryName;
        }

        // Worker reviewing a document the manager shared while still in progress
        Boolean shareAndRetain =
            (Boolean)PerformanceUIUtil.evaluateEL("#{(pageFlowScope.pRoleTypeCode eq 'WORKER' and pageFlowScope.pTaskCode eq 'SHRPDOC' and (pageFlowScope.pDocStatus ne 'CANCELLED' and pageFlowScope.pDocStatus ne 'COMP') and (pageFlowScope.pCurrentStepStatusWkr eq 'READY' or pageFlowScope.pCurrentStepStatusWkr eq 'INPROG') and (pageFlowScope.pCurrentStepStatusMgr eq 'INPROG')) ? true : false}");
        // This replaces any title built above, including one with a step-name prefix.
        if (shareAndRetain) {
            title =
                    getTransText("Header.ReviewPerformanceDocument",
                                 "GenBundle");

        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getPageTitle", AppsLogger.FINER);
        }
        return title;
    }

    public void setAutoSavePanelGp(RichPanelGroupLayout autoSavePanelGp) {
        this.autoSavePanelGp = autoSavePanelGp;
    }

    public RichPanelGroupLayout getAutoSavePanelGp() {
        return autoSavePanelGp;
    }
}
