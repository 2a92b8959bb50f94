package oracle.apps.hcm.performance.setup.ui.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.input.RichInputComboboxListOfValues;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.setup.uiModel.applicationModule.TemplateDefinitionUIAMImpl;
import oracle.apps.hcm.performance.setup.uiModel.view.TemplateDefinitionVORowImpl;
import oracle.apps.hcm.performance.setup.uiModel.view.TemplateRoleVORowImpl;
import oracle.apps.hcm.performance.setup.uiModel.view.TemplateSectionVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * Processes User actions on Process Tab in Template Definition page.
 */
public class PerfTmplProcessTabBean {

  private BindingContainer bindings;
  private RichInputComboboxListOfValues processFlowIdLOV;
  private int periodExists;
  private int finalFeedbackExists;  //flag to track if Final Feedback step is included in the template definition
  private boolean managePcpnFdbkExists;  //flag to track if Deliever Feedback and Acknowledge feedback steps are included in the template definition
  private RichSelectBooleanCheckbox showWkrCalcRatingFlag;
  private RichSelectBooleanCheckbox showMgrCalcRatingFlag;
  private RichShowDetailItem processTab;
  private RichSelectOneChoice defaultMatrixRoleId;
  private boolean wkrRoleConfigured = false;
  private boolean mgrRoleConfigured = false;
  private boolean pcpnRoleConfigured = false;
  private boolean mmRoleConfigured = false;
  private RichSelectManyChoice selectManyChoiceMgrTypes;
  private List selectedMgrTypesList = new ArrayList();
  private List<SelectItem> managerTypeList;
  private boolean wkrSelectPcpns;
  private boolean mgrSelectPcpns;
  private boolean isMgrEvalOrWkrEvalOrPcpnEvalTaskExists;



  public PerfTmplProcessTabBean() {

  }

  /**
   * Process Steps change.   When a Process Flow is returned from the popup,
   * refresh the processSteps ADF table.
   * @param event
   */
  public void processStepsChange(ReturnPopupEvent event)
  {
      //Process start of Return Popup Listener method
      if (AppsLogger.isEnabled(AppsLogger.FINER))
      {
          AppsLogger.write(this,"Entering processStepsChange return popup listener method", AppsLogger.FINER);
      }

      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      // The LOV value is copied into page flow scope as processFlowId before refreshProcessSteps
      // runs, so the refresh can read the new flow id from there.
      String processFlowId = (String)this.processFlowIdLOV.getValue();
      pageFlowScope.put("processFlowId", processFlowId);

      BindingContainer bindings = getBindings();
      OperationBinding operationBinding =
        bindings.getOperationBinding("refreshProcessSteps");
      operationBinding.execute();

      //Process End of Return Popup Listener method
      if (AppsLogger.isEnabled(AppsLogger.FINER))
      {
          AppsLogger.write(this,"Leaving processStepsChange return popup listener method", AppsLogger.FINER);
      }
  }

  /**
   * Process Steps change.   Handles the update to process steps and updates the digital signature flag depending on final feedback step's presence
   * in process steps.
   * @param event
   */
  public void processStepsValueChange(ValueChangeEvent event)
  {
      //Process start of Value Change Listener method
      if (AppsLogger.isEnabled(AppsLogger.FINER))
      {
          AppsLogger.write(this,"Entering processStepsChange return popup listener method", AppsLogger.FINER);
      }

      // Pushes the newly chosen process flow into the model first, so the LOV value read below and
      // the refreshProcessSteps operation both see the new selection rather than the previous one.
      event.getComponent().processUpdates(FacesContext.getCurrentInstance());

      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      String processFlowId = (String)this.processFlowIdLOV.getValue();
      pageFlowScope.put("processFlowId", processFlowId);

      BindingContainer bindings = getBindings();
      OperationBinding operationBinding =
        bindings.getOperationBinding("refreshProcessSteps");
      operationBinding.execute();

      // If final feedback step exists then set the digital signature flag to N.
      int feedback = getFinalFeedbackExists();
      // getFinalFeedbackExists runs the isFinalFeedbackIncluded operation on every call. Only an
      // exact 1 turns DigitalSignatureFlag off; 0 or a null result leaves it unchanged.
      if(feedback==1)
      {
          TalentUIUtil.setEL("#{bindings.DigitalSignatureFlag.inputValue}", "N");
      }

      TemplateDefinitionUIAMImpl tmplDefnUIAMImpl = ((TemplateDefinitionUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule());
      // Role validation runs after refreshProcessSteps, so it checks the template roles against
      // the steps of the newly selected flow.
      tmplDefnUIAMImpl.validateTemplateRolesWithPFRoles();

      TemplateDefinitionVORowImpl tmplRow = (TemplateDefinitionVORowImpl)tmplDefnUIAMImpl.getTemplateDefinition().getCurrentRow();
      // Each call runs the handlePcpnFdbkIncluded operation again. A null result counts as true,
      // so the matrix-manager flags are cleared whenever the operation returns nothing.
      boolean isManagePcpnExists = getManagePcpnFdbkExists();
      //If Manage Participant Feedback step exists then set the Send Request to MM flag and auto populate MM flag to No and Default Feedback Provider to null.
      if(isManagePcpnExists){
	      tmplRow.setAutoPopulateMmFlag("N");
	      tmplRow.setSendRequestToMmFlag("N");
	      tmplRow.setDefaultMatrixPcpnRoleId(null);
	      // These bindings mirror the row changes made just above so the page shows them. Inside
	      // this block isManagePcpnExists is true, so !isManagePcpnExists always writes false to
	      // both checkboxes.
	      PerformanceUIUtil.setEL("#{bindings.AutoPopulateMmFlag.inputValue}", !isManagePcpnExists);
	      PerformanceUIUtil.setEL("#{bindings.SendRequestToMmFlag.inputValue}", !isManagePcpnExists);
          PerformanceUIUtil.setEL("#{bindings.DefaultMatrixPcpnRoleId.inputValue}", null);
      }

   // Worker can select manager roles and  Participant Feedback step is not included in Process steps.
   if(!isManagePcpnExists && isWkrRoleConfigured() && isWkrSelectPcpns()){
    tmplRow.setAllowWkrSelectMmRoleFlag("Y");
   }else{
       tmplRow.setAllowWkrSelectMmRoleFlag("N");
   }

   // Manager can select manager roles and Participant Feedback step is not included in Process steps.
   if(!isManagePcpnExists && isMgrRoleConfigured() && isMgrSelectPcpns()){
    tmplRow.setAllowMgrSelectMmRoleFlag("Y");
   }else{
       tmplRow.setAllowMgrSelectMmRoleFlag("N");
   }

      //Process end of Value Change Listener method
      if (AppsLogger.isEnabled(AppsLogger.FINER))
      {
          AppsLogger.write(this,"Leaving processStepsChange return popup listener method", AppsLogger.FINER);
      }
  }

  /**
   * To find out if Period Name (Non Objective Goal Grouping) is already being used.
   * @return 0 if PeriodName not in use or no result is returned, otherwise the returned value
   */
  public int getPeriodExists() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
          AppsLogger.write(this,"Entering getPeriodExists method", AppsLogger.FINER);
    }

