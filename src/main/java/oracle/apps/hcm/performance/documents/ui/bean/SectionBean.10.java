package oracle.apps.hcm.performance.documents.ui.bean;
import java.util.HashMap;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichActiveOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.component.bean.SectionItemComp;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ChangeManager;
import org.apache.myfaces.trinidad.change.ComponentChange;
import org.apache.myfaces.trinidad.component.html.HtmlCellFormat;
import org.apache.myfaces.trinidad.context.RequestContext;

public class SectionBean extends BaseEvaluationBean {

    private RichRegion sectionDynamicRegion;
    private RichPanelGroupLayout _topRegion;
    private RichInputText autoSaveMessage;
    private RichPanelGroupLayout inlineMessageContainer;
        private SectionItemComp overallSection;
    private RichDeclarativeComponent overallSetGoalSection;
    private SectionItemComp sectionItem;
    private RichPopup saveConfirmationPopup;
    private RichCommandToolbarButton goalEditButton;
        private RichPopup noGoalPlanErrorPopup;
    private RichActiveOutputText activeOutputName;
    private HtmlCellFormat _infoTileRegion;
    private RichShowDetailItem infoDialogProficiencyTab;
    private RichShowDetailItem infoDialogPerformanceTab;
    private RichShowDetailItem infoDialogParticipantFeedbackTab;
    private RichShowDetailItem infoDialogInterimFeedbackTab;
    private RichListView interimFeedbackListView;
    private RichPopup datesWarningPopup;
    private String datesWarningMsg;
    private RichPopup datesErrorPopup;
    private String datesErrorMsg;

        public void setSectionDynamicRegion(RichRegion sectionDynamicRegion) {
        this.sectionDynamicRegion = sectionDynamicRegion;
    }

    public RichRegion getSectionDynamicRegion() {
        return sectionDynamicRegion;
    }

    public void setOverallSection(SectionItemComp overallSection) {
        this.overallSection = overallSection;
    }

    public SectionItemComp getOverallSection() {
        return overallSection;
    }

    public void setSectionItem(SectionItemComp sectionItem) {
        this.sectionItem = sectionItem;
    }

    public SectionItemComp getSectionItem() {
        return sectionItem;
    }
        
    @Override
    public void handleRefreshInfoTileEvent(HashMap pPayLoad) {
        Boolean infoTileRendered = (Boolean) pPayLoad.get("pInfoTileRendered");
        FacesContext fc = FacesContext.getCurrentInstance();
        Application app = fc.getApplication();
        SectionBean bean = null;
        // The refresh event may be delivered to a different instance than the one bound to the
        // page, so the backing-bean-scoped instance is looked up and its bindings are updated
        // instead of this object's fields.
        bean = (SectionBean) app.evaluateExpressionGet(fc, "#{backingBeanScope.SectionBean}", SectionBean.class);
        if (bean!=null) {
            HtmlCellFormat hcf= bean._infoTileRegion;
            if (hcf!=null) {
                // A null payload value passes through as null to setRendered, which unboxes it and
                // throws; the event must always carry pInfoTileRendered.
                hcf.setRendered(infoTileRendered);
            }
            RichPanelGroupLayout pgl2= bean._topRegion;
            if (pgl2!=null) {
                pgl2.setRendered(infoTileRendered);
            }
        }
    }
    
    public HashMap initInterimFeedback(Long evalItemId, String sectionTypeCode,String roleTypeCode) {
        HashMap settings = new HashMap();
        ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        if (conductEvaluationUIAM!=null) {
            conductEvaluationUIAM.initInterimFeedback(evalItemId,sectionTypeCode,roleTypeCode);
            // Both flags are missing from the map when the application module is not found, so
            // callers get an empty map.
            settings.put("pShowInterimMgrCmtsAndRtgs", conductEvaluationUIAM.getInterimFeedbackVO().showMgrCommentsAndRatings());
            settings.put("pShowInterimEmpCmtsAndRtgs", conductEvaluationUIAM.getInterimFeedbackVO().showEmpCommentsAndRatings());   
        }            
        return settings;
    }    

