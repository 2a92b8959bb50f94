package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.controller.binding.TaskFlowBindingAttributes;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;

public class DocumentItemsBean extends PerformanceDocumentBean {
    private List<TaskFlowBindingAttributes> taskFlowBindings = new ArrayList<TaskFlowBindingAttributes>();
    private Set<Long> activeTFs = null;
    private Map parameterMaps = new HashMap();
    private Map configMap = new HashMap();
    private Boolean showNotRatedFlag;
    private Boolean readOnlyNotRatedFlag;
    private String notRatedFlagText;

    /**
     * Builds one parameter map per EvalItemVO row, keyed "map_" + EvalItemId, and stores all of
     * them with the id list in pageFlowScope. The shared values are copied into each map first,
     * then the per-item values override them.
     */
    public void buildTaskFlowBindings() {
        Map parameterMap = new HashMap();
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        ArrayList<Long> pEvalItemIdList = new ArrayList<Long>();
        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
        // The list is put into scope empty and filled inside the loop. Once it is in scope it is
        // non-null, and that is what stops getTaskFlowBindings from rebuilding.
        pageFlowScope.put("pEvalItemIdList", pEvalItemIdList);
        parameterMap.put("pShowMgrRatingsAndComments", pageFlowScope.get("showMgrRatingsAndComments"));
        parameterMap.put("pSectionTypeCode", pageFlowScope.get("pSectionTypeCode"));
        parameterMap.put("pShowMgrCompetencyRatings", pageFlowScope.get("showMgrCompetencyRatings"));
        parameterMap.put("pShowMgrCompetencyComments", pageFlowScope.get("showMgrCompetencyComments"));
        parameterMap.put("pShowMgrGoalRatings", pageFlowScope.get("showMgrGoalRatings"));
        parameterMap.put("pShowMgrGoalComments", pageFlowScope.get("showMgrGoalComments"));
        parameterMap.put("pShowEmpRatingsAndComments", pageFlowScope.get("showEmpRatingsAndComments"));
        parameterMap.put("pRoleTypeCode", pageFlowScope.get("pRoleTypeCode"));
        parameterMap.put("pTaskCode", pageFlowScope.get("taskCode"));
        parameterMap.put("pUseCalcRatingsOnlyFlag", pageFlowScope.get("pUseCalcRatingsOnlyFlag"));
        parameterMap.put("pEvalItemId", pageFlowScope.get("pEvalItemId"));
        parameterMap.put("pFromWhere", "Item");
        parameterMap.put("pSectionRating", false);
        parameterMap.put("pShowPcpntAvePerfRating", pageFlowScope.get("pCShowPcpntAvePerfRating"));
        parameterMap.put("pShowPcpnAveProfRating", pageFlowScope.get("pCShowPcpnAveProfRating"));
        parameterMap.put("pCalculationRatingsFlag",
                         perfDocAM.getEvaluationVO().getCurrentRow().getAttribute("CalculationRatingsFlag"));
        parameterMap.put("pMatrixParticipantFlag", pageFlowScope.get("pMatrixParticipantFlag"));
        parameterMap.put("pShowWkrCalcRatingFlag", pageFlowScope.get("pShowWkrCalcRatingFlag"));
        parameterMap.put("pShowMgrCalcRatingFlag", pageFlowScope.get("pShowMgrCalcRatingFlag"));
        parameterMap.put("pShowPcpnCalcRatingFlag", pageFlowScope.get("pShowPcpnCalcRatingFlag"));
        parameterMap.put("pShowMmCalcRatingFlag", pageFlowScope.get("pShowMmCalcRatingFlag"));
        parameterMap.put("pShowParticipantFeedbackFlag", pageFlowScope.get("pHasParticipantFeedbackItems"));
        parameterMap.put("pShowInterimFeedback", pageFlowScope.get("pShowInterimFeedback"));
        parameterMap.put("pWorkerPersonId", pageFlowScope.get("pWorkerId"));
        parameterMap.put("pCurrentStepStatusMgr", pageFlowScope.get("pCurrentStepStatusMgr"));
        parameterMap.put("pCurrentStepStatusWkr", pageFlowScope.get("pCurrentStepStatusWkr"));
        parameterMap.put("pReadOnly", pageFlowScope.get("pReadOnly"));
        parameterMap.put("pFeedbackRendered", pageFlowScope.get("pShowFeedbackItemRender"));
        // The key is copied only when present, so an absent flag stays absent in the child flow
        // rather than arriving as an explicit null.
        if (pageFlowScope.containsKey("pWrkSeeMgrPcpnFlag")) {
            parameterMap.put("pWrkSeeMgrPcpnFlag", pageFlowScope.get("pWrkSeeMgrPcpnFlag"));
        }

        String mgrEvalStepStatus =
            perfDocAM.getEvalStepStatusByRoleType((Long)pageFlowScope.get("pEvaluationId"), "MANAGER", "MGREVAL");
        // A secondary iterator is used so that walking the rows leaves the view object's current
        // row where it was.
        RowSetIterator rsi = perfDocAM.getEvalItemVO().createRowSetIterator("");
        while (rsi.hasNext()) {
            Row row = rsi.next();
            Map pMap = new HashMap();
            pMap.putAll(parameterMap);
            Long evalItemId = (Long)row.getAttribute("EvalItemId");
            pMap.put("pEvalItemId", row.getAttribute("EvalItemId"));
            // This is overwritten on every pass, so once the loop ends it holds the last row's
            // value. Each item's own value travels in its params map.
            pageFlowScope.put("pReferenceItemId", row.getAttribute("ReferenceItemId"));

            Map paramsMap = new HashMap();
            paramsMap.put("pReferenceItemId", row.getAttribute("ReferenceItemId"));
            paramsMap.put("pEvalSectionId", row.getAttribute("EvalSectionId"));
            paramsMap.put("pProfRatingModelId", row.getAttribute("ProfRatingModelId"));
            paramsMap.put("pPerfRatingModelId", row.getAttribute("PerfRatingModelId"));
            paramsMap.put("pDocStatus", pageFlowScope.get("pDocStatus"));
            paramsMap.put("pMgrEvalStepStatus", mgrEvalStepStatus);
            paramsMap.put("pEnableSyncFlag", pageFlowScope.get("pEnableSyncFlag"));
            paramsMap.put("pPerfNumOfRatingLevels", row.getAttribute("PerfNumOfRatingLevels"));
            paramsMap.put("pProfNumOfRatingLevels", row.getAttribute("ProfNumOfRatingLevels"));

            // The participant average region is shown only when some average rating exists
            BigDecimal avgProfStarRating = (BigDecimal)row.getAttribute("PcpnAvgProficiencyStarRating");
            Long avgProfNonStarRating = (Long)row.getAttribute("PcpnAvgProficiencyRatingId");
            BigDecimal avgPerfStarRating = (BigDecimal)row.getAttribute("PcpnAvgPerformanceStarRating");
            Long avgPerfNonStarRating = (Long)row.getAttribute("PcpnAvgPerformanceRatingId");

            // A rating id of zero or below counts the same as a missing one. For example, star
            // ratings both null and both ids 0 give FALSE, while a single proficiency id of 7
            // gives TRUE.
            if (avgProfStarRating == null &&
                (avgProfNonStarRating == null || avgProfNonStarRating <= 0) &&
                avgPerfStarRating == null &&
                (avgPerfNonStarRating == null || avgPerfNonStarRating <= 0)) {
                paramsMap.put("pShowPcpnAverageRegion", Boolean.FALSE);
            } else {
                paramsMap.put("pShowPcpnAverageRegion", Boolean.TRUE);
            }

            paramsMap.put("pPcpnAvgProficiencyStarRating", row.getAttribute("PcpnAvgProficiencyStarRating"));
            paramsMap.put("pPcpnAvgProficiencyRatingId", row.getAttribute("PcpnAvgProficiencyRatingId"));
            paramsMap.put("pPcpnAvgPerformanceStarRating", row.getAttribute("PcpnAvgPerformanceStarRating"));
            paramsMap.put("pPcpnAvgPerformanceRatingId", row.getAttribute("PcpnAvgPerformanceRatingId"));
            paramsMap.put("pPcpnProfStarRatingDesc", row.getAttribute("PcpnProfStarRatingDesc"));
            paramsMap.put("pStarRatingEnabledFlag", row.getAttribute("StarRatingEnabledFlag"));
            paramsMap.put("pProfNumOfRatingLevels", row.getAttribute("ProfNumOfRatingLevels"));
            paramsMap.put("pPcpnPerfStarRatingDesc", row.getAttribute("PcpnPerfStarRatingDesc"));
            paramsMap.put("pNbrPcpnPerformanceFeedback", row.getAttribute("NbrPcpnPerformanceFeedback"));
            paramsMap.put("pNbrPcpnProficiencyFeedback", row.getAttribute("NbrPcpnProficiencyFeedback"));
            paramsMap.put("pPcpnAvgPerfNumericRating", row.getAttribute("PcpnAvgPerfNumericRating"));
            paramsMap.put("pPcpnAvgProfNumericRating", row.getAttribute("PcpnAvgProfNumericRating"));
            paramsMap.put("pPerfNumOfRatingLevels", row.getAttribute("PerfNumOfRatingLevels"));

            Long pcpnAvgPerformanceRatingId = (Long)row.getAttribute("PcpnAvgPerformanceRatingId");
            if (pcpnAvgPerformanceRatingId != null) {
                // Both the performance and proficiency averages share this one detail row set.
                // Each block re-binds the model and level variables and re-executes the query
                // before reading it, so the second block never sees the first block's rows.
                RowSet rs = (RowSet)row.getAttribute("PcpnAvgRatingLevelPVO");
                // A range size of -1 puts every row in range, so getAllRowsInRange returns the
                // whole result and not just the first page.
                rs.setRangeSize(-1);
                rs.ensureVariableManager().setVariableValue("pRatingModelId", row.getAttribute("PerfRatingModelId"));
                rs.ensureVariableManager().setVariableValue("pRatingLevelId", pcpnAvgPerformanceRatingId);
                rs.executeQuery();
                Row[] rows = rs.getAllRowsInRange();
                List<SelectItem> ratingItems = new ArrayList<SelectItem>();
                // Only the rows the query returns are kept, and the loop stops at the first one
                // whose RatingLevelId equals the item's average id, so the list holds zero or one
                // entry. When no row matches, the list is empty and index 0 still points past it.
                for (Row r : rows) {
                    Long ratingLevelId = (Long)r.getAttribute("RatingLevelId");
                    if (ratingLevelId != null && ratingLevelId.equals(pcpnAvgPerformanceRatingId)) {
                        String ratingDescription = (String)r.getAttribute("RatingDescription");
                        ratingItems.add(new SelectItem(pcpnAvgPerformanceRatingId, ratingDescription));
                        break;
                    }
                }
                paramsMap.put("pPcpnAvgPerformanceRatingItems", ratingItems);
                paramsMap.put("pPcpnAvgPerformanceRatingIdIndex", 0);
            }

            Long pcpnAvgProficiencyRatingId = (Long)row.getAttribute("PcpnAvgProficiencyRatingId");
            if (pcpnAvgProficiencyRatingId != null) {
                RowSet rs = (RowSet)row.getAttribute("PcpnAvgRatingLevelPVO");
                rs.setRangeSize(-1);
                rs.ensureVariableManager().setVariableValue("pRatingModelId", row.getAttribute("ProfRatingModelId"));
                rs.ensureVariableManager().setVariableValue("pRatingLevelId", pcpnAvgProficiencyRatingId);
                rs.executeQuery();
                Row[] rows = rs.getAllRowsInRange();
                List<SelectItem> ratingItems = new ArrayList<SelectItem>();
                for (Row r : rows) {
                    Long ratingLevelId = (Long)r.getAttribute("RatingLevelId");
                    if (ratingLevelId != null && ratingLevelId.equals(pcpnAvgProficiencyRatingId)) {
                        String ratingDescription = (String)r.getAttribute("RatingDescription");
                        ratingItems.add(new SelectItem(pcpnAvgProficiencyRatingId, ratingDescription));
                        break;
                    }
                }
                paramsMap.put("pPcpnAvgProficiencyRatingItems", ratingItems);
                paramsMap.put("pPcpnAvgProficiencyRatingIdIndex", 0);
            }

            pMap.put("pParamsMap", paramsMap);
            pEvalItemIdList.add(evalItemId);
            parameterMaps.put("map_" + evalItemId, pMap);
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.taskFlowBindingsMap}", parameterMaps);
        rsi.closeRowSetIterator();
    }

