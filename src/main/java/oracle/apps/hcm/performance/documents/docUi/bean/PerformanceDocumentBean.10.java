package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.HashMap;
import java.util.Map;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

/**
 * Backing bean for the participant parts of a performance document section. Visibility and
 * read-only states are recomputed on each getter call from the section UI settings and the page
 * flow scope. Labels are always looked up from the resource bundle.
 */
public class PerformanceDocumentBean extends BaseEvaluationBean {
    private String empSectionCommentsLabel;
    private String mgrSectionCommentsLabel;
    private Boolean showPcpnSectionRating;
    private Boolean pcpnSectionStarRatingReadOnly;
    private Boolean showPcpnSectionCalculatedRating;
    private Boolean showPcpnSectionComments;
    private Boolean showPcpnSectionCommentsReadOnly;
    private Boolean showPcpnPerfSectionRegion;
    private String pcpnSectionRatingLabel;
    private String pcpnCalculatedSectionRatingLabel;
    private String pcpnSectionCommentsLabel;
    private String sectionCommentsHintLabel;
    /**
     * All label getters resolve their text through this bundle name. Being protected and
     * non-final, a subclass can point every label at another bundle.
     */
    protected String perfResourceTopGenBundle = "oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle";

    // setter and getter for empSectionCommentsLabel
    public void setEmpSectionCommentsLabel(String empSectionCommentsLabel) {
        this.empSectionCommentsLabel = empSectionCommentsLabel;
    }

