package oracle.apps.hcm.performance.setup.ui.bean;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.ProfileUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.apps.setupHub.remoteApp.publicUi.bean.SetupDynamicFlowBean;
import oracle.jbo.Row;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Backing bean for the role definition setup pages; it holds component bindings for the status
 * popup, manager type list, matrix participant checkbox and the panel refreshed on role type
 * changes.
 */
public class RoleDefinitionBean {
    private RichPopup statusCodePopup;
    //resource bundle name
    private String resourceGenBundle = "oracle.apps.common.acr.resource.ResourcesGenBundle";
    private RichSelectOneChoice managerType;
    private RichSelectBooleanCheckbox matrixParticipantFlag;
    private RichPanelGroupLayout panelGpLayout;

    public RoleDefinitionBean() {
        super();
    }

    public void setStatusCodePopup(RichPopup statusCodePopup) {
        this.statusCodePopup = statusCodePopup;
    }

    public RichPopup getStatusCodePopup() {
        return statusCodePopup;
    }

//When the status code is made inactive on a role definition that is in use,
//display the status code warning popup.
    public void statusCodeChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering statusCodeChangeListener method",
                             AppsLogger.FINER);
        // Push the submitted value into the model first, so the binding read next sees the new
        // status code rather than the previous one.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        String statusCode = (String)PerformanceUIUtil.evaluateEL("#{bindings.StatusCode.attributeValue}");
        String inUse = PerformanceUIUtil.getPageFlowVariable("pInUse");
        
        // The warning shows only when the page flow marks the role as in use ("Y") and the new
        // status is "I"; any other combination, including an unset pInUse, leaves the popup
        // closed.
        if(inUse != null && inUse.equals("Y") && statusCode.equals("I")){
            PatternsPublicUtil.invokePopup(getStatusCodePopup(), null);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving statusCodeChangeListener method",
                             AppsLogger.FINER);
    }

    public void createRoleDefinitionButtonListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering createRoleDefinitionButtonListener method",
                             AppsLogger.FINER);

        // Page flow variable read by the target flow to tell creation from editing; the update
        // listener sets "edit" instead.
        String pActionTaken = "create";
        TalentUIUtil.setEL("#{pageFlowScope.pActionTaken}", pActionTaken);

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving createRoleDefinitionButtonListener method",
                             AppsLogger.FINER);
    }

    public void updateRoleDefinitionButtonListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering updateRoleDefinitionnButtonListener method",
                             AppsLogger.FINER);

        //pass the role id
        String pRoleDefinitionId =
            TalentUIUtil.evaluateEL("#{bindings.RoleId.inputValue}").toString();
        // The role id and role type go into page flow scope before navigation so the edit flow can
        // load the selected row; both are read from the current row of the bindings.
        TalentUIUtil.setEL("#{pageFlowScope.pRoleDefinitionId}", pRoleDefinitionId);

        String pActionTaken = "edit";
        TalentUIUtil.setEL("#{pageFlowScope.pActionTaken}", pActionTaken);

        //pass the role type.
        String pRoleType =
            TalentUIUtil.evaluateEL("#{bindings.RoleType.inputValue}").toString();
        TalentUIUtil.setEL("#{pageFlowScope.pRoleType}", pRoleType);

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving updateRoleDefinitionnButtonListener method",
                             AppsLogger.FINER);
    }

    public String getTemplateInUseWarningMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_DOCTYPE_ALREADY_INUSE");
    }

    public void handleSaveEvent(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleSaveEvent method", AppsLogger.FINER);
        // Commit runs before the confirmation message, so the message appears once the commit
        // operation binding has been executed.
        PerformanceUIUtil.executeOperationBinding("Commit");
        //Changes saved.
        PerformanceUIUtil.showConfirmationMessage(resourceGenBundle, "FND_CMN_CHGS_SVD",
                                                  null);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleSaveEvent method", AppsLogger.FINER);

    }

    public void handleSaveAndCloseEvent(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleSaveAndCloseEvent method",
                             AppsLogger.FINER);
        // Same commit and message as the save handler; closing the page is left to the button's
        // navigation.
        PerformanceUIUtil.executeOperationBinding("Commit");
        //"Changes saved"
        PerformanceUIUtil.showConfirmationMessage(resourceGenBundle, "FND_CMN_CHGS_SVD",
                                                  null);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleSaveAndCloseEvent method",
                             AppsLogger.FINER);
    }
    
    /** Handle Row Selection Event from the search table.
     *  Update the SelectedScopeInfo in the SetupDynamicFlowBean based on the record selection
     *  If no record is selected, clear SelectedScopeInfo in the SetupDynamicFlowBean
     *  @param selectionEvent The event object 
     */
    public void rowSelectedAction(SelectionEvent selectionEvent){
        // Make the clicked row current first, because the iterator's current row is what the scope
        // info below is built from.
        ProfileUIUtil.invokeEL("#{bindings.SearchRoleDefinitionVO.collectionModel.makeCurrent}", new Class[]{ SelectionEvent.class }, new Object[]{ selectionEvent });
        //Only update the setup scope info when the page runs in FSM search mode
        String fsmMode = (String) AdfFacesContext.getCurrentInstance().getPageFlowScope().get("fsmMode");
        // Outside setup search mode the selection only changes the current row and the setup scope
        // is left untouched.
        if(!"SEARCH".equals(fsmMode)){
            return;
        }

        SetupDynamicFlowBean setupDynamicFlowBean = (SetupDynamicFlowBean)ProfileUIUtil.evaluateEL("#{pageFlowScope.setupDynamicFlowBean}");
        DCBindingContainer binding = (DCBindingContainer)ProfileUIUtil.evaluateEL("#{bindings}");
        //Find the row data
        Row currentRow = binding.findIteratorBinding("SearchRoleDefinitionVOIterator").getCurrentRow();
        //Update SelectedScopeInfo in SetupDynamicFlowBean
        if(currentRow != null){
            // RoleId is the surrogate key passed as a string and Name is the alternate key; for
            // example RoleId 300100 with name "Manager" gives ("RoleId", "300100", "Manager").
            Long surrogateKeyValue = (Long)currentRow.getAttribute("RoleId");
            String alternateKeyValue = (String)currentRow.getAttribute("Name");
            setupDynamicFlowBean.setSelectedScopeInfo("RoleId", surrogateKeyValue.toString(), alternateKeyValue);
        }
        else {
            // With no current row the scope info is cleared, so setup does not keep a stale
            // selection.
            setupDynamicFlowBean.setSelectedScopeInfo(null, null, null);
        }
    }
    
    /** Handle Query Event from the search bar.
     *  Do what the query operation binding does (by invoking the same) and then update the SelectedScopeInfo in the SetupDynamicFlowBean based on the record selection
     *  If no record is selected after query, clear SelectedScopeInfo in the SetupDynamicFlowBean
     *  @param queryEvent The event object 
     */
    public void queryAction(QueryEvent queryEvent){
        // Run the standard query first; the current row examined afterwards comes from the
        // refreshed result set, not the one before the search.
        ProfileUIUtil.invokeEL("#{bindings.searchByNameQuery.processQuery}", new Class[]{ QueryEvent.class }, new Object[]{ queryEvent });

      //Only update the setup scope info when the page runs in FSM search mode
      String fsmMode = (String) AdfFacesContext.getCurrentInstance().getPageFlowScope().get("fsmMode");
      // Same search-mode check as row selection; other modes only run the query.
      if(!"SEARCH".equals(fsmMode)){
          return;
      }

      SetupDynamicFlowBean setupDynamicFlowBean = (SetupDynamicFlowBean)ProfileUIUtil.evaluateEL("#{pageFlowScope.setupDynamicFlowBean}");
      DCBindingContainer binding = (DCBindingContainer)ProfileUIUtil.evaluateEL("#{bindings}");
      //Find the row data
      Row currentRow = binding.findIteratorBinding("SearchRoleDefinitionVOIterator").getCurrentRow();
      //Update SelectedScopeInfo in SetupDynamicFlowBean
      if(currentRow != null){
          Long surrogateKeyValue = (Long)currentRow.getAttribute("RoleId");
          String alternateKeyValue = (String)currentRow.getAttribute("Name");
          // Same key mapping as in row selection: surrogate key "RoleId" with its value as a
          // string, and Name as the alternate key.
          setupDynamicFlowBean.setSelectedScopeInfo("RoleId", surrogateKeyValue.toString(), alternateKeyValue);
      }
      else {
          setupDynamicFlowBean.setSelectedScopeInfo(null, null, null);
      }
    }

    //When the role type is changed by user, refresh the manager type list (LOV) .
    //If role type is NOT "Participant", show the manager type field (list of values), hide the "matrix participant" field (it is a checkbox).
    //If role type is "Participant", hide the manager type field (list of values), show the "matrix participant" field (it is a checkbox).
    public void refreshManageTypeLOV(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering refreshManageTypeLOV method",
                             AppsLogger.FINER);
        String roleTypeCode = (String)valueChangeEvent.getNewValue();
        //role type = participant
        if(roleTypeCode.equalsIgnoreCase("PARTICIPANT")){
            // The role type code goes into page flow scope before setDefaultManagerType runs, so
            // that operation can see the new type.
            PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", roleTypeCode);
            PerformanceUIUtil.executeOperationBinding("setDefaultManagerType");
            // For participants the manager type value is cleared as well as hidden, so no leftover
            // value is submitted with a hidden field.
            getManagerType().setValue(null);
            getManagerType().setRendered(false);
            getMatrixParticipantFlag().setRendered(true);
        }
        else
        {//any other role type
            PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", roleTypeCode);
            PerformanceUIUtil.executeOperationBinding("setDefaultManagerType");
            getManagerType().setRendered(true);
            getMatrixParticipantFlag().setRendered(false);
            // The matrix participant flag is unchecked when hidden, so only participant roles keep
            // it set.
            getMatrixParticipantFlag().setSelected(false);
        }
        // Refresh the surrounding panel so the change to which field is rendered shows up in the
        // page.
        PerformanceUIUtil.refreshRegion(getPanelGpLayout());
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving refreshManageTypeLOV method",
                             AppsLogger.FINER);

    }


    /** Return control to setup through the SetupDynamicFlowBean when launched from setup ("FS" source),
     *  otherwise close the main task.
     *  @param actionEvent : The action event
     */
    public void clickDone(ActionEvent actionEvent) {
        // When no setup flow bean is available the method does nothing.
        SetupDynamicFlowBean setupDynamicFlowBean = SetupDynamicFlowBean.getInstance();
        String fsSource = null;
        if (setupDynamicFlowBean != null) {
            fsSource = setupDynamicFlowBean.getSetupParameterBean().getSource();
            // Only the "FS" source hands control back to setup; any other source closes the main
            // task.
            if (fsSource != null && "FS".equals(fsSource)) {
                setupDynamicFlowBean.returnControlToSetup();
            } else {
                ProfileUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
            }
        }
    }
    
    /**
     * Returns null to stay put after handing control back to the guided flow when pReturnBack is
     * "FSM"; otherwise it returns the "classic" navigation outcome.
     */
    public String goToRedwoodPerformanceRolePage() {
        String returnBack = PerformanceUIUtil.getPageFlowVariable("pReturnBack");
        
        if ("FSM".equals(returnBack)) {
            //return to FSM flow, so return control to guided flow
            clickDone(null);
            return null;
        }
        return "classic";
    }


    public void setManagerType(RichSelectOneChoice managerType) {
        this.managerType = managerType;
    }

    public RichSelectOneChoice getManagerType() {
        return managerType;
    }

    public void setMatrixParticipantFlag(RichSelectBooleanCheckbox matrixParticipantFlag) {
        this.matrixParticipantFlag = matrixParticipantFlag;
    }

    public RichSelectBooleanCheckbox getMatrixParticipantFlag() {
        return matrixParticipantFlag;
    }

    public void setPanelGpLayout(RichPanelGroupLayout panelGpLayout) {
        this.panelGpLayout = panelGpLayout;
    }

    public RichPanelGroupLayout getPanelGpLayout() {
        return panelGpLayout;
    }
}
