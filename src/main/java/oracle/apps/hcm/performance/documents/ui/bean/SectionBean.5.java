package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.HashMap;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Row;

/**
 * Backing bean for an evaluation section. It handles adding goals, competency navigation, the
 * signature checkbox and goal editing. Every handler passes state to task flows and events only
 * through pageFlowScope, requestScope and bindings.
 */
public class SectionBean extends BaseEvaluationBean {
    
    //Map to hold the Show Hide combinations for the Goal Pop Up from inside the evaluation.
    private HashMap GoalCreateShowHideMap;

    /**
     * Method to add a Goal to a section.
     * @param actionEvent
     */
    public void handleAddGoal(ActionEvent actionEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleAddGoal method", AppsLogger.FINER);
        }
        
        // Fill the HashMap 'pCreateGoalPayloadMap' with the data
        // and raise the create goal event using this PayloadMap.
        
        //Local variables used.
        Long docTypeId = null;
        Long reviewPeriodId = null;
        boolean goalPlanAssigned = true;
        String goalAlgoType = null;


        // The returned map supplies docTypeId, reviewPeriodId, goalPlanAssigned and goalAlgoType.
        // If it is null, the ids and algorithm type stay null and goalPlanAssigned stays true.
        HashMap goalPlanDetails = 
            (HashMap)PerformanceUIUtil.invokeEL("#{bindings.getDetailsForGoalPlan.execute}");
        if (goalPlanDetails != null) {
            docTypeId = (Long)goalPlanDetails.get("docTypeId");
            reviewPeriodId = (Long)goalPlanDetails.get("reviewPeriodId");
            goalPlanAssigned = 
                    ((Boolean)goalPlanDetails.get("goalPlanAssigned")).booleanValue();
            goalAlgoType = (String)goalPlanDetails.get("goalAlgoType");
            
        }
        
        // This is set before the create goal event is raised. Anything that reads
        // pRefreshSectionRegion later in the same request sees false.
        PerformanceUIUtil.setEL("#{requestScope.pRefreshSectionRegion}", false);
        HashMap pParameterMap = new HashMap();
        // The application module is fetched through the data control. It gives access to the HCM
        // parameters of the logged in user.
        ConductEvaluationUIAMImpl conductEvaluationUIAM = 
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        Long pLoggedInPersonId =
            conductEvaluationUIAM.getHcmParams().getUserPersonId();
        // The logged in user is recorded as the assigner. The requester can be a different person,
        // taken from the page flow.
        pParameterMap.put("AssignedByPersonId", pLoggedInPersonId);
        pParameterMap.put("RequesterPersonId", 
                          PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRequesterPersonId}"));

        // The keys of this payload are read by the create goal flow. Renaming a key here breaks
        // that flow unless it is renamed there as well.
        HashMap pPayLoadMap = new HashMap();
        pPayLoadMap.put("pGoalType", "PERFORMANCE");
        pPayLoadMap.put("pParameterMap", pParameterMap);
        pPayLoadMap.put("pAssignmentId", 
                        PerformanceUIUtil.evaluateEL("#{bindings.AssignmentId.inputValue}"));
        pPayLoadMap.put("pGoalUIContext", 
                        PerformanceUIUtil.evaluateEL("#{pageFlowScope.pGoalUIContext}"));
        pPayLoadMap.put("pParentFlow", 
                        PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParentFlow}"));
        // This key is always present with a null value, so the consumer sees an explicit null.
        pPayLoadMap.put("pHasWorkerDirectReports", 
                        null);
        pPayLoadMap.put("pWorkerPersonId", 
                        PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}"));
        // This is the client id of the component that fired the action, so the goal flow can align
        // to the button that launched it.
        pPayLoadMap.put("pAlignComponnentId", 
                        actionEvent.getComponent().getClientId(FacesContext.getCurrentInstance()));
        pPayLoadMap.put("pGoalEditMode", "CREATE_GOAL");
        // These stay null when no goal plan details were returned.
        pPayLoadMap.put("pDocTypeId", docTypeId);
        pPayLoadMap.put("pReviewPeriodId", reviewPeriodId);
        pPayLoadMap.put("pUseWorkerGoalsFlag", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseWorkerGoalsFlag}"));
        pPayLoadMap.put("pGoalPlanAlgo", goalAlgoType);
        //Creating HashMap to hold Performance Document related information to pass to the create goal flow
        HashMap perfDocParamMap = new HashMap();
        