    public Boolean getShowMgrCommentsAndRatings() {
        // A null result from the binding is treated as false.
        Boolean showMgrCmtAndRtg = (Boolean) PerformanceUIUtil.invokeEL("#{bindings.showMgrCommentsAndRatings.execute}");    
        return showMgrCmtAndRtg == null ? false : showMgrCmtAndRtg;
    }        

    public void transitionBack(ActionEvent actionEvent) {
        if (goalEditButton!=null) {
            isGoalStatusCompleted();      
            // The edit button is only enabled again here, never disabled, and only when the goal
            // is not completed.
            if (goalEditButton.isDisabled() && !isGoalStatusCompleted()) {
                goalEditButton.setDisabled(false);
            }            
        }
        
        // Switching to TILE mode before raising the event returns the section to the tile view
        // that the event listeners then show.
        PerformanceUIUtil.setEL("#{pageFlowScope.pDisplayMode}", "TILE");
        PerformanceUIUtil.invokeEL("#{bindings.raiseShowInfoTileEvent.execute}");
    }

    public void setInfoTileRegion(HtmlCellFormat _infoTileRegion) {
        this._infoTileRegion = _infoTileRegion;
    }

    public HtmlCellFormat getInfoTileRegion() {
        return _infoTileRegion;
    }

    public void setTopRegion(RichPanelGroupLayout _topRegion) {
        this._topRegion = _topRegion;
    }

    public RichPanelGroupLayout getTopRegion() {
        return _topRegion;
    } 