    public List<TaskFlowBindingAttributes> getTaskFlowBindings() {
        List<TaskFlowBindingAttributes> localtaskFlowBindings = new ArrayList<TaskFlowBindingAttributes>();
        List<Long> evalItemIdList = (List<Long>)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalItemIdList}");
        // The id list is built once per page flow and then reused. A second call returns the
        // cached bindings, so rows added to EvalItemVO later are not picked up until the list is
        // cleared from pageFlowScope.
        if (evalItemIdList == null) {
            buildTaskFlowBindings();
            evalItemIdList = (List<Long>)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalItemIdList}");
        }
        Map paramsMap = (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.taskFlowBindingsMap}");
        // The bean field is replaced with the map held in pageFlowScope, because the parameter
        // expressions below resolve against this bean's parameterMaps.
        setParameterMaps(paramsMap);
        for (Long evalItemId : evalItemIdList) {
            String key = "region_" + evalItemId;
            // An item is bound only when configMap already holds its region key. Because
            // getConfigMap seeds a key for every EvalItemVO row, an id that is in the list but no
            // longer in the view object is skipped, not bound.
            if (null ==
                PerformanceUIUtil.evaluateEL("#{backingBeanScope.DocumentItemsBean.configMap['" + key + "']}")) {
                continue;
            }
            TaskFlowBindingAttributes tfBindAttr = new TaskFlowBindingAttributes();
            tfBindAttr.setId(key);
            tfBindAttr.setActivationType("conditional");
            // Activation is conditional, so a region runs only while configMap holds true for its
            // key. That value is recomputed from pageFlowScope.activeTFs every time getConfigMap
            // is evaluated.
            tfBindAttr.setActive("#{backingBeanScope.DocumentItemsBean.configMap['" + key + "']}");
            tfBindAttr.setTaskFlowId(new TaskFlowId("/WEB-INF/oracle/apps/hcm/performance/documents/docUi/flow/ItemDetailFlow.xml",
                                                    "ItemDetailFlow"));
            // This key has to match the "map_" + EvalItemId key written in buildTaskFlowBindings,
            // or the region gets no parameters.
            tfBindAttr.setParametersMap("#{backingBeanScope.DocumentItemsBean.parameterMaps[\"map_" + evalItemId +
                                        "\"]}");
            localtaskFlowBindings.add(tfBindAttr);
        }
        taskFlowBindings = localtaskFlowBindings;
        return taskFlowBindings;
    }

    public void setParameterMaps(Map parameterMaps) {
        this.parameterMaps = parameterMaps;
    }

    public Map getParameterMaps() {
        return parameterMaps;
    }

    public void setConfigMap(Map configMap) {
        this.configMap = configMap;
    }

    /**
     * Every region key is reset to false on each call, and only the ids still held in
     * pageFlowScope.activeTFs are set back to true. An active id with no matching row never adds a
     * key.
     */
    public Map getConfigMap() {
        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();

        RowSetIterator rsi = perfDocAM.getEvalItemVO().createRowSetIterator("");
        while (rsi.hasNext()) {
            Row row = rsi.next();
            Long evalItemId = (Long)row.getAttribute("EvalItemId");
            String key = "region_" + evalItemId;
            configMap.put(key, false);
        }
        rsi.closeRowSetIterator();

        activeTFs = (HashSet<Long>)PerformanceUIUtil.evaluateEL("#{pageFlowScope.activeTFs}");
        if (activeTFs != null) {
            for (Long evalNo : activeTFs) {
                String key = "region_" + evalNo;
                if (configMap.containsKey(key)) {
                    configMap.put(key, true);
                }
            }

        }
        return configMap;
    }

    /**
     * Toggles the detail region of the item in pageFlowScope.pEvalItemId, creating the shared
     * active set the first time. The description flag is set to match whether the region was
     * opened or closed.
     */
    public void showFeedbackListener(ActionEvent actionEvent) {
        activeTFs = (HashSet<Long>)PerformanceUIUtil.evaluateEL("#{pageFlowScope.activeTFs}");
        if (activeTFs == null) {
            activeTFs = new HashSet<Long>();
            PerformanceUIUtil.setEL("#{pageFlowScope.activeTFs}", activeTFs);
        }
        Long pEvalItemId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalItemId}");
        if (activeTFs.contains(pEvalItemId)) {
            activeTFs.remove(pEvalItemId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowProfRtgDescFlag}", false);
        } else {
            activeTFs.add(pEvalItemId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowProfRtgDescFlag}", true);
        }


    }

    public void notRatedFlagValueChangeListener(ValueChangeEvent valueChangeEvent) {
        /*
         * processUpdates pushes the new Not Rated Flag value into the model before it is read.
         */
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        // Anything other than the string "Y", including null, counts as not selected.
        Boolean value = "Y".equals(valueChangeEvent.getNewValue()) ? true : false;
        if (value) {
            // Records the current user as the one who set Not Rated, and clears that value again
            // when the flag is turned off.
            PerformanceUIUtil.setEL("#{evalItems.bindings.NotRatedFlagUpdatedBy.inputValue}",
                                    getPerformanceDocumentUIAM().getCurrentUserPersonId());
        } else {
            PerformanceUIUtil.setEL("#{evalItems.bindings.NotRatedFlagUpdatedBy.inputValue}", null);
        }
        // Re-renders the goals list so it shows the changed flag.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getGoalsListView());
    }

    public void setShowNotRatedFlag(Boolean showNotRatedFlag) {
        this.showNotRatedFlag = showNotRatedFlag;
    }

    /**
     * Each role may edit the flag when its own allow setting is on and the page is not read-only.
     * A flag the other role is allowed to set, or any read-only page, shows the flag only when it
     * is already selected. Any other role sees a selected flag only if either allow setting is on.
     */
    public Boolean getShowNotRatedFlag() {
        String pRoleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        Boolean pReadOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
        Boolean selected = "Y".equals(PerformanceUIUtil.evaluateEL("#{evalItems.bindings.NotRatedFlag.inputValue}")) ?
            true : false;
        HashMap uiSetting = getUiSettings();
        if ("WORKER".equals(pRoleTypeCode)) {
            // The unboxing requires both allow settings and pReadOnly to be non-null, or a
            // NullPointerException is thrown.
            if ((Boolean)uiSetting.get("pWkrAllowNotRatedItemFlag") && !pReadOnly) {
                return true;
            } else if ((Boolean)uiSetting.get("pMgrAllowNotRatedItemFlag") && selected) {
                return true;
            } else if (pReadOnly && selected) {
                return true;
            } else {
                return false;
            }
        } else if ("MANAGER".equals(pRoleTypeCode)) {
            if ((Boolean)uiSetting.get("pMgrAllowNotRatedItemFlag") && !pReadOnly) {
                return true;
            } else if ((Boolean)uiSetting.get("pWkrAllowNotRatedItemFlag") && selected) {
                return true;
            } else if (pReadOnly && selected) {
                return true;
            } else {
                return false;
            }
        } else {
            return ((Boolean)uiSetting.get("pMgrAllowNotRatedItemFlag") == true) ||
                ((Boolean)uiSetting.get("pWkrAllowNotRatedItemFlag") == true) ? selected : false;
        }

    }

    public void setReadOnlyNotRatedFlag(Boolean readOnlyNotRatedFlag) {
        this.readOnlyNotRatedFlag = readOnlyNotRatedFlag;
    }

    public Boolean getReadOnlyNotRatedFlag() {

        String pRoleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        Boolean pReadOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
        HashMap uiSetting = getUiSettings();
        if ("WORKER".equals(pRoleTypeCode)) {
            // The && binds before ||. The flag is read-only when the page is read-only, or when
            // only the other role may set it.
            return !(Boolean)uiSetting.get("pWkrAllowNotRatedItemFlag") &&
                (Boolean)uiSetting.get("pMgrAllowNotRatedItemFlag") || pReadOnly ? true : false;

        } else if ("MANAGER".equals(pRoleTypeCode)) {
            return !(Boolean)uiSetting.get("pMgrAllowNotRatedItemFlag") &&
                (Boolean)uiSetting.get("pWkrAllowNotRatedItemFlag") || pReadOnly ? true : false;

        } else {
            // Any other role gets a read-only flag whenever either allow setting is on. When
            // neither is on, it is not read-only, though getShowNotRatedFlag then hides it.
            return ((Boolean)uiSetting.get("pMgrAllowNotRatedItemFlag") == true) ||
                ((Boolean)uiSetting.get("pWkrAllowNotRatedItemFlag") == true) ? true : false;
        }
    }

    public void setNotRatedFlagText(String notRatedFlagText) {
        this.notRatedFlagText = notRatedFlagText;
    }
}