    public String getEmpSectionCommentsLabel() {
        // The label comes from the bundle on each call and does not depend on the value passed to
        // the setter.
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                            "OLabel.EmployeeComment", null);
    }

    // setter and getter for mgrSectionCommentsLabel
    public void setMgrSectionCommentsLabel(String mgrSectionCommentsLabel) {
        this.mgrSectionCommentsLabel = mgrSectionCommentsLabel;
    }

    public String getMgrSectionCommentsLabel() {
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                            "OLabel.ManagerComments", null);

    }

    // setter and getter for hintLabel
    public void setSectionCommentsHintLabel(String sectionCommentsHintLabel) {
        this.sectionCommentsHintLabel = sectionCommentsHintLabel;
    }

    public String getSectionCommentsHintLabel() {
        HashMap uiSetting = getSectionUiSettings();
        // The hint is returned as stored. A missing key yields null, and a non-String value would
        // fail the cast.
        return (String)uiSetting.get("pCCommentsHint");
    }

    // setter and getter for pcpnSectionRating
    public void setShowPcpnSectionRating(Boolean showPcpnSectionRating) {
        this.showPcpnSectionRating = showPcpnSectionRating;
    }

    public Boolean getShowPcpnSectionRating() {
        // Entry and exit logging is guarded by the FINER check, so nothing is written at coarser
        // log levels.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering getShowPcpnSectionRating",
                             AppsLogger.FINER);
        }
        HashMap uiSetting = getSectionUiSettings();
        Boolean pCShowPcpnPerfRating =
            (Boolean)uiSetting.get("pCShowPcpnPerfRating");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving getShowPcpnSectionRating",
                             AppsLogger.FINER);
        }
        // Every flag read from the section UI settings treats a missing key (null) the same as
        // false, so a settings map without the key hides the rating.
        return pCShowPcpnPerfRating != null && pCShowPcpnPerfRating;
    }

    private Map getProcessedPageFlowScopeMap() {
        //process page Flow Scope Values
        Map pfs = new HashMap();
        //get the pagFlowScope Variables Map from adfFaces
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        pfs = adfFacesContext.getPageFlowScope();

        //copy the values from pParamsMap into the PfScope for further access
        Map itemsMap = (Map)pfs.get("pParamsMap");
        // This copies the entries into the live page flow scope, not into a copy. Keys from
        // pParamsMap replace existing keys of the same name for the rest of the flow. pParamsMap
        // must be present, because putAll on a null map throws.
        pfs.putAll(itemsMap);
        return pfs;
    }

    // setter and getter for pcpnSectionCalculatedRating
    public void setShowPcpnSectionCalculatedRating(Boolean showPcpnSectionCalculatedRating) {
        this.showPcpnSectionCalculatedRating =
                showPcpnSectionCalculatedRating;
    }

    public Boolean getShowPcpnSectionCalculatedRating() {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering getShowPcpnSectionCalculatedRating",
                             AppsLogger.FINER);
        }
        HashMap uiSetting = getSectionUiSettings();
        //The participant calculated rating is shown only when the performance
        //calculated rating flag and the matching calculated rating flag are both set
        Boolean pCShowMgrPerfCalcRating =
            (Boolean)uiSetting.get("pCShowPcpnPerfCalcRating");
        Boolean pCShowMgrCalcRating =
            (Boolean)uiSetting.get("pCShowPcpnCalcRating");

        Boolean pCShowPcpnPerfRating =
            (Boolean)uiSetting.get("pCShowPcpnPerfRating");
        Boolean pCShowMmCalcRating =
            (Boolean)uiSetting.get("pCShowMatrixMgrCalcRating");

        //Get the flag for Matrix Participant - if set to Y then the participant is a Matrix participant
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        Map pfs = adfFacesContext.getPageFlowScope();
        // Only the exact string "Y" marks a matrix participant. Null, "y" or any other value takes
        // the non-matrix branch.
        String matrixPcpnFlag = (String)pfs.get("pMatrixParticipantFlag");

        //Matrix Participant check
        if ("Y".equals(matrixPcpnFlag)) {

            // Both branches require pCShowPcpnPerfCalcRating. The matrix branch then needs
            // pCShowMatrixMgrCalcRating, and the other branch needs pCShowPcpnCalcRating. A
            // missing key is read as false.
            if (pCShowMgrPerfCalcRating != null &&
                pCShowMgrPerfCalcRating && pCShowMmCalcRating != null &&
                pCShowMmCalcRating) {

                if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this,
                                     "Leaving getShowPcpnSectionCalculatedRating",
                                     AppsLogger.FINER);
                }
                return true;
            } else {
                if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this,
                                     "Leaving getShowPcpnSectionCalculatedRating",
                                     AppsLogger.FINER);
                }
                return false;

            }
        }
        //Non-Matrix Participant Check
        else {

            if (pCShowMgrPerfCalcRating != null &&
                pCShowMgrPerfCalcRating && pCShowMgrCalcRating != null &&
                pCShowMgrCalcRating) {

                if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this,
                                     "Leaving getShowPcpnSectionCalculatedRating",
                                     AppsLogger.FINER);
                }
                return true;
            } else {
                if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this,
                                     "Leaving getShowPcpnSectionCalculatedRating",
                                     AppsLogger.FINER);
                }
                return false;

            }
        }


    }
    // setter and getter for pcpnSectionComments

    public void setShowPcpnSectionComments(Boolean showPcpnSectionComments) {
        this.showPcpnSectionComments = showPcpnSectionComments;
    }

    public Boolean getShowPcpnSectionComments() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering getShowPcpnSectionComments",
                             AppsLogger.FINER);
        }
        HashMap uiSetting = getSectionUiSettings();
        Boolean pCShowPcpnCmt = (Boolean)uiSetting.get("pCShowPcpnCmt");
        //Show the comments only when the show participant comments flag is set
        if (pCShowPcpnCmt != null && pCShowPcpnCmt) {

            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this,
                                 "Leaving getShowPcpnSectionComments",
                                 AppsLogger.FINER);
            }
            return true;
        } else {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this,
                                 "Leaving getShowPcpnSectionComments",
                                 AppsLogger.FINER);
            }
            return false;
        }
    }

    public void setShowPcpnSectionCommentsReadOnly(Boolean showPcpnSectionCommentsReadOnly) {
        this.showPcpnSectionCommentsReadOnly =
                showPcpnSectionCommentsReadOnly;
    }

    public Boolean getShowPcpnSectionCommentsReadOnly() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering getShowPcpnSectionCommentsReadOnly",
                             AppsLogger.FINER);
        }
        HashMap uiSetting = getSectionUiSettings();
        Boolean pCReadOnlyPcpnCmt =
            (Boolean)uiSetting.get("pCReadOnlyPcpnCmt");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving getShowPcpnSectionCommentsReadOnly",
                             AppsLogger.FINER);
        }
        // A missing pCReadOnlyPcpnCmt leaves the comments editable.
        return pCReadOnlyPcpnCmt != null && pCReadOnlyPcpnCmt;
    }

    public void setPcpnSectionRatingLabel(String pcpnSectionRatingLabel) {
        this.pcpnSectionRatingLabel = pcpnSectionRatingLabel;
    }

    public String getPcpnSectionRatingLabel() {
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                            "OLabel.ParticipantRating", null);
    }


    public void setPcpnCalculatedSectionRatingLabel(String pcpnCalculatedSectionRatingLabel) {
        this.pcpnCalculatedSectionRatingLabel =
                pcpnCalculatedSectionRatingLabel;
    }

    public String getPcpnCalculatedSectionRatingLabel() {
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                            "OLabel.ParticipantCalculatedRating.ParticipantCalculatedPerforman",
                                            null);
    }

    public void setPcpnSectionCommentsLabel(String pcpnSectionCommentsLabel) {
        this.pcpnSectionCommentsLabel = pcpnSectionCommentsLabel;
    }

    public String getPcpnSectionCommentsLabel() {
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                            "OLabel.ParticipantsComment", null);
    }

    public void setShowPcpnPerfSectionRegion(Boolean showPcpnPerfSectionRegion) {
        this.showPcpnPerfSectionRegion = showPcpnPerfSectionRegion;
    }

    public Boolean getShowPcpnPerfSectionRegion() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering getShowPcpnPerfSectionRegion",
                             AppsLogger.FINER);
        }
        HashMap uiSetting = getSectionUiSettings();
        Boolean pCShowPerformanceData =
            (Boolean)uiSetting.get("pCShowPerformanceData");
        Boolean pCShowPcpnPerfRating =
            (Boolean)uiSetting.get("pCShowPcpnPerfRating");
        Boolean pCShowPcpnCmt = (Boolean)uiSetting.get("pCShowPcpnCmt");

        // The region needs performance data to be shown and at least one of the participant rating
        // or participant comments. If performance data is false, the region is hidden even when
        // both of the others are set.
        if (pCShowPerformanceData != null && pCShowPerformanceData &&
            ((pCShowPcpnPerfRating != null && pCShowPcpnPerfRating) ||
             (pCShowPcpnCmt != null && pCShowPcpnCmt))) {

            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this,
                                 "Leaving getShowPcpnPerfSectionRegion",
                                 AppsLogger.FINER);
            }
            return true;
        } else {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this,
                                 "Leaving getShowPcpnPerfSectionRegion",
                                 AppsLogger.FINER);
            }
            return false;

        }


    }

    public void setPcpnSectionStarRatingReadOnly(Boolean pcpnSectionStarRatingReadOnly) {
        this.pcpnSectionStarRatingReadOnly = pcpnSectionStarRatingReadOnly;
    }

    public Boolean getPcpnSectionStarRatingReadOnly() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering getPcpnSectionStarRatingReadOnly",
                             AppsLogger.FINER);
        }
        //The star rating is read only when the participant rating is read only
        //or when only calculated ratings are used
        HashMap uiSetting = getSectionUiSettings();
        Boolean pCReadOnlyPcpnPerfRating =
            (Boolean)uiSetting.get("pCReadOnlyPcpnPerfRating");
        Boolean pCUseCalcRatingsOnly =
            (Boolean)uiSetting.get("pCUseCalcRatingsOnly");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving getPcpnSectionStarRatingReadOnly",
                             AppsLogger.FINER);
        }
        // Either flag alone makes the star rating read only. Using calculated ratings only locks
        // manual entry even when the participant rating is not marked read only.
        return (pCReadOnlyPcpnPerfRating != null &&
                pCReadOnlyPcpnPerfRating) ||  (pCUseCalcRatingsOnly != null &&
                pCUseCalcRatingsOnly);
    }

    private void initOverallSummarySection(HashMap pOSMap) {
        // pOSMap must hold pEvalSectionId as a Long, otherwise the cast throws. The rating for the
        // section is set up before the remaining overall summary parameters.
        Long evalSectionId = (Long)pOSMap.get("pEvalSectionId");
        //init other items belonging to the overallSummary section
        showPcpnRating(evalSectionId);
        initOverallSummaryParameters(pOSMap);
    }

    /*
     * This method will call the application module to do the workflow calls
     */
    public String initParticipantEvaluateWorkerFlow(){

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering initParticipantEvaluateWorkerFlow",
                             AppsLogger.FINER);
        }

        // The method returns only "exit" or "continue", so callers branch on these exact strings.
        String returnVal = "exit";
        HashMap inputMap = new HashMap();

        // The input map is built from pageFlowScope before the call because the success path may
        // overwrite pRoleTypeCode. The value sent must be captured first so it can be copied into
        // pPersonRoleTypeCode afterwards.
        inputMap.put("pEvaluationId",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        inputMap.put("pEvalParticipantId",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        inputMap.put("pParticipantPersonId",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
        inputMap.put("pFromTask",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromTask}"));
        inputMap.put("pPersonRoleTypeCode",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));

        //Call AM Method
        HashMap returnMap = new HashMap();
        // The workflow checks are delegated to the application module, and its result decides
        // whether the flow continues.
        returnMap =
                getPerformanceDocumentUIAM().initParticipantEvaluateWorkerFlow(inputMap);

        //Parse the return and Update the relevant PageScopeValues for Non View/ READ ONLY/ feedback started scenario
        if (returnMap == null) {

            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this,
                                 "Leaving initParticipantEvaluateWorkerFlow",
                                 AppsLogger.FINER);
            }
            return returnVal;
        } else if (!returnMap.isEmpty() &&
            "invalid".equals(returnMap.get("status"))) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this,
                                 "Leaving initParticipantEvaluateWorkerFlow",
                                 AppsLogger.FINER);
            }
            return returnVal;
        } else {
            returnVal = "continue";
            // The scope values are only updated when the returned map has entries. With an empty
            // map, pReadOnly, pFdbackStarted, pPersonId and pRoleTypeCode keep their current
            // values.
            if (!returnMap.isEmpty()) {

                PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}",
                                        returnMap.get("pReadOnly"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pFdbackStarted}",
                                        returnMap.get("pFdbackStarted"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pPersonId}",
                                        returnMap.get("pPersonId"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",
                                        returnMap.get("pRoleTypeCode"));
            }
            // This write happens on every "continue" path, even when the returned map is empty,
            // and it keeps the role code that was sent in, even if pRoleTypeCode was just replaced
            // from the returned map. For example, if a role code of A was sent and B came back,
            // pRoleTypeCode becomes B and pPersonRoleTypeCode stays A.
            PerformanceUIUtil.setEL("#{pageFlowScope.pPersonRoleTypeCode}",
                                          inputMap.get("pPersonRoleTypeCode"));
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving initParticipantEvaluateWorkerFlow",
                             AppsLogger.FINER);
        }

        return returnVal;
    }

}
