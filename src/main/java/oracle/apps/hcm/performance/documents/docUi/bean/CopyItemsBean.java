/*
 * Backs a page for copying goals or competencies from a past evaluation into the current one.
 * initCopyItemsFlow runs first: it normalizes pEvaluationId, moves participant ids from pParamsMap
 * into page flow scope and prepares the application module. handleCopyGoalsAndCompetency then
 * reads those values and the chosen past evaluation, copies according to the section type, and
 * commits only when at least one item was copied. The two value change listeners refresh
 * copyItemsPanelGroup, and the REST LOV getters build header and data templates from
 * personClientLov's filter attributes through two static maps keyed by the same attribute names.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichInputSearch;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmRestLovUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * CopyItemBean is to handle copy of goals/competencies.
 */
public class CopyItemsBean extends BaseEvaluationBean {

    private RichPanelGroupLayout copyItemsPanelGroup; // area refreshed when worker or review period changes
    private String suggestionHeader;  //suggestion header and content and stamp is for rest lov
    private String contentHeader;
    private String contentStamp;
    /**
     * Search component bound from the page; its filter attributes set the column order in
     * getContentHeader and getContentStamp, so it must be bound before either getter runs or they
     * fail on a null reference.
     */
    private RichInputSearch personClientLov;


    public CopyItemsBean() {
        super();
    }

    /**
     * InitCopyItemsFlow called for setting up Copy Items page bindings.
     * @return
     */
    public String initCopyItemsFlow() {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {

            AppsLogger.write(this, "Entering initEvaluationFlow", AppsLogger.FINER);
        }

        Object pEvaluationId =
            PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");

        Long evaluationId = null;

        // The id can arrive as a String, for example "123", which becomes 123L and is written back
        // so later readers that cast pEvaluationId to Long, as handleCopyGoalsAndCompetency does,
        // get a Long; any other non-null type fails the cast below.
        if (pEvaluationId instanceof String ) {
            evaluationId = new Long(pEvaluationId.toString());
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evaluationId);
        } else {
            evaluationId = (Long) pEvaluationId;

        }