    BindingContainer bindings = getBindings();
    OperationBinding operationBinding =
      bindings.getOperationBinding("periodExists");
    Integer period = (Integer)operationBinding.execute();

    //Process end of getPeriodExists method
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
        AppsLogger.write(this,"Leaving getPeriodExists method", AppsLogger.FINER);
    }


    // A null operation result is reported as 0, so callers never have to check for null.
    return (period == null)?0:period.intValue();
  }

  /**
   * Returns the binding container associated with the UI page.
   * @return The binding container
   */
  public BindingContainer getBindings() {
    // The binding container is looked up lazily and cached on this bean. updateProcessFlowIdLOV
    // may replace it with the container stored in page flow scope, and later calls then return
    // that stored container.
    if (this.bindings == null)
    {
       FacesContext fc = FacesContext.getCurrentInstance();
       Application app = fc.getApplication();
       this.bindings = app.evaluateExpressionGet(fc,
            "#{bindings}", BindingContainer.class);
    }

    return this.bindings;
  }

  /**
   * Sets the LOV that displays the Process Flow in use.
   * @param processFlowIdLOV Process Flow LOV
   */
  public void setProcessFlowIdLOV(RichInputComboboxListOfValues processFlowIdLOV) {
    this.processFlowIdLOV = processFlowIdLOV;
  }

  /**
   * Returns the LOV that displays the Process Flow in use.
   * @return  Process Flow LOV
   */
  public RichInputComboboxListOfValues getProcessFlowIdLOV() {
    return this.processFlowIdLOV;
  }


  /**
   * Stores the template sections with child rows in page flow scope on disclosure of the process tab
   * @param disclosureEvent
   */

  public void executeVO(DisclosureEvent disclosureEvent)
   {

     //Process start of Disclosure event Listener method
       if (AppsLogger.isEnabled(AppsLogger.FINER)) {
           AppsLogger.write(this,
                            "Entering executeVO method",
                            AppsLogger.FINER);
       }

       DCBindingContainer bc = PerformanceUIUtil.getBindingContainer();
       TemplateDefinitionUIAMImpl templateAM =
           (TemplateDefinitionUIAMImpl)bc.findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();

       Row[] returnArray = templateAM.getTmplSectionsWithChild();
       PerformanceUIUtil.setEL("#{pageFlowScope.pSectionRowsWithChild}",
                            returnArray);

         //Process end of Disclosure event Listener method
       if (AppsLogger.isEnabled(AppsLogger.FINER)) {
           AppsLogger.write(this,
                            "Leaving executeVO method",
                            AppsLogger.FINER);
       }

    }



  /**
   * Calculate Overall Rating and its related flags and defaults for various roles.
   * @param valueChangeEvent
   */
 public void handleCalculateRatingsFlagChange(ValueChangeEvent valueChangeEvent)
 {
     //Process start of ValueChange event Listener method
       if (AppsLogger.isEnabled(AppsLogger.FINER)) {
           AppsLogger.write(this,
                            "Entering handleCalculateRatingsFlagChange value change listener method",
                            AppsLogger.FINER);
       }
     // PeriodCreated equal to "Y" leaves the per-role show flags untouched. Any other value,
     // including null, resets them below.
     String docCreated = (String)PerformanceUIUtil.evaluateEL("#{bindings.PeriodCreated.inputValue}");
     // The new value is unboxed to a primitive boolean, so the checkbox must always submit a
     // non-null Boolean.
     boolean value = (Boolean)valueChangeEvent.getNewValue();

     if(!value){

        // Turning calculation off clears the rule code and sets UseCalcRatingsOnlyFlag to false.
        // Turning it on instead lets the handleShowCalcRatingFlagChange operation set the
        // defaults.
        PerformanceUIUtil.setEL("#{bindings.CalculationRuleCode.inputValue}", null);
        PerformanceUIUtil.setEL("#{bindings.UseCalcRatingsOnlyFlag.inputValue}", value);
     }
     else
     {
       BindingContainer bindings = getBindings();
       OperationBinding operationBinding = bindings.getOperationBinding("handleShowCalcRatingFlagChange");
       operationBinding.execute();
     }

     if(!"Y".equals(docCreated)){
       // All four show flags are cleared first, then set back only for roles present in the
       // template. A role that is not configured therefore ends up null, not false.
       PerformanceUIUtil.setEL("#{bindings.ShowWkrCalcRatingFlag.inputValue}", null);
       PerformanceUIUtil.setEL("#{bindings.ShowMgrCalcRatingFlag.inputValue}", null);
       PerformanceUIUtil.setEL("#{bindings.ShowPcpnCalcRatingFlag.inputValue}", null);
       PerformanceUIUtil.setEL("#{bindings.ShowMmCalcRatingFlag.inputValue}", null);

       if(isWkrRoleConfigured()){
         PerformanceUIUtil.setEL("#{bindings.ShowWkrCalcRatingFlag.inputValue}", value);
       }
       if(isMgrRoleConfigured()){
         PerformanceUIUtil.setEL("#{bindings.ShowMgrCalcRatingFlag.inputValue}", value);
       }
       if(isPcpnRoleConfigured()){
         PerformanceUIUtil.setEL("#{bindings.ShowPcpnCalcRatingFlag.inputValue}", value);
       }
       if(isMmRoleConfigured()){
         PerformanceUIUtil.setEL("#{bindings.ShowMmCalcRatingFlag.inputValue}", value);
       }
     }

     TemplateDefinitionUIAMImpl tmplDefnUIAMImpl = ((TemplateDefinitionUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule());
     TemplateDefinitionVORowImpl row = (TemplateDefinitionVORowImpl)tmplDefnUIAMImpl.getTemplateDefinition().getCurrentRow();
     RowIterator tmplSec = row.getTemplateSectionVO();
     if (tmplSec != null) {
         // The iterator is reset so that every section is visited, whatever position an earlier
         // pass left it at.
         tmplSec.reset();
         while(tmplSec.hasNext())
         {
             TemplateSectionVORowImpl tmplSecRow = (TemplateSectionVORowImpl)tmplSec.next();
             String secType = (String)tmplSecRow.getSectionTypeCode();
             String rateSecFlag = (String)tmplSecRow.getRateSectionFlag();

             // Item calculation is kept only for REG, GOAL and ORA_DEVGOAL sections. Rating type
             // PAP maps to item calculation PXP, and any other rating type is copied as is. For
             // example, "PAP" becomes "PXP" while "XYZ" stays "XYZ"; a null rating type gives a
             // null code.
             if(secType!=null && (secType.equalsIgnoreCase("REG") || secType.equalsIgnoreCase("GOAL") || secType.equalsIgnoreCase("ORA_DEVGOAL"))){
                 if(!value){
                     tmplSecRow.setAttribute("ItemCalculationCode", null);
                 }else{
                     String ratingTypeCode = (String)tmplSecRow.getRatingTypeCode();
                     if(ratingTypeCode!=null && ratingTypeCode.equalsIgnoreCase("PAP")){
                         tmplSecRow.setAttribute("ItemCalculationCode", "PXP");
                     }else{
                         tmplSecRow.setAttribute("ItemCalculationCode", ratingTypeCode);
                     }
                 }
             }

             // OS sections also get their calculation attributes reset, but they never receive an
             // item calculation code above.
             if(secType!=null && (secType.equalsIgnoreCase("REG") || secType.equalsIgnoreCase("GOAL") || secType.equalsIgnoreCase("ORA_DEVGOAL") || secType.equalsIgnoreCase("OS"))){
                setCalculateRatingAttrs(tmplSecRow ,value);
             }
         }
     }

       //Process end of ValueChange event Listener method
       if (AppsLogger.isEnabled(AppsLogger.FINER)) {
           AppsLogger.write(this,
                            "Leaving handleCalculateRatingsFlagChange value change listener method",
                            AppsLogger.FINER);
       }

 }

 /**
 * Clears the calculation attributes of a section and sets defaults when ratings are calculated
 * and the section has a rating model.
 * @param tmplSecRow template section row
 * @param calRating true if ratings are calculated
 * */
  private void setCalculateRatingAttrs(TemplateSectionVORowImpl tmplSecRow,boolean calRating){
           tmplSecRow.setAttribute("CalculationRuleCode", null);
           tmplSecRow.setAttribute("FastFormulaId", null);
           tmplSecRow.setAttribute("DecimalPlaces", null);
           tmplSecRow.setAttribute("RoundingRuleCode", null);
           tmplSecRow.setAttribute("CalcMappingCode", null);
           tmplSecRow.setAttribute("MappingMethodCode", null);
           tmplSecRow.setAttribute("UseSecWeightsForCalc",null);
           if(calRating){
               Long sectionRatingModelId = (Long)tmplSecRow.getAttribute("SectionRatingModelId");
               if(sectionRatingModelId!=null && sectionRatingModelId>0){
               tmplSecRow.setAttribute("CalculationRuleCode", "A");
               tmplSecRow.setAttribute("DecimalPlaces", "ORA_2");
               tmplSecRow.setAttribute("RoundingRuleCode", "STD");
               tmplSecRow.setAttribute("CalcMappingCode", "ORA_NUMERIC_RATING");
               tmplSecRow.setAttribute("MappingMethodCode", "NEAR");
               }
            }
  }



/**
 * Handle show worker calculate rating flag change.
 * @param valueChangeEvent
 */
 public void handleShowWkrCalcRatingFlagChange(ValueChangeEvent valueChangeEvent)
 {
     //Process start of ValueChange event Listener method
       if (AppsLogger.isEnabled(AppsLogger.FINER)) {
           AppsLogger.write(this,
                            "Entering handleShowWkrCalcRatingFlagChange value change listener method",
                            AppsLogger.FINER);
       }

       boolean value = (Boolean)valueChangeEvent.getNewValue();
       // Only switching the flag on calls the model operation. Switching it off does nothing here.
       if(value) {
            BindingContainer bindings = getBindings();
            OperationBinding operationBinding = bindings.getOperationBinding("handleShowWkrCalcRatingFlagChange");
            operationBinding.execute();
       }

       //Process end of ValueChange event Listener method
       if (AppsLogger.isEnabled(AppsLogger.FINER)) {
           AppsLogger.write(this,
                            "Leaving handleShowWkrCalcRatingFlagChange value change listener method",
                            AppsLogger.FINER);
       }

 }

/**
 * Handle show manager calculate rating flag change.
 * @param valueChangeEvent
 */
 public void handleShowMgrCalcRatingFlagChange(ValueChangeEvent valueChangeEvent)
 {
     //Process start of ValueChange event Listener method
       if (AppsLogger.isEnabled(AppsLogger.FINER)) {
           AppsLogger.write(this,
                            "Entering handleShowMgrCalcRatingFlagChange value change listener method",
                            AppsLogger.FINER);
       }
       boolean value = (Boolean)valueChangeEvent.getNewValue();
       if(value) {
           BindingContainer bindings = getBindings();
           OperationBinding operationBinding = bindings.getOperationBinding("handleShowMgrCalcRatingFlagChange");
           operationBinding.execute();
       }

       //Process end of ValueChange event Listener method
       if (AppsLogger.isEnabled(AppsLogger.FINER)) {
           AppsLogger.write(this,
                            "Leaving handleShowMgrCalcRatingFlagChange value change listener method",
                            AppsLogger.FINER);
       }

 }

 /**
  * Keeps the matrix-manager fields in step with the Auto Populate checkbox. Unchecking it clears
  * the send-request flag, the default role, and the manager-type settings together. Checking it
  * selects all manager types and fills in the default matrix role from the application module.
  */
 public void handleAutoPopulateMMFlagChange(ValueChangeEvent valueChangeEvent)
 {
  //Process start of ValueChange event Listener method
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this,
                         "Entering handleAutoPopulateMMFlagChange value change listener method",
                         AppsLogger.FINER);
    }
    boolean value = (Boolean)valueChangeEvent.getNewValue();
    TemplateDefinitionUIAMImpl tmplDefnUIAMImpl = ((TemplateDefinitionUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule());
    TemplateDefinitionVORowImpl row = (TemplateDefinitionVORowImpl)tmplDefnUIAMImpl.getTemplateDefinition().getCurrentRow();
    if(!value)
    {
        row.setAutoPopulateMmFlag("N");
        row.setSendRequestToMmFlag("N");
        row.setDefaultMatrixPcpnRoleId(null);
        row.setAllMmMgrTypeFlag(null);
        row.setMmManagerTypes(null);
        // Drops the cached manager-type selection so it matches the MmManagerTypes value just
        // cleared on the row.
        selectedMgrTypesList = new ArrayList();

        PerformanceUIUtil.setEL("#{bindings.AutoPopulateMmFlag.inputValue}", value);
        PerformanceUIUtil.setEL("#{bindings.SendRequestToMmFlag.inputValue}", value);
        PerformanceUIUtil.setEL("#{bindings.DefaultMatrixPcpnRoleId.inputValue}", null);

    }
    else{
        row.setAutoPopulateMmFlag("Y");
        row.setAllMmMgrTypeFlag("ORA_HRA_ALL_MANAGER_TYPES");
        // The default role may be null. That null is written to both the row and the binding
        // without a check.
        Long roleId = tmplDefnUIAMImpl.getDefaultMatrixRole();
        row.setDefaultMatrixPcpnRoleId(roleId);
        PerformanceUIUtil.setEL("#{bindings.AutoPopulateMmFlag.inputValue}", value);
        PerformanceUIUtil.setEL("#{bindings.DefaultMatrixPcpnRoleId.inputValue}", roleId);
    }

    //Process end of ValueChange event Listener method
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this,
                         "Leaving handleAutoPopulateMMFlagChange value change listener method",
                         AppsLogger.FINER);
    }

 }


  /**
   * Sets the flag for tracking if Feedback step is present in Process Flow being used.
   * @param finalFeedbackExists 1 if it is present, 0 if not
   */
  public void setFinalFeedbackExists(int finalFeedbackExists) {
    this.finalFeedbackExists = finalFeedbackExists;
  }

  /**
   * Sets the show Worker calculated rating flag on the UI page.
   * @param showWkrCalcRatingFlag checkbox
   */
  public void setShowWkrCalcRatingFlag(RichSelectBooleanCheckbox showWkrCalcRatingFlag) {
    this.showWkrCalcRatingFlag = showWkrCalcRatingFlag;
  }

  /**
   * Gets the show Worker calculated rating flag on the UI page.
   * @return checkbox
   */
  public RichSelectBooleanCheckbox getShowWkrCalcRatingFlag() {
    return showWkrCalcRatingFlag;
  }

  /**
   * Sets the show Manager calculated rating flag on the UI page.
   * @param showMgrCalcRatingFlag checkbox
   */
  public void setShowMgrCalcRatingFlag(RichSelectBooleanCheckbox showMgrCalcRatingFlag) {
    this.showMgrCalcRatingFlag = showMgrCalcRatingFlag;
  }

  /**
   * Gets the show Manager calculated rating flag on the UI page.
   * @return checkbox
   */
  public RichSelectBooleanCheckbox getShowMgrCalcRatingFlag() {
    return showMgrCalcRatingFlag;
  }

 /**
   * Sets the Default Matrix Role choice for Worker's Matrix manager.
   * @param defRoleId choice component
   */
  public void setDefaultMatrixRoleId(RichSelectOneChoice defRoleId) {
    this.defaultMatrixRoleId = defRoleId;
  }

  /**
   * Gets the Default Matrix Role choice for Worker's Matrix manager.
   * @return choice component
   */
  public RichSelectOneChoice getDefaultMatrixRoleId() {
    return defaultMatrixRoleId;
  }
  /**
   * For tracking if Final Feedback step is present in the Template Definition's Process Flow.   This is used to know whether
   * Digital Signature flag should be set to not used.
   * @return 0 if Final Feedback step is not present in selected Process Flow, 1 if it is
   */
  public int getFinalFeedbackExists() {
    BindingContainer bindings = getBindings();
    OperationBinding operationBinding =
      bindings.getOperationBinding("isFinalFeedbackIncluded");
    Integer valueExists = (Integer)operationBinding.execute();

    // A null result counts as 0, meaning no final feedback step.
    return valueExists == null?0:valueExists.intValue();
  }


     /**
      * Pushes the changed role minimum value to the model and calls undoSetRoleMinimums of TemplateDefinitionUIAMImpl.
     * @param valueChangeEvent
     */
    public void setRoleMinimumsListener(ValueChangeEvent valueChangeEvent) {
        //Process start of Value Change Listener method
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        TemplateDefinitionUIAMImpl templateUIAM =
            (TemplateDefinitionUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
        templateUIAM.undoSetRoleMinimums();
    }

    /**
     * Same ordering as setRoleMinimumsListener, applied to role maximums.
     */
    public void setRoleMaximumsListener(ValueChangeEvent valueChangeEvent) {
        //Process start of Value Change Listener method
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        TemplateDefinitionUIAMImpl templateUIAM =
            (TemplateDefinitionUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
        templateUIAM.undoSetRoleMaximums();
    }

    /**
     * Sets the flag for tracking if Manage Participant Feedback or Deliever Feedback or Acknowledge Feedback  steps are present in Process Flow being used.
     * @param managePcpnFdbkExists true if setup Manage Participant Feedback or Deliever Feedback or Acknowledge Feedback steps are present, false if not
     */
    public void setManagePcpnFdbkExists(boolean managePcpnFdbkExists) {
      this.managePcpnFdbkExists = managePcpnFdbkExists;
    }

    /**
     * If Manage Participant Feedback or Deliever Feedback and Acknowledge Feedback  steps are present in Process Flow then return true otherwise false.
     * @return true if setup Manage Participant Feedback or Deliever Feedback or Acknowledge Feedback steps are present or no result is returned, false if not
     */
      public boolean getManagePcpnFdbkExists() {
        BindingContainer bindings = getBindings();
        OperationBinding operationBinding =
          bindings.getOperationBinding("handlePcpnFdbkIncluded");
          Boolean valueExists = (Boolean)operationBinding.execute();

        // A null operation result is treated as true, meaning the feedback steps are assumed to be
        // present.
        return valueExists == null?true:valueExists.booleanValue();
    }

    /**
     * Restores the components and bindings that onCreateProcessFlowAction stored in page flow
     * scope, because this bean instance may not hold them itself. With no pProcessFlowId, only the
     * LOV is restored and the action is marked, without touching the template row.
     */
    public void updateProcessFlowIdLOV(){
      //Process start of Action method
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering updateProcessFlowIdLOV method",
                             AppsLogger.FINER);
        }
        Long pProcessFlowId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pProcessFlowId}");
        processTab = (RichShowDetailItem)PerformanceUIUtil.evaluateEL("#{pageFlowScope.processTab}");
        if(pProcessFlowId==null){
            processFlowIdLOV = (RichInputComboboxListOfValues)PerformanceUIUtil.evaluateEL("#{pageFlowScope.processFlowIdLOV}");
            PerformanceUIUtil.setEL("#{pageFlowScope.pActionTaken}","editDuplicate");
        }else{
            processFlowIdLOV = (RichInputComboboxListOfValues)PerformanceUIUtil.evaluateEL("#{pageFlowScope.processFlowIdLOV}");
            this.bindings = (BindingContainer)PerformanceUIUtil.evaluateEL("#{pageFlowScope.bindings}");
            DCBindingContainer dcBindings = (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{pageFlowScope.dcBindings}");
            String pName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pName}");
            PerformanceUIUtil.setEL("#{pageFlowScope.pActionTaken}","editDuplicate");
            // oldValue is read before the LOV is overwritten with pName.
            String oldValue = (String)processFlowIdLOV.getValue();
            // Sets both the submitted value and the value so the LOV displays pName instead of a
            // stale submitted entry. The partial target then repaints it in the same request.
            processFlowIdLOV.setSubmittedValue(pName);
            processFlowIdLOV.setValue(pName);
            AdfFacesContext.getCurrentInstance().addPartialTarget(processFlowIdLOV);
            // Uses the stored dcBindings instead of the current binding container, matching the
            // page that started the process flow creation.
            TemplateDefinitionUIAMImpl tmplDefnUIAMImpl = ((TemplateDefinitionUIAMImpl)dcBindings.findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule());
            TemplateDefinitionVORowImpl row = (TemplateDefinitionVORowImpl)tmplDefnUIAMImpl.getTemplateDefinition().getCurrentRow();
            // The new id is written to the template row before refreshProcessSteps runs, so the
            // steps are loaded for the created flow.
            row.setAttribute("ProcessFlowId", pProcessFlowId);
            Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
            String processFlowId = (String)this.processFlowIdLOV.getValue();
            pageFlowScope.put("processFlowId", processFlowId);
            BindingContainer bindings = getBindings();
            OperationBinding operationBinding =
              bindings.getOperationBinding("refreshProcessSteps");
            operationBinding.execute();
        }

        //Process end of Action method
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving updateProcessFlowIdLOV method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Delegates to the application module on every call; nothing is cached in this bean.
     */
    public boolean getMatrixManagerRoleExists(){
         //Process start of Action method
           if (AppsLogger.isEnabled(AppsLogger.FINER)) {
               AppsLogger.write(this,
                                "Entering getMatrixManagerRoleExists method",
                                AppsLogger.FINER);
           }
           TemplateDefinitionUIAMImpl templateUIAM =
               (TemplateDefinitionUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();

           boolean exist = templateUIAM.doesMatrixManagerRoleExist();

           //Process end of Action method
           if (AppsLogger.isEnabled(AppsLogger.FINER)) {
               AppsLogger.write(this,
                                "Leaving getMatrixManagerRoleExists method",
                                AppsLogger.FINER);
           }

         return exist;
    }

    public void setProcessTab(RichShowDetailItem processTab) {
        this.processTab = processTab;
    }

    public RichShowDetailItem getProcessTab() {
        return processTab;
    }

    /**
     * Saves everything updateProcessFlowIdLOV needs later: the LOV, the tab, both binding
     * containers and the template date range. pName and pProcessFlowId are cleared so that a later
     * call without a created flow takes the branch that has no id.
     */
    public void onCreateProcessFlowAction(ActionEvent actionEvent){
      //Process start of Action method
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering onCreateProcessFlowAction method",
                             AppsLogger.FINER);
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.processFlowIdLOV}", processFlowIdLOV);
        PerformanceUIUtil.setEL("#{pageFlowScope.processTab}", processTab);
        PerformanceUIUtil.setEL("#{pageFlowScope.bindings}", getBindings());
        PerformanceUIUtil.setEL("#{pageFlowScope.dcBindings}", PerformanceUIUtil.getBindingContainer());
        PerformanceUIUtil.setEL("#{pageFlowScope.pName}", null);
        PerformanceUIUtil.setEL("#{pageFlowScope.pProcessFlowId}", null);
        // The flag is stored as the string "true", not a Boolean.
        PerformanceUIUtil.setEL("#{pageFlowScope.pDisablePopupFlag}","true");
        Object templateDateFrom = PerformanceUIUtil.evaluateEL("#{bindings.DateFrom.attributeValue}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pTemplateDateFrom}",templateDateFrom);
        Object templateDateTo = PerformanceUIUtil.evaluateEL("#{bindings.DateTo.attributeValue}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pTemplateDateTo}",templateDateTo);

        //Process end of Action method
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering onCreateProcessFlowAction method",
                             AppsLogger.FINER);
        }

    }

    /**
     *To load Manager Types Lookup page flow scope always
     * @param disclosureEvent
     */
    public void processTabDisclosureListener(DisclosureEvent disclosureEvent) {
        //Process start of Disclosure Listener method
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering processTabDisclosureListener method",
                             AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();

        // Read before the lookup load below, so the toggle that follows works from the value the
        // page held on disclosure.
        Boolean autoPopValue =
            (Boolean)PerformanceUIUtil.evaluateEL("#{bindings.AutoPopulateMmFlag.inputValue}");
        //If Manager Types Lookup page flow scope variable is null, loading the values in the list
        if (pageFlowScope.get("pManagerTypeList") == null) {
            TemplateDefinitionUIAMImpl tmplDefnUIAMImpl =
                ((TemplateDefinitionUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule());
            RowSet rowSet =
                (RowSet)tmplDefnUIAMImpl.getTemplateDefinition().getCurrentRow().getAttribute("ManagerTypeLookup");

            managerTypeList = new ArrayList<SelectItem>();
            // The row set is iterated from its current position without a reset, so rows already
            // passed by an earlier read are skipped.
            while (rowSet.hasNext()) {
                Row row = rowSet.next();
                String meaning = (String)row.getAttribute("Meaning");
                String lookupCode = (String)row.getAttribute("LookupCode");
                // The lookup code is the submitted value and the meaning is the label shown to the
                // user.
                managerTypeList.add(new SelectItem(lookupCode, meaning));
            }
            pageFlowScope.put("pManagerTypeList", managerTypeList);
        }
        //Refreshing the VO if the Auto Populate flag is true irrespective of the Manager Types list loaded
        if (autoPopValue != null && autoPopValue == true) {
            PerformanceUIUtil.setEL("#{bindings.AutoPopulateMmFlag.inputValue}",
                                    false);
            PerformanceUIUtil.setEL("#{bindings.AutoPopulateMmFlag.inputValue}",
                                    true);
        }
        //Process end of Disclosure Listener method
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering processTabDisclosureListener method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Returns the role type codes of the Roles present in the current Template, with matrix participants as MM.
     * @return the role type codes, or null if the template has no role iterator
     */
    private List getRoleTypes()
    {
    List roleTypeList = null;
    TemplateDefinitionUIAMImpl tmplDefnUIAMImpl = ((TemplateDefinitionUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule());
    TemplateDefinitionVORowImpl row = (TemplateDefinitionVORowImpl)tmplDefnUIAMImpl.getTemplateDefinition().getCurrentRow();
    RowIterator tmplRole = row.getTemplateRole();
    if (tmplRole != null)
    {
      // Reset so every role row is counted, regardless of where the iterator was left.
      tmplRole.reset();
      roleTypeList = new ArrayList();
      while(tmplRole.hasNext())
      {
        TemplateRoleVORowImpl tmplRoleRow = (TemplateRoleVORowImpl) tmplRole.next();
        String roleType = (String)tmplRoleRow.getRoleTypeCode();
            // A PARTICIPANT role with MatrixParticipantFlag "Y" is reported as "MM", so it counts
            // as a matrix role and not as a plain participant. Both comparisons ignore case.
            if ("PARTICIPANT".equalsIgnoreCase(roleType) && "Y".equalsIgnoreCase(tmplRoleRow.getMatrixParticipantFlag()))
            {
              roleType = "MM";
            }
       roleTypeList.add(roleType);
      }
    }
    return roleTypeList;
    }

    public void setWkrRoleConfigured(boolean wkrRoleConfigured) {
        this.wkrRoleConfigured = wkrRoleConfigured;
    }

    /**
     * Besides answering the question, this clears the ShowWkrCalcRatingFlag binding whenever no
     * WORKER role exists. So it has the same side effect on every call, including from page
     * expressions.
     */
    public boolean isWkrRoleConfigured() {
       if (getRoleTypes().contains("WORKER"))
          return true;
       else
            PerformanceUIUtil.setEL("#{bindings.ShowWkrCalcRatingFlag.inputValue}",null);
          return false;
    }

    public void setMgrRoleConfigured(boolean mgrRoleConfigured) {
        this.mgrRoleConfigured = mgrRoleConfigured;
    }

    /**
     * Clears ShowMgrCalcRatingFlag whenever no MANAGER role exists.
     */
    public boolean isMgrRoleConfigured() {
        if (getRoleTypes().contains("MANAGER"))
          return true;
       else
            PerformanceUIUtil.setEL("#{bindings.ShowMgrCalcRatingFlag.inputValue}",null);
          return false;
    }

    public void setPcpnRoleConfigured(boolean pcpnRoleConfigured) {
        this.pcpnRoleConfigured = pcpnRoleConfigured;
    }

    /**
     * Clears ShowPcpnCalcRatingFlag whenever no PARTICIPANT role remains. Matrix participants are
     * reported as MM, so they do not count here.
     */
    public boolean isPcpnRoleConfigured() {
       if (getRoleTypes().contains("PARTICIPANT"))
          return true;
       else
            PerformanceUIUtil.setEL("#{bindings.ShowPcpnCalcRatingFlag.inputValue}",null);
          return false;
    }

    public void setMmRoleConfigured(boolean mmRoleConfigured) {
        this.mmRoleConfigured = mmRoleConfigured;
    }

    /**
     * Clears ShowMmCalcRatingFlag whenever no matrix participant role exists.
     */
    public boolean isMmRoleConfigured() {
       if (getRoleTypes().contains("MM"))
          return true;
       else
            PerformanceUIUtil.setEL("#{bindings.ShowMmCalcRatingFlag.inputValue}",null);
          return false;
    }

 public void handleUseCalcRatingsOnlyFlagChange(ValueChangeEvent valueChangeEvent)
 {
     //Process start of ValueChange event Listener method
       if (AppsLogger.isEnabled(AppsLogger.FINER)) {
           AppsLogger.write(this,
                            "Entering handleUseCalcRatingsOnlyFlagChange value change listener method",
                            AppsLogger.FINER);
       }

       boolean value = (Boolean)valueChangeEvent.getNewValue();

       // Only switching the flag on changes sections. Switching it off leaves RateSectionFlag as
       // it is.
       if(value){
         TemplateDefinitionUIAMImpl tmplDefnUIAMImpl = ((TemplateDefinitionUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule());
         TemplateDefinitionVORowImpl row = (TemplateDefinitionVORowImpl)tmplDefnUIAMImpl.getTemplateDefinition().getCurrentRow();
         RowIterator tmplSec = row.getTemplateSectionVO();
         if (tmplSec != null) {
             tmplSec.reset();
             while(tmplSec.hasNext()) {
                 TemplateSectionVORowImpl tmplSecRow = (TemplateSectionVORowImpl)tmplSec.next();
                 String secType = (String)tmplSecRow.getSectionTypeCode();
                 String rateSectionFlag = (String)tmplSecRow.getRateSectionFlag();
                 // Only rated REG, GOAL, OS and ORA_DEVGOAL sections have RateSectionFlag turned
                 // to "N". Other section types keep their flag.
                 if(secType!=null && rateSectionFlag!=null && rateSectionFlag.equalsIgnoreCase("Y") && (secType.equalsIgnoreCase("REG") || secType.equalsIgnoreCase("GOAL") || secType.equalsIgnoreCase("OS") || secType.equalsIgnoreCase("ORA_DEVGOAL"))) {
                     tmplSecRow.setAttribute("RateSectionFlag", "N");
                 }
             }
         }
       }
       //Process end of ValueChange event Listener method
       if (AppsLogger.isEnabled(AppsLogger.FINER)) {
           AppsLogger.write(this,
                            "Leaving handleUseCalcRatingsOnlyFlagChange value change listener method",
                            AppsLogger.FINER);
       }

 }

 public void managerTypeValueChangeListener(ValueChangeEvent valueChangeEvent) {
     //Process start of ValueChange event Listener method
     valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
     TemplateDefinitionUIAMImpl tmplDefnUIAMImpl =
         ((TemplateDefinitionUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule());
     
     TemplateDefinitionVORowImpl row = (TemplateDefinitionVORowImpl)tmplDefnUIAMImpl.getTemplateDefinition().getCurrentRow();
     String value = (String)TalentUIUtil.evaluateEL("#{bindings.AllMmMgrTypeFlag.attributeValue}");
     // Choosing all manager types drops any individual selection, both on the row and in the
     // cached list.
     if("ORA_HRA_ALL_MANAGER_TYPES".equals(value)){
         row.setMmManagerTypes(null);
         selectedMgrTypesList = new ArrayList();
     }
  }

    public void setSelectManyChoiceMgrTypes(RichSelectManyChoice selectManyChoiceMgrTypes) {
        this.selectManyChoiceMgrTypes = selectManyChoiceMgrTypes;
    }

    public RichSelectManyChoice getSelectManyChoiceMgrTypes() {
        return selectManyChoiceMgrTypes;
    }

 public void mgrTypesChangeListener(ValueChangeEvent valueChangeEvent) {
     //Process start of ValueChange event Listener method
     valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
     // The new value is the list of selected lookup codes, in selection-component order.
     List pSelectedMgrTypesList = (List)valueChangeEvent.getNewValue();
     String mMManagerTypes = null;

     //If manager types are selected, the individual manager types are concatenated with a ";" separator
     if (pSelectedMgrTypesList == null || pSelectedMgrTypesList.isEmpty()){
         // When the selection is null or empty, the row is not written, and MmManagerTypes keeps
         // whatever value it had before.
         mMManagerTypes = null;
     }else{
         mMManagerTypes = (String)pSelectedMgrTypesList.get(0);
         int size = pSelectedMgrTypesList.size();
         if (size > 1){
            for(int i = 1; i < size; i++){
             mMManagerTypes+=";";
             mMManagerTypes+=pSelectedMgrTypesList.get(i);
            }
         }
         TemplateDefinitionUIAMImpl tmplDefnUIAMImpl =
             ((TemplateDefinitionUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule());
         TemplateDefinitionVORowImpl row = (TemplateDefinitionVORowImpl)tmplDefnUIAMImpl.getTemplateDefinition().getCurrentRow();
         row.setMmManagerTypes(mMManagerTypes);
     }
 }

    public void setSelectedMgrTypesList(List selectedMgrTypesList) {
        this.selectedMgrTypesList = selectedMgrTypesList;
    }

    /**
     * Rebuilds the list from the row's MmManagerTypes on every call. For example, "A;B" gives
     * ["A","B"]. When the row value is null, the list last held by the bean is returned unchanged.
     */
    public List getSelectedMgrTypesList() {
        TemplateDefinitionUIAMImpl tmplDefnUIAMImpl =
                     ((TemplateDefinitionUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule());
                 TemplateDefinitionVORowImpl row = (TemplateDefinitionVORowImpl)tmplDefnUIAMImpl.getTemplateDefinition().getCurrentRow();
        String selectedMgrTypesString = row.getMmManagerTypes();
        if(selectedMgrTypesString!=null){
           String [] selectedMgrTypesStrArray= selectedMgrTypesString.split(";");
           selectedMgrTypesList = new ArrayList();
               for(String temp:selectedMgrTypesStrArray)
                {
                selectedMgrTypesList.add(temp);
            }
        }
        return selectedMgrTypesList;
    }

    public void setManagerTypeList(List<SelectItem> managerTypeList) {
        this.managerTypeList = managerTypeList;
    }

    public List<SelectItem> getManagerTypeList() {
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // Always read from page flow scope, where processTabDisclosureListener stores the list.
        // Before the tab is first disclosed this returns null.
        managerTypeList = (List<SelectItem>)pageFlowScope.get("pManagerTypeList");
        return managerTypeList;
    }


    public void setWkrSelectPcpns(boolean wkrSelectPcpns) {
        this.wkrSelectPcpns = wkrSelectPcpns;
    }

    public boolean isWkrSelectPcpns() {
        TemplateDefinitionUIAMImpl templateUIAM =
            (TemplateDefinitionUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
        // The value is refreshed from the application module on every call, so the setter's value
        // is overwritten at the next read.
        wkrSelectPcpns = templateUIAM.checkWkrSelectPcpns();
        return wkrSelectPcpns;
    }

    public void setMgrSelectPcpns(boolean mgrSelectPcpns) {
        this.mgrSelectPcpns = mgrSelectPcpns;
    }

    public boolean isMgrSelectPcpns() {
        TemplateDefinitionUIAMImpl templateUIAM =
            (TemplateDefinitionUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
        // The value is refreshed from the application module on every call, just as for workers.
        mgrSelectPcpns = templateUIAM.checkMgrSelectPcpns();
        return mgrSelectPcpns;
    }

    /**
     * Handle show Participant calculate rating flag change.
     * @param valueChangeEvent
     */
 public void handleShowPcpnCalcRatingFlagChange(ValueChangeEvent valueChangeEvent)
 {
     //Process start of ValueChange event Listener method
       if (AppsLogger.isEnabled(AppsLogger.FINER)) {
           AppsLogger.write(this,
                            "Entering handleShowPcpnCalcRatingFlagChange value change listener method",
                            AppsLogger.FINER);
       }

       boolean value = (Boolean)valueChangeEvent.getNewValue();
       // Only switching the flag on calls the model operation.
       if(value) {
            BindingContainer bindings = getBindings();
            OperationBinding operationBinding = bindings.getOperationBinding("handleShowPcpnCalcRatingFlagChange");
            operationBinding.execute();
       }

       //Process end of ValueChange event Listener method
       if (AppsLogger.isEnabled(AppsLogger.FINER)) {
           AppsLogger.write(this,
                            "Leaving handleShowPcpnCalcRatingFlagChange value change listener method",
                            AppsLogger.FINER);
       }

 }

 /**
  * Sets the flag for tracking if Manage Participant Evaluation or Manage Worker Self Evaluation or Manage Manager Evaluation steps are present in Process Flow being used.
  * @param isMgrEvalOrWkrEvalOrPcpnEvalTaskExists true if setup Manage Participant Evaluation or Manage Worker Self Evaluation or Manage Manager Evaluation steps are present, false if not
  */
 public void setIsMgrEvalOrWkrEvalOrPcpnEvalTaskExists(boolean isMgrEvalOrWkrEvalOrPcpnEvalTaskExists) {
     this.isMgrEvalOrWkrEvalOrPcpnEvalTaskExists = isMgrEvalOrWkrEvalOrPcpnEvalTaskExists;
 }

 /**
  * If Manage Participant Evaluation or Manage Worker Self Evaluation or Manage Manager Evaluation steps are present in Process Flow then return true otherwise false.
  * @return true if setup Manage Participant Evaluation or Manage Worker Self Evaluation or Manage Manager Evaluation steps are present, false if not
  */
   public boolean isIsMgrEvalOrWkrEvalOrPcpnEvalTaskExists() {
     BindingContainer bindings = getBindings();
     OperationBinding operationBinding =
       bindings.getOperationBinding("isMgrEvalOrWkrEvalOrPcpnEvalTaskIncluded");
       Boolean valueExists = (Boolean)operationBinding.execute();

     // A null operation result is treated as false, the opposite default of
     // getManagePcpnFdbkExists.
     return valueExists == null?false:valueExists.booleanValue();
 }
}