        perfDocParamMap.put("pPerfDocId",PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}"));
        perfDocParamMap.put("pPerfDocStartDate",PerformanceUIUtil.evaluateEL("#{bindings.StartDate.inputValue}"));  
        perfDocParamMap.put("pPerfDocEndDate",PerformanceUIUtil.evaluateEL("#{bindings.EndDate.inputValue}")); 
        
        //Adding Doc Param Map inside Payload Map.
        pPayLoadMap.put("pPerfDocParamMap",perfDocParamMap);
        
        // The payload must be in pageFlowScope before the event binding runs, because the event is
        // raised using this map.
        PerformanceUIUtil.setEL("#{pageFlowScope.pCreateGoalPayloadMap}", pPayLoadMap);       

        PerformanceUIUtil.invokeEL("#{bindings.raiseCreateGoalEvent.execute}");

        // Save the evaluation data.
        performAutoSave();

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleAddGoal method", AppsLogger.FINER);
        }
    }


   
        /**
         * Method to get the configuration for the default Enabling of Show Hide at the OOB Level.
         */
        
    public HashMap getGoalCreateShowHideMap() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getGoalCreateShowHideMap method", AppsLogger.FINER);
        }
        GoalCreateShowHideMap = new HashMap<String, Object>();
        GoalCreateShowHideMap.put("pShowDescription", "Y");
        GoalCreateShowHideMap.put("pShowTargetCompletionDate", "Y");
        GoalCreateShowHideMap.put("pShowStatus", "Y");
		GoalCreateShowHideMap.put("pShowSaveAndAddAnother", "N");
		GoalCreateShowHideMap.put("pShowMoreLink", "N");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getGoalCreateShowHideMap method", AppsLogger.FINER);
        }
        return GoalCreateShowHideMap;
    }                

           

    /**
     * Method to invoke the create Performance Goal flow
     * @param actionEvent
     */
    public void handleAddPerformanceGoal(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleAddPerformanceGoal method", AppsLogger.FINER);
        }

        //Local variables used.
        Long docTypeId = null;
        Long reviewPeriodId = null;
        boolean goalPlanAssigned = true;
        String goalAlgoType = null;
           

        PerformanceUIUtil.setEL("#{pageFlowScope.pAddGoalWorkerId}", 
                        "#{bindings.WorkerId.inputValue}");
                
        PerformanceUIUtil.setEL("#{pageFlowScope.pCreateGoalTypeCode}", 
                        "PERFORMANCE");
                
        PerformanceUIUtil.setEL("#{pageFlowScope.pGoalEditMode}", 
                        "CREATE_GOAL");
                
        // These are the same goal plan details as in handleAddGoal. If the map is null,
        // goalPlanAssigned stays true and the event is raised with a null docTypeId.
        HashMap goalPlanDetails = 
            (HashMap)PerformanceUIUtil.invokeEL("#{bindings.getDetailsForGoalPlan.execute}");
        if (goalPlanDetails != null) {
            docTypeId = (Long)goalPlanDetails.get("docTypeId");
            reviewPeriodId = (Long)goalPlanDetails.get("reviewPeriodId");
            goalPlanAssigned = 
                    ((Boolean)goalPlanDetails.get("goalPlanAssigned")).booleanValue();
            goalAlgoType = (String)goalPlanDetails.get("goalAlgoType");    
        }
        if (!goalPlanAssigned) {
            PatternsPublicUtil.invokePopup(getNoGoalPlanErrorPopup(), null);
            
        } else {
            // The document type must be in pageFlowScope before the event is raised.
            PerformanceUIUtil.setEL("#{pageFlowScope.pDocTypeId}",docTypeId);
            PerformanceUIUtil.invokeEL("#{bindings.raiseShowAddPerformanceGoalEvent.execute}");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleAddPerformanceGoal method", AppsLogger.FINER);
        }
    }

    /**
     * Method to set ROle Action Params.
     */
    public void setRoleActionParams() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setRoleActionParams method", AppsLogger.FINER);
        }

        ConductEvaluationUIAMImpl conductEvaluationUIAM = 
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        
        HashMap roleActionsMap = 
            conductEvaluationUIAM.getRoleActionParams();
        // When the map is null, every pageFlowScope value keeps whatever it held before.
        if (roleActionsMap != null) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrCompetencyRatings}", 
                            roleActionsMap.get("pShowMgrCompetencyRatings"));       
            
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrCompetencyComments}", 
                            roleActionsMap.get("pShowMgrCompetencyComments"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrGoalRatings}", 
                            roleActionsMap.get("pShowMgrGoalRatings"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrGoalComments}", 
                            roleActionsMap.get("pShowMgrGoalComments"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrDevGoalRatings}", 
                            roleActionsMap.get("pShowMgrDevGoalRatings"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrDevGoalComments}", 
                            roleActionsMap.get("pShowMgrDevGoalComments"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrOverallRatings}", 
                            roleActionsMap.get("pShowMgrOverallRatings"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrOverallComments}", 
                            roleActionsMap.get("pShowMgrOverallComments"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFinalFeedbackComments}", 
                            roleActionsMap.get("pShowMgrFinalFeedbackComments"));               

            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1SectionTypeCode}", 
                            "HEADER");
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1SectionTypeCode}", 
                            roleActionsMap.get("pPerfDocTab1SectionTypeCode"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab2SectionTypeCode}", 
                            roleActionsMap.get("pPerfDocTab2SectionTypeCode"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab3SectionTypeCode}", 
                            roleActionsMap.get("pPerfDocTab3SectionTypeCode"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab4SectionTypeCode}", 
                            roleActionsMap.get("pPerfDocTab4SectionTypeCode"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab5SectionTypeCode}", 
                            roleActionsMap.get("pPerfDocTab5SectionTypeCode"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab6SectionTypeCode}", 
                            roleActionsMap.get("pPerfDocTab6SectionTypeCode"));               

            // Tab names are copied as given. A missing key sets the scope value to null.
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1Name}", 
                            roleActionsMap.get("pPerfDocTab1Name"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab2Name}", 
                            roleActionsMap.get("pPerfDocTab2Name"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab3Name}", 
                            roleActionsMap.get("pPerfDocTab3Name"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab4Name}", 
                            roleActionsMap.get("pPerfDocTab4Name"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab5Name}", 
                            roleActionsMap.get("pPerfDocTab5Name"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab6Name}", 
                            roleActionsMap.get("pPerfDocTab6Name"));               

            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1EvalSectionId}", 
                            roleActionsMap.get("pPerfDocTab1EvalSectionId"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab2EvalSectionId}", 
                            roleActionsMap.get("pPerfDocTab2EvalSectionId"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab3EvalSectionId}", 
                            roleActionsMap.get("pPerfDocTab3EvalSectionId"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab4EvalSectionId}", 
                            roleActionsMap.get("pPerfDocTab4EvalSectionId"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab5EvalSectionId}", 
                            roleActionsMap.get("pPerfDocTab5EvalSectionId"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab6EvalSectionId}", 
                            roleActionsMap.get("pPerfDocTab6EvalSectionId"));       
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setRoleActionParams method", AppsLogger.FINER);
        }
    }

    /**
     * Handle the signature checkbox value change event.
     * @param valueChangeEvent
     */
    public void signatureCheckBoxValueChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering signatureCheckBoxValueChangeListener method", AppsLogger.FINER);
        }
        Boolean newValue = (Boolean)valueChangeEvent.getNewValue();
        // A null new value is treated as unchecked.
        boolean sigCbChecked = newValue != null ? newValue.booleanValue(): false;
        
        ConductEvaluationUIAMImpl conductEvaluationUIAM = 
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        conductEvaluationUIAM.setSignatureCheckbox(sigCbChecked);
        
        // The submit button is disabled when the value is null or false and enabled only when it
        // is true.
        boolean disableSubmitButton = newValue != null ? !newValue.booleanValue() : true;
        // This must be set before the event is raised. raiseSignatureCheckEvent reads this scope
        // value into the payload.
        PerformanceUIUtil.setEL("#{pageFlowScope.pDisableFinalFeedbackSubmitButton}", 
                                disableSubmitButton);
        PerformanceUIUtil.invokeEL("#{bindings.raiseSignatureCheckEvent.execute}");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving signatureCheckBoxValueChangeListener method", AppsLogger.FINER);
        }
      }
    
    /**
     * Method to return the signature check event payload
     * @return
     */
    public HashMap raiseSignatureCheckEvent() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering signatureCheckBoxValueChangeListener method", AppsLogger.FINER);
        }
    
        HashMap payLoadMap = new HashMap();
        payLoadMap.put("EvaluationId", PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.attributeValue}"));
        payLoadMap.put("DisableFinalFeedbackSubmitButton", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pDisableFinalFeedbackSubmitButton}"));
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving signatureCheckBoxValueChangeListener method", AppsLogger.FINER);
        }
        return payLoadMap;
      }
    
    /**
     * Method to handle the Add Competency Popup
     * @param actionEvent
     */
    public void launchAddCompetencyPopup(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering launchAddCompetencyPopup method", AppsLogger.FINER);
        }
           
        // The content item search flow is activated before the event that opens it is raised.
        PerformanceUIUtil.setEL("#{pageFlowScope.pActivateContentItemSearchFlow}",true);
        PerformanceUIUtil.invokeEL("#{bindings.raiseSearchContentItemEvent.execute}");
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving launchAddCompetencyPopup method", AppsLogger.FINER);
        }
    }


    /**
     * Method to call raise search Content Item event
     * @return
     */
    public HashMap raiseSearchContentItemEvent(){
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "raiseSearchContentItemEvent method", AppsLogger.FINER);
        }
        
        Long referenceSectionId = (Long) TalentUIUtil.evaluateEL("#{pageFlowScope.pReferenceSectionId}");
        ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        Long valueSetId = conductEvaluationUIAM.getValueSetIdFromReferenceSectionId(referenceSectionId);
        
        HashMap payLoad = new HashMap();
        payLoad.put("contentValueSetId", valueSetId);
        return payLoad;
    }
    
    /**
     * Saves before moving to the next competency, so edits to the current one are kept.
     */
    public void setNextCompetency(ActionEvent actionEvent) {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setNextCompetency method", AppsLogger.FINER);
        }
        
        Boolean readOnlyDetails = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
        // Only an explicit FALSE triggers the save. A true or null read only flag skips it.
        if (Boolean.FALSE.equals(readOnlyDetails)) {
            performAutoSave();
        }
            
        // Navigation runs whether or not the save was made.
        PerformanceUIUtil.invokeEL("#{bindings.nextCompetency.execute}");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setNextCompetency method", AppsLogger.FINER);
        }
     }
     
     /**
      * Mirrors setNextCompetency, moving to the previous competency.
      */
     public void setPreviousCompetency(ActionEvent actionEvent) {
         
         if (AppsLogger.isEnabled(AppsLogger.FINER)) {
             AppsLogger.write(this, "Entering setPreviousCompetency method", AppsLogger.FINER);
         }          
         
         Boolean readOnlyDetails = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
         if (Boolean.FALSE.equals(readOnlyDetails)) {
             performAutoSave();
         }
            
        PerformanceUIUtil.invokeEL("#{bindings.previousCompetency.execute}");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setPreviousCompetency method", AppsLogger.FINER);
        }
     }
     
     /**
      * Unlike next and previous navigation, this saves without checking the read only flag.
      */
     public void setSelectedCompetency(ActionEvent actionEvent) {
          if (AppsLogger.isEnabled(AppsLogger.FINER)) {
              AppsLogger.write(this, "Entering setSelectedCompetency method", AppsLogger.FINER);
          } 
          
          performAutoSave();
          PerformanceUIUtil.invokeEL("#{bindings.setSelectedCompetency.execute}");
          
          if (AppsLogger.isEnabled(AppsLogger.FINER)) {
              AppsLogger.write(this, "Leaving setSelectedCompetency method", AppsLogger.FINER);
          }
     }


 
    /**
     * Method to mark a Goal as editable and navigate the user into 
     * the detail page for the Goal.
     */
    public void setGoalEditable(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setGoalEditable method", AppsLogger.FINER);
        }

        // The map is keyed by the eval item id as a string, with "Y" marking the goal as editable.
        HashMap pGoalEditableMap = (HashMap)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pIsGoalEditableMap}");      
        if (null == pGoalEditableMap) {
            pGoalEditableMap = new HashMap();
        } 
        pGoalEditableMap.put(PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}").toString(),"Y");
        
      DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding iter = bindings.findIteratorBinding("EvalItemVOIterator");
      
      if (iter != null) {
        Row row = iter.getCurrentRow(); 
        if (row != null) {
            // The row key is stored as a string so the detail page can locate the same row in
            // EvalItemVOIterator. Nothing is stored when the iterator or its current row is null.
            String rowKeyStr = row.getKey().toStringFormat(true);
            row.getKey();
            PerformanceUIUtil.setEL("#{pageFlowScope.pGoalRowKeyString}", rowKeyStr);
        }
      }  
        
        String sectionTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        // Only ORA_DEVGOAL goes to devGoalDetail, and only after the worker and performer role are
        // copied for that page. Any other code, including null, goes to goalDetail.
        if("ORA_DEVGOAL".equals(sectionTypeCode)) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerPersonId}", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));// dev goal
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerformerRole}", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));// dev goal
            TalentUIUtil.navigate(actionEvent, "devGoalDetail");      
        }
        else {
            TalentUIUtil.navigate(actionEvent, "goalDetail");
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setGoalEditable method", AppsLogger.FINER);
        }
    }
}