        String roleTypeCode =
            (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");

        // before going into section details, save ids in page flow scope that are needed down the way
        Map params =
            (Map) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
        // Reads params without a null check, so pParamsMap must already be set in page flow scope
        // by the caller of this flow.
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerEvalPcpnId}",
                                params.get("pWorkerEvalPcpnId"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pMgrEvalPcpnId}",
                                params.get("pMgrEvalPcpnId"));

        PerformanceUIUtil.setEL("#{pageFlowScope.pEvalParticipantId}",
                                params.get("pEvalParticipantId"));

        PerformanceDocumentUIAMImpl perfDocUIAM = getPerfDocAM();

        Boolean pReadOnly = false;

        if (!pReadOnly) {

            // Initializes the application module's copy state for this evaluation and role before
            // the worker name is read from it.
            perfDocUIAM.initCopyCompetency(evaluationId, roleTypeCode);
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerDisplayName}", perfDocUIAM.getWorkerName());

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {

            AppsLogger.write(this, "Leaving initEvaluationFlow", AppsLogger.FINER);
        }
        // Outcome consumed by the task flow to move on to the copy page.
        return "continue";
    }

    /**
     * Gets the performance document UI application module.
     * @return performanceDocumentUIAmImpl
     */
    public PerformanceDocumentUIAMImpl getPerfDocAM() {
        PerformanceDocumentUIAMImpl perfDocUIAM;

        // Looks the module up by data control name in the current binding container, so the page
        // definition must expose PerformanceDocumentUIAMDataControl.
        perfDocUIAM =
                (PerformanceDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
        return perfDocUIAM;
    }

    /**
     * Rolls back pending changes and cancels the copy.
     * 
     * @param actionEvent
     * @return
     */
    public String cancelCopyItems(ActionEvent actionEvent) {
        
        // Discards every pending change in the data control, including anything initCopyItemsFlow
        // prepared, before returning the cancel outcome.
        PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
        return "cancel";
        
    }

    public void validateCopyItems(ActionEvent actionEvent) {
        // Only clears any section weight error left in page flow scope; no other validation
        // happens here.
        PerformanceUIUtil.getPageFlowScope().put("sectionWeightErrorMessage",
                                                 null);
    }

    public void handleCopyGoalsAndCompetency(ActionEvent ae) {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCopyGoalsAndCompetency",
                             AppsLogger.FINER);
        }

        Map pageFlowScope =
            RequestContext.getCurrentInstance().getPageFlowScope();

        Long pastEvaluationId = new Long("0");
        // Cast to Long, which holds because initCopyItemsFlow writes a Long back when the id came
        // in as a String.
        Long evaluationId = (Long) pageFlowScope.get("pEvaluationId");
        String taskCode = (String) pageFlowScope.get("pTaskCode");
        String roleTypeCode =
            (String) pageFlowScope.get("pRoleTypeCode");
        String sectionTypeCode = (String) pageFlowScope.get("pSectionTypeCode");

        // Manager role reads the past evaluation from PastMgrEvaluationId, every other role from
        // PastEvaluationId; either can yield null, replacing the initial 0.
        if ("MANAGER".equals(roleTypeCode)) {
            pastEvaluationId =
                    (Long) PerformanceUIUtil.evaluateEL("#{bindings.PastMgrEvaluationId.inputValue}");
        } else {

            pastEvaluationId =
                    (Long) PerformanceUIUtil.evaluateEL("#{bindings.PastEvaluationId.inputValue}");
        }
        
        Boolean commit = false;

        // MGREVAL and WSEVAL proceed even with a null past evaluation, CONFCRIT needs a non-null
        // one, and any other task code skips copying and commit and goes straight to navigation.
        if ("MGREVAL".equals(taskCode) || "WSEVAL".equals(taskCode) ||
            ("CONFCRIT".equalsIgnoreCase(taskCode) && pastEvaluationId != null)) {
            PerformanceDocumentUIAMImpl perfDocUIAM =
                (PerformanceDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();

            // Only the GOAL section sets pCopyGoals to true; every other branch sets it to false.
            if ("GOAL".equalsIgnoreCase(sectionTypeCode)) {

                PerformanceUIUtil.setEL("#{pageFlowScope.pCopyGoals}",
                                        true);
                Long copiedGoals = 0l;

                copiedGoals =
                        perfDocUIAM.copyPastGoals(evaluationId, pastEvaluationId,
                                                  taskCode, roleTypeCode,
                                                  roleTypeCode, sectionTypeCode);
                // A null count from the module is treated as zero copied goals.
                copiedGoals =
                        copiedGoals != null ? copiedGoals : 0l;
                // Only a positive count marks the copy for commit and records how many goals were
                // copied.
                if (copiedGoals > 0l) {
                    commit = true;
                    pageFlowScope.put("pGoalsCopied", copiedGoals);
                }

            } else if ("REG".equalsIgnoreCase(sectionTypeCode)) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pCopyGoals}",
                                        false);
                Map<Long, Long> result = new HashMap<Long, Long>();

                // The returned map holds a copied count per section id; counts are summed with
                // nulls taken as zero, so {10: 2, 11: null, 12: 3} gives 5.
                result =
                        perfDocUIAM.copyPastCompetencies(evaluationId, pastEvaluationId,
                                                         taskCode,
                                                         roleTypeCode);

                int compCount = 0;

                for (Long sectionId : result.keySet()) {
                    int compSecCount = 0;
                    compSecCount =
                            result.get(sectionId) != null ? result.get(sectionId).intValue() : 0;
                    compCount = compCount + compSecCount;
                }
                if (compCount > 0) {
                    commit = true;
                    pageFlowScope.put("pCompCopied", compCount);
                }

            } else if ("ORA_DEVGOAL".equalsIgnoreCase(sectionTypeCode)) {
                // Same copy and count path as GOAL, except pCopyGoals stays false.
                PerformanceUIUtil.setEL("#{pageFlowScope.pCopyGoals}",
                                        false);
                Long copiedGoals = 0l;

                copiedGoals =
                        perfDocUIAM.copyPastGoals(evaluationId, pastEvaluationId,
                                                  taskCode, roleTypeCode,
                                                  roleTypeCode, sectionTypeCode);

                copiedGoals =
                        copiedGoals != null ? copiedGoals : 0l;
                if (copiedGoals > 0l) {
                    commit = true;
                    pageFlowScope.put("pGoalsCopied", copiedGoals);
                }

            } else {
                // Unrecognized section types copy nothing, so commit stays false and nothing is
                // saved.
                PerformanceUIUtil.setEL("#{pageFlowScope.pCopyGoals}",
                                        false);
            }

            if (commit) {
                //get the current status for worker and mgr
                Map paramsMap =
                    (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
                String wkrStatus =
                    (String)paramsMap.get("pCurrentStepStatusWkr");
                String mgrStatus =
                    (String)paramsMap.get("pCurrentStepStatusMgr");

                // && binds tighter than ||, so this saves when the task is MGREVAL and the manager
                // step is not INPROG, or WSEVAL and the worker step is not INPROG; a null status
                // counts as not INPROG, e.g. WSEVAL with worker status null saves.
                if ("MGREVAL".equals(taskCode) && !"INPROG".equals(mgrStatus) ||
                    "WSEVAL".equals(taskCode) && !"INPROG".equals(wkrStatus)) {
                    perfDocUIAM.saveEvaluation(evaluationId, taskCode);
                }
                // Case-sensitive match, so for MGREVAL and WSEVAL the ratings calculation flag for
                // the role is set to false before commit.
                if (!"CONFCRIT".equals(taskCode)) {                        
                    //Update the ratings calc required if task is not conf criteria
                    perfDocUIAM.setRatingsCalcReq(roleTypeCode, false);
                }

                // Runs last so the copied rows, any saved evaluation and the flag change are
                // committed together.
                PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
            }
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCopyGoalsAndCompetency",
                             AppsLogger.FINER);
        }
        //perform the navigation
        TalentUIUtil.navigate(ae, "save");
    }

    /**
     * Value change listener for worker list drop down, whenever value in list is changed, refresh
     * the panel group that holds reviewPeriodList, so that list is reloaded for new worker
     * @param valueChangeEvent
     */
    public void workerNameChangeListener(ValueChangeEvent valueChangeEvent) {
        // Pushes the new worker into the model before the refresh so the reloaded review period
        // list is built for that worker.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        PerformanceUIUtil.refreshRegion(getCopyItemsPanelGroup());
    }


    /**
     * Value change listener for review period drop down, whenever value in list is changed, refresh
     * the panel group that holds Past Goals, so the prior performance ratings are get updated for the selected review period
     *
     * @param valueChangeEvent
     */
    public void reviewPeriodChangeListener(ValueChangeEvent valueChangeEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {

            AppsLogger.write(this, "Entering reviewPeriodChangeListener", AppsLogger.FINER);

        }

        // Applies the new review period to the model first, otherwise the refreshed panel would
        // still show items for the previous period.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        PerformanceUIUtil.refreshRegion(getCopyItemsPanelGroup());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {

            AppsLogger.write(this, "Leaving reviewPeriodChangeListener", AppsLogger.FINER);

        }
    }

    public void setCopyItemsPanelGroup(RichPanelGroupLayout copyItemsPanelGroup) {
        this.copyItemsPanelGroup = copyItemsPanelGroup;
    }

    public RichPanelGroupLayout getCopyItemsPanelGroup() {
        return copyItemsPanelGroup;
    }
    //rest lov bean info starts
    public void setSuggestionHeader(String suggestionHeader) {
        this.suggestionHeader = suggestionHeader;
    }
    
    public String getSuggestionHeader() {
        return HcmRestLovUtil.getRestRecentItemsTemplate();
    }

    public void setContentHeader(String contentHeader) {
        this.contentHeader = contentHeader;
    }

    /**
     * Builds one column label per LOV filter attribute, in the LOV's order, and passes the list to
     * HcmRestLovUtil; an attribute missing from getFilterBundleMap adds a null label.
     */
    public String getContentHeader() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getContentHeader", AppsLogger.FINER);
        }        
        ArrayList<String> headerList = new ArrayList<String>();
        Map attrMap = getFilterBundleMap();
        for(String attrName :getPersonClientLov().getFilterAttributes()) {
            headerList.add((String)attrMap.get(attrName));
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getContentHeader", AppsLogger.FINER);
        }        
        return HcmRestLovUtil.getRestHeaderTemplate(headerList);
    }

    /**
     * 
     * @return Map of filter attribute name against its resource bundle label. 
     */
    public static Map getFilterBundleMap() {        
        // Labels are resolved from resource bundles through EL on every call; keys must match the
        // LOV's filter attribute names and the keys of getFilterAttributesMap.
        Map<String,Object> personClientLovFilterAttr = new HashMap<String,Object>();
        personClientLovFilterAttr.put("DisplayName",PerformanceUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.employment.resource.HcmEmploymentTopAttrBundle']['ColAttr.Name.PersonBaseVO.DisplayName']}").toString());
        personClientLovFilterAttr.put("EmailAddress",PerformanceUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.people.resource.HcmPeopleTopAttrBundle']['ColAttr.WorkEMail.WorkerWorkEMail.WorkerPVO.WorkEmailAddress']}").toString());
        personClientLovFilterAttr.put("AssignmentName",PerformanceUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.employment.resource.HcmEmploymentTopAttrBundle']['ColAttr.Assignment.AssignmentName.AssignmentVO.AssignmentName']}").toString());
        
        return personClientLovFilterAttr;    
    }
    
    /**
     * 
     * @return Map of filter attribute name against its data template placeholder. 
     */
    public static Map getFilterAttributesMap() {        
        Map<String,Object> personClientLovFilterAttr = new HashMap<String,Object>();
        // Placeholders use double braces; EmailAddress maps to the WorkEmailAddress field rather
        // than a field of its own name.
        personClientLovFilterAttr.put("DisplayName","{{DisplayName}}");
        personClientLovFilterAttr.put("EmailAddress","{{WorkEmailAddress}}");
        personClientLovFilterAttr.put("AssignmentName","{{AssignmentName}}");
        
        return personClientLovFilterAttr;    
    }
    

    public void setContentStamp(String contentStamp) {
        this.contentStamp = contentStamp;
    }

    public String getContentStamp() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getContentStamp", AppsLogger.FINER);
        }        
        // Keyed by label with the placeholder as value, e.g. DisplayName gives its bundle label
        // mapped to {{DisplayName}}; two attributes sharing a label would collapse into one entry.
        LinkedHashMap dataMap = new LinkedHashMap();      
        Map bundleMap = getFilterBundleMap();
        Map attrMap = getFilterAttributesMap();
        
        //Keep the order of the lov filter attributes for the columns
        for(String attrName : getPersonClientLov().getFilterAttributes()) {
            dataMap.put(bundleMap.get(attrName),attrMap.get(attrName));
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getContentStamp", AppsLogger.FINER);
        }        
        // The ordered label-to-placeholder map becomes the row template for the REST LOV.
        return HcmRestLovUtil.getRestDataTemplate(dataMap);
    }

    public void setPersonClientLov(RichInputSearch personClientLov) {
        this.personClientLov = personClientLov;
    }

    public RichInputSearch getPersonClientLov() {
        return personClientLov;
    }


}