    public void selectedItemValueChange(ValueChangeEvent event) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering selectedItemValueChange method", AppsLogger.FINER);
        }

        boolean isGoalDateWarningDisplayed = false;
        // Auto save goals and development goals
        Boolean readOnlyDetails = (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
        // Save details only if details are editable
        if (Boolean.TRUE.equals(!readOnlyDetails)) {
            if (showGoalDateWarning()) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pGoalNavAction}", "LOVSELECT");
                PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalName}", event.getNewValue());
                isGoalDateWarningDisplayed = true;
            } else {
                performAutoSave();
            }
        }

        String sectionType = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        // When the goal date warning is shown the selection is held on the old item, so the list
        // keeps pointing at the item whose unsaved changes triggered the warning; the new name is
        // kept in pSelectedGoalName for the follow-up action.
        Object selectedItem = isGoalDateWarningDisplayed ? event.getOldValue() : event.getNewValue();
        Long evalItemId = null;
        if (selectedItem != null) {
            DCBindingContainer myBindings = (DCBindingContainer) getBindings();
            DCIteratorBinding myIter = myBindings.findIteratorBinding("EvalItemVOIterator");
            ViewObject myVO = myIter.getViewObject();
            // A separate row set iterator is used so walking the rows does not move the current
            // row of EvalItemVOIterator; it must be closed afterwards to release it.
            RowSetIterator myRowIter = myVO.createRowSetIterator(null);
            while (myRowIter.hasNext()) {
                Row r = myRowIter.next();
                // evalItemId keeps the last row read, so if no row matches it still holds the
                // final row's id and is not null unless the list is empty; the goal block below
                // relies on this value.
                evalItemId = (Long) r.getAttribute("EvalItemId");
                // Matching uses equals, so the selected value must be a Long to ever match; an
                // Integer or String with the same digits never does.
                if (selectedItem != null && selectedItem.equals(evalItemId)) {
                    PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedItemId}", evalItemId);
                    PerformanceUIUtil.invokeEL("#{bindings.setSelectedItem.execute}");
                    break;
                }
            }
            myRowIter.closeRowSetIterator();
        }

        // Goal editability is recomputed only for goal and development goal sections and only when
        // some item id was read.
        if (("GOAL".equalsIgnoreCase(sectionType) || "ORA_DEVGOAL".equalsIgnoreCase(sectionType)) && evalItemId != null) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}", evalItemId);
            isGoalEditable();
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving selectedItemValueChange method", AppsLogger.FINER);
        }
    }

          
      public void handleSaveInItemDetail(ActionEvent actionEvent) {
          if (AppsLogger.isEnabled(AppsLogger.FINER)){
              AppsLogger.write(this, "Entering handleSaveInItemDetail method", AppsLogger.FINER);
          }
          // With the warning pending, pGoalNavAction records that the user asked to save so the
          // warning dialog can finish the action; the confirmation popup is not shown in that
          // case.
          if (showGoalDateWarning()) {
             PerformanceUIUtil.setEL("#{pageFlowScope.pGoalNavAction}", "SAVE");             
          } else {
              performAutoSave();
              TalentUIUtil.setEL("#{pageFlowScope.pSaveAndClose}", "N");
              PatternsPublicUtil.invokePopup(getSaveConfirmationPopup(), null);
          }                  
          // The timestamp is refreshed on both branches, including when the save is deferred by
          // the warning.
          refreshSaveTimestamp();
          if (AppsLogger.isEnabled(AppsLogger.FINER)){
              AppsLogger.write(this, "Leaving handleSaveInItemDetail method", AppsLogger.FINER);
          }                  
      }

      public void handleSaveAndCloseInItemDetail(ActionEvent actionEvent) {  
          if (AppsLogger.isEnabled(AppsLogger.FINER)){
              AppsLogger.write(this, "Entering handleSaveAndCloseInItemDetail method", AppsLogger.FINER);
          }
          
          // Save-and-close uses a different date check from plain save and records SAVECLOSE as
          // the pending action.
          if (showGoalDateWarningForPD()) {
              PerformanceUIUtil.setEL("#{pageFlowScope.pGoalNavAction}", "SAVECLOSE");
          } else {
              performAutoSave();
              TalentUIUtil.setEL("#{pageFlowScope.pSaveAndClose}", "Y");
              String sectionType = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
              // Clearing the cached editability values for goal sections makes them be computed
              // again the next time an item is opened.
              if ("GOAL".equalsIgnoreCase(sectionType) || "ORA_DEVGOAL".equalsIgnoreCase(sectionType) ) {
                      TalentUIUtil.setEL("#{pageFlowScope.pIsGoalEditable}", null);
                      TalentUIUtil.setEL("#{pageFlowScope.pIsGoalEditableMap}", null);
              }
              PatternsPublicUtil.invokePopup(getSaveConfirmationPopup(), null);
          }
          if (AppsLogger.isEnabled(AppsLogger.FINER)){
              AppsLogger.write(this, "Leaving handleSaveAndCloseInItemDetail method", AppsLogger.FINER);
          }                  
      }
    
    public void sortByValueChange(ValueChangeEvent event) {
        String sortByValue = (String) event.getNewValue();
        // Only a real change of sort order re-queries; selecting the same value or clearing it
        // does nothing.
        if (sortByValue != null && !sortByValue.equals(event.getOldValue())) {
            String sectionTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
            ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
           Row row = conductEvaluationUIAM.getEvalTransientRow();

           if (row != null) {
              // sectionTypeCode must not be null here; any section other than GOAL stores its
              // order in DevGoalSortBy.
              if (sectionTypeCode.equalsIgnoreCase("GOAL")) {
                 row.setAttribute("GoalSortBy", sortByValue);
              } else {
                 row.setAttribute("DevGoalSortBy", sortByValue);
              }
           }
           
           conductEvaluationUIAM.executeEvalItemVO(sortByValue, sectionTypeCode);
            // The request-scope flag asks the section region to refresh in this request so the
            // re-sorted list is shown.
            PerformanceUIUtil.setEL("#{requestScope.pRefreshSectionRegion}", true);
        }
 
    }

    public void dummyInit() {
    }


    public void setSaveConfirmationPopup(RichPopup saveConfirmationPopup) {
    	this.saveConfirmationPopup = saveConfirmationPopup;
    }

      public RichPopup getSaveConfirmationPopup() {
        return saveConfirmationPopup;
    }

    public void setActiveOutputName(RichActiveOutputText activeOutputName) {
        this.activeOutputName = activeOutputName;
    }

    public RichActiveOutputText getActiveOutputName() {
        return activeOutputName;
    }
    public void setOverallSetGoalSection(RichDeclarativeComponent overallSetGoalSection) {
        this.overallSetGoalSection = overallSetGoalSection;
    }

    public RichDeclarativeComponent getOverallSetGoalSection() {
        return overallSetGoalSection;
    }    


  public RichPopup getNoGoalPlanErrorPopup() {
    return noGoalPlanErrorPopup;
  }

  public void setNoGoalPlanErrorPopup(RichPopup noGoalPlanErrorPopup) {
    this.noGoalPlanErrorPopup = noGoalPlanErrorPopup;
  }


    public void closeInfoDialogListener(DialogEvent dialogEvent) {
        DialogEvent.Outcome outcome = dialogEvent.getOutcome(); 
        // Only the OK outcome resets the tabs; cancel keeps whichever tab was disclosed.
        if (outcome.equals(DialogEvent.Outcome.ok)) {      
            resetTab();
        }
    }
    
    public void itemDetailSavedActionListener(DialogEvent dialogEvent) {
        // pSaveAndClose is Y only when the popup was opened by save-and-close, so closing the
        // confirmation after a plain save leaves the detail view open.
        String saveAndClose = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSaveAndClose}");       
        if ("Y".equals(saveAndClose)) {      
            PerformanceUIUtil.invokeEL("#{bindings.raiseHideItemDetailEvent.execute}");
            ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            // Zero is written to the transient attribute that tracks the item shown in details
            // once the detail view is hidden.
            conductEvaluationUIAM.setEvalItemInDetailsTransAttribute(0);            
        }        
    }    
    
    /**
     * The disclosed states are recorded through the change manager so the next time the info
     * dialog opens the proficiency tab is disclosed and the other three are closed.
     */
    protected void resetTab() {
        ChangeManager cm = RequestContext.getCurrentInstance().getChangeManager();
        ComponentChange disclosedTrue = new AttributeComponentChange("disclosed", true);
        ComponentChange disclosedFalse = new AttributeComponentChange("disclosed", false);
        cm.addComponentChange(FacesContext.getCurrentInstance(), getInfoDialogProficiencyTab(), disclosedTrue);
        cm.addComponentChange(FacesContext.getCurrentInstance(), getInfoDialogPerformanceTab(),disclosedFalse);
        cm.addComponentChange(FacesContext.getCurrentInstance(), getInfoDialogParticipantFeedbackTab(),disclosedFalse);
        cm.addComponentChange(FacesContext.getCurrentInstance(), getInfoDialogInterimFeedbackTab(),disclosedFalse);
    }
    
    public void raiseRefreshEvalItemList() {
    }
    
    public void handleRefreshEvalItemList(HashMap pPayLoad) {
        FacesContext fc = FacesContext.getCurrentInstance();
        Application app = fc.getApplication();
        SectionListManagerBean  bean = (SectionListManagerBean)app.evaluateExpressionGet(fc, "#{backingBeanScope.SectionListManagerBean}", SectionListManagerBean.class);
        // The list is refreshed only when the list manager bean and both its sort list and list
        // view are bound; otherwise the event is ignored.
        if (bean!=null && bean.getGoalSortLOV()!=null && bean.getSectionItemListView()!=null) {
            String sortBy = (String)bean.getGoalSortLOV().getValue();
            ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            // This refresh always queries with the goal section type, using the sort value
            // currently chosen in the list.
            conductEvaluationUIAM.executeEvalItemVO(sortBy, "GOAL");
            AdfFacesContext.getCurrentInstance().addPartialTarget(bean.getSectionItemListView());
        }    
    }

    public void setInfoDialogProficiencyTab(RichShowDetailItem infoDialogProficiencyTab) {
        this.infoDialogProficiencyTab = infoDialogProficiencyTab;
    }

    public RichShowDetailItem getInfoDialogProficiencyTab() {
        return infoDialogProficiencyTab;
    }

    public void setInfoDialogPerformanceTab(RichShowDetailItem infoDialogPerformanceTab) {
        this.infoDialogPerformanceTab = infoDialogPerformanceTab;
    }

    public RichShowDetailItem getInfoDialogPerformanceTab() {
        return infoDialogPerformanceTab;
    }

    public void setInfoDialogParticipantFeedbackTab(RichShowDetailItem infoDialogParticipantFeedbackTab) {
        this.infoDialogParticipantFeedbackTab = infoDialogParticipantFeedbackTab;
    }

    public RichShowDetailItem getInfoDialogParticipantFeedbackTab() {
        return infoDialogParticipantFeedbackTab;
    }

    public void setInfoDialogInterimFeedbackTab(RichShowDetailItem infoDialogInterimFeedbackTab) {
        this.infoDialogInterimFeedbackTab = infoDialogInterimFeedbackTab;
    }

    public RichShowDetailItem getInfoDialogInterimFeedbackTab() {
        return infoDialogInterimFeedbackTab;
    }
     
    public void setAutoSaveMessage(RichInputText autoSaveMessage) {
        this.autoSaveMessage = autoSaveMessage;
    }

    public RichInputText getAutoSaveMessage() {
        return autoSaveMessage;
    }

    public void setInlineMessageContainer(RichPanelGroupLayout inlineMessageContainer) {
        this.inlineMessageContainer = inlineMessageContainer;
    }

    public RichPanelGroupLayout getInlineMessageContainer() {
        return inlineMessageContainer;
    }


    
    public void toggleInterimDocumentDetails(ActionEvent actionEvent) {
        DCBindingContainer bindings =(DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIteratorBindings = bindings.findIteratorBinding("InterimFeedbackVOIterator");
        Long selectedEvaluationId = (Long)PerformanceUIUtil.getPageFlowScope().get("pEvaluationId");
        ViewObject interimFeedbackVO = dcIteratorBindings.getViewObject();
        RowIterator voIter = interimFeedbackVO.getRowSet();
        if (voIter != null) {
            // reset puts the row set before the first row so the whole set is scanned; this moves
            // the iterator's current row.
            voIter.reset();
            Row row = voIter.first();
            while (row != null) {
                Long evaluationId = (Long)row.getAttribute("EvaluationId");
                // Every row with the selected evaluation id is toggled; a missing
                // ShowDocumentDetails value counts as false and becomes true.
                if (evaluationId != null && evaluationId.equals(selectedEvaluationId)) {
                    Boolean showInterimDocumentDetails = (Boolean)row.getAttribute("ShowDocumentDetails");
                    if (showInterimDocumentDetails != null && showInterimDocumentDetails) {
                        row.setAttribute("ShowDocumentDetails", false);
                    } else {
                        row.setAttribute("ShowDocumentDetails", true);
                    }
                }
                if (voIter.hasNext()) {
                    row = voIter.next();
                } else {
                    row = null;
                }
            }
        }        
        // The list view is refreshed even if no row matched, so the displayed state always follows
        // the row attributes.
        PerformanceUIUtil.refreshRegion(getInterimFeedbackListView());        
    }

    public void setInterimFeedbackListView(RichListView interimFeedbackListView) {
        this.interimFeedbackListView = interimFeedbackListView;
    }

    public RichListView getInterimFeedbackListView() {
        return interimFeedbackListView;
    }
    public void setDatesWarningPopup(RichPopup datesWarningPopup) {
        this.datesWarningPopup = datesWarningPopup;
    }

    public RichPopup getDatesWarningPopup() {
        return datesWarningPopup;
    }

    public void setDatesErrorPopup(RichPopup datesErrorPopup) {
        this.datesErrorPopup = datesErrorPopup;
    }

    public RichPopup getDatesErrorPopup() {
        return datesErrorPopup;
    }

    public String getDatesWarningMsg() {
        return datesWarningMsg;
    }
    
    public String getDatesErrorMsg() {
        return datesErrorMsg;
    }
    
}
