package oracle.apps.hcm.performance.documents.ui.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.common.PreferencesBean;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;

/**
 * A managed bean for all the event related operations performed on evaluation section and section component/items.
 */
public class SectionBean extends BaseEvaluationBean {

  private RichPopup noDuplicateCompErrorPopup;
  private String datesWarningMsg;
  private String datesErrorMsg;
  private RichOutputText autoSaveMsg;

  /**
   * Handles the confirm event after clicking any action on the section to continue action with or without saving
   * * @param dialogEvent
   */
  public void confirmToSaveGoal(DialogEvent dialogEvent) {
    // Any outcome other than YES, compared case-insensitively, is handled as a cancel in the else
    // branch.
    String outCome = dialogEvent.getOutcome().toString();
    if (outCome.equalsIgnoreCase("YES")) {
      // The auto-save runs before any navigation so that pending edits on the current item are
      // kept before the current row changes.
      performAutoSave();
      /*
       * Objective - To retrieve the next item id and based on that display the appropriate option selected on the section.
       * Updating pSelectedGoalId property in pageFlowScope with the current evalItemId
       */
      String goalNavAction = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pGoalNavAction}");
      if ("NEXT".equals(goalNavAction)) {
        // The goal id is read after the navigation binding runs, so pSelectedGoalId gets the id of
        // the row that is now current, not the one that was left.
        PerformanceUIUtil.invokeEL("#{bindings.nextGoal.execute}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}",
                                PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
      } else if ("PREVIOUS".equals(goalNavAction)) {
        PerformanceUIUtil.invokeEL("#{bindings.previousGoal.execute}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}",
                                PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
      } else if ("SAVE".equals(goalNavAction)) {
        TalentUIUtil.setEL("#{pageFlowScope.pSaveAndClose}", "N");
        // SAVE and SAVECLOSE open the same confirmation popup; the pSaveAndClose flag, "N" here
        // and "Y" below, is the only difference.
        PatternsPublicUtil.invokePopup(getSaveConfirmationPopup(), null);
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}",
                                PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
      } else if ("SAVECLOSE".equals(goalNavAction)) {
        TalentUIUtil.setEL("#{pageFlowScope.pSaveAndClose}", "Y");
        String sectionType = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
      // For a GOAL section the cached editability values are cleared before closing, so they are
      // worked out again the next time.
      if("GOAL".equalsIgnoreCase(sectionType)){
         TalentUIUtil.setEL("#{pageFlowScope.pIsGoalEditable}", null);
         TalentUIUtil.setEL("#{pageFlowScope.pIsGoalEditableMap}", null);
        }
        PatternsPublicUtil.invokePopup(getSaveConfirmationPopup(), null);
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}",
                                PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
      } else if ("LOVSELECT".equals(goalNavAction)) {
        // The selected value is compared with each row's Long EvalItemId through equals, so it has
        // to be a Long with the same value to match; a null selection throws on the first row.
        Object selectedItem = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedGoalName}");
        Long evalItemId = null;
        DCBindingContainer myBindings = (DCBindingContainer)getBindings();
        DCIteratorBinding myIter = myBindings.findIteratorBinding("EvalItemVOIterator");
        ViewObject myVO = myIter.getViewObject();
        // A separate row set iterator walks the rows, so the iterator binding's current row only
        // changes through setSelectedItem.
        RowSetIterator myRowIter = myVO.createRowSetIterator(null);
        while (myRowIter.hasNext()) {
          Row r = myRowIter.next();
          evalItemId = (Long)r.getAttribute("EvalItemId");
          if (selectedItem.equals(evalItemId)) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedItemId}", evalItemId);
            PerformanceUIUtil.invokeEL("#{bindings.setSelectedItem.execute}");
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}", evalItemId);
            break;
          }
        }
        // The secondary iterator is closed on every path, including when no row matches and
        // nothing is selected.
        myRowIter.closeRowSetIterator();
      } else if ("DONE".equals(goalNavAction)) {
        hideItemDetail();
      }
      // DONE has closed the detail view, so editability is worked out again only for actions that
      // stay on an item.
      if (!"DONE".equals(goalNavAction)) {
        isGoalEditable();
      }
    } else {
      //on cancel the select component option is reverted to the original item id, not the selected one.
      PerformanceUIUtil.setEL("#{bindings.EvalItemSelection.inputValue}",
                              PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
    }
  }
  /**
 * Popup a warning message for notifying that goal dates are not in perf doc dates
 */
  protected boolean showGoalDateWarning(){
    String sectionType = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
    Boolean isReadOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
    String isGoalEditable =(String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pIsGoalEditable}");
    try{  
        // Warns only for a GOAL section whose goal is marked editable ("Y") and whose details are
        // explicitly not read-only; a null pReadOnlyDetails counts as read-only, so no warning is
        // shown.
        if("GOAL".equalsIgnoreCase(sectionType) && ("Y".equals(isGoalEditable)) && (isReadOnly != null && isReadOnly.booleanValue() == false)){
          // Unboxing the binding result throws if the method returns null; the surrounding catch
          // turns that into "no warning shown".
          boolean isGoalDateValid =(Boolean) PerformanceUIUtil.invokeEL("#{bindings.isGoalDateValid.execute}");
          if(!isGoalDateValid ){
          Date perfStartDate = (Date)PerformanceUIUtil.evaluateEL("#{bindings.StartDate.inputValue}");
          Date perfEndDate = (Date)PerformanceUIUtil.evaluateEL("#{bindings.EndDate.inputValue}");
          SimpleDateFormat perfDate = new SimpleDateFormat(new PreferencesBean().getDateFormatPattern());
          // A TreeMap keeps the message tokens in key order; START_DATE and END_DATE must match
          // the token names in the message text.
          Map<String, Object> tokenMap = new TreeMap<String, Object>();
          tokenMap.put("START_DATE", perfDate.format(perfStartDate));
          tokenMap.put("END_DATE", perfDate.format(perfEndDate));
          datesWarningMsg = PerformanceUIUtil.getFormattedMessage("HRG:::HRG_CORE_GOAL_DT_IN_PERF_DOC",
                                                                  tokenMap);
          PatternsPublicUtil.invokePopup(getDatesWarningPopup(), null);
          return true;
            }
          }
        }catch(Exception e){
          //Any failure means no warning is shown
        }
    return false;  
  }

  /*
   * Shows an error or warning popup when the goal dates are not valid for the performance document.
   * @return true if a popup was shown
   */
  private boolean showGoalDateWarningForPD() {
    String sectionType = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
    if("GOAL".equalsIgnoreCase(sectionType)){
      // The binding returns a code naming the first rule the goal dates break; any code not listed
      // here, including null, lets the caller continue without a popup.
      String isGoalDateValidForPD =(String) PerformanceUIUtil.invokeEL("#{bindings.isGoalDateValidForPD.execute}");
    if("startDateGreaterTargetCompleteDate".equals(isGoalDateValidForPD)) {
      //Date "Target Completion" cannot be earlier than the Date "Start".
      datesErrorMsg = PerformanceUIUtil.getFormattedMessage("HRG:::HRG_CORE_TGT_COMPL_ERLY_SDATE",
                                                            null);
      PatternsPublicUtil.invokePopup(getDatesErrorPopup(), null);
      return true;
      }else if("todayDateLessthanActualCompletionDate".equals(isGoalDateValidForPD)) {
      //Date "Accomplishment" cannot be later than the Current Date.
      datesErrorMsg = PerformanceUIUtil.getFormattedMessage("HRG:::HRG_CORE_ACCMPL_DATE",
                                                              null);
      PatternsPublicUtil.invokePopup(getDatesErrorPopup(), null);
      return true;
      }else if("startDateGreaterActualCompletionDate".equals(isGoalDateValidForPD)) {
      //Date "Accomplishment" cannot be earlier than the Date "Start"
      datesErrorMsg = PerformanceUIUtil.getFormattedMessage("HRG:::HRG_CORE_ACCMPL_DATE",
                                                              null);
      PatternsPublicUtil.invokePopup(getDatesErrorPopup(), null);
      return true;
      }else
      if("dateNotInPDDate".equals(isGoalDateValidForPD)){
        Date perfStartDate = (Date)PerformanceUIUtil.evaluateEL("#{bindings.StartDate.inputValue}");
        Date perfEndDate = (Date)PerformanceUIUtil.evaluateEL("#{bindings.EndDate.inputValue}");
        SimpleDateFormat perfDate = new SimpleDateFormat(new PreferencesBean().getDateFormatPattern());
        Map<String, Object> tokenMap = new TreeMap<String, Object>();
        tokenMap.put("START_DATE", perfDate.format(perfStartDate));
        tokenMap.put("END_DATE", perfDate.format(perfEndDate));
        datesWarningMsg = PerformanceUIUtil.getFormattedMessage("HRG:::HRG_CORE_GOAL_DT_IN_PERF_DOC",
                                                                tokenMap);
        PatternsPublicUtil.invokePopup(getDatesWarningPopup(), null);
        return true;
      }
    }
    return false;
  }

  /**
   * Handles the Hide Item Detail LP Event and raises an hide item detail event. 
   * This then causes this idm view to be closed. 
   *
   * @param actionEvent
   */
  public void hideItemDetail(ActionEvent actionEvent) {
    // If the date warning popup opens, closing waits: DONE is stored so that confirmToSaveGoal can
    // hide the detail once the user answers.
    if (showGoalDateWarning()) {
      //Show warning message regarding the Goal Dates
      PerformanceUIUtil.setEL("#{pageFlowScope.pGoalNavAction}", "DONE");
    } else {
    hideItemDetail();
    }
  }

  public void hideItemDetail(){
    // Raise an hide item detail event. This then causes this idm view to be closed.
    PerformanceUIUtil.invokeEL("#{bindings.raiseHideItemDetailEvent.execute}");

    /*
     * Reset the items-in-details flag so the sections and section items display in expanded form
     */
    ConductEvaluationUIAMImpl conductEvaluationUIAM =
      (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    // Setting the transient attribute back to 0 shows the sections and their items in expanded
    // form again.
    conductEvaluationUIAM.setEvalItemInDetailsTransAttribute(0);
  }

  public void refreshEvalItem(){
    if ( AppsLogger.isEnabled(AppsLogger.FINER) )
    {
        AppsLogger.write(this, "Entering refreshEvalItem method", AppsLogger.FINER);
    } 
    
    ConductEvaluationUIAMImpl conductEvaluationUIAM =
      (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    
    conductEvaluationUIAM.refreshEvalItemVO();
  
    // Ensure VO is refreshed
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    // The bindings are refreshed after the view object is re-queried, so the iterator below
    // reflects the new rows.
    bindings.refreshControl();

    DCIteratorBinding iter = (DCIteratorBinding)bindings.findIteratorBinding("EvalItemVOIterator");
    
    // Restore the previously selected row as the current row of the item iterator

    String rowKeyString=(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pGoalRowKeyString}");

    // With no saved row key, the iterator keeps whatever current row the refresh left it on.
    if (iter!=null && rowKeyString!=null){
     iter.setCurrentRowWithKey(rowKeyString);

    }
    
    // This request-scope flag marks that the goal page was refreshed in this request.
    PerformanceUIUtil.setEL("#{requestScope.performanceGoalPageRefresh}", "Y");
    
    if ( AppsLogger.isEnabled(AppsLogger.FINER) )
    {
        AppsLogger.write(this, "Leaving refreshEvalItem method", AppsLogger.FINER);
    } 
  }

  public void handleGoalSectionSelectionEvent(HashMap payLoad){
    if ( AppsLogger.isEnabled(AppsLogger.FINER) )
    {
        AppsLogger.write(this, "Entering handleGoalSectionSelectionEvent method", AppsLogger.FINER);
    } 
    
    // The payload keys pGoalSection and pRenderedType must be present; a missing key stores null
    // in the page flow scope.
    PerformanceUIUtil.setEL("#{pageFlowScope.selectedGoalSection}", payLoad.get("pGoalSection"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pRenderedType}", payLoad.get("pRenderedType"));
    
    if ( AppsLogger.isEnabled(AppsLogger.FINER) )
    {
        AppsLogger.write(this, "Leaving handleGoalSectionSelectionEvent method", AppsLogger.FINER);
    } 
  }

  /**
   * Action method to navigate to the create library development goal flow
   */
  public HashMap raiseNavigateAddDevelopmentGoalEvent() {
    if ( AppsLogger.isEnabled(AppsLogger.FINER) )
    {
        AppsLogger.write(this, "Entering handleAddDevelopmentGoalEvent action listener", AppsLogger.FINER);
    } 

    HashMap returnMap = new HashMap();

    //Fetch all relevant information from the pageFlowScope
    String pCreateLibraryGoal = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCreateLibraryGoal}");
    String pCreateGoalTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCreateGoalTypeCode}");
    String pGoalEditMode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pGoalEditMode}");
    String pTaskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");

    FacesContext fc = FacesContext.getCurrentInstance();
    // These two calls discard their results and do not change the returned map.
    fc.getELContext();
    fc.getApplication().getExpressionFactory();

    //Return all relevant information in the map
    returnMap.put("pCreateGoalTypeCode", pCreateGoalTypeCode);
    returnMap.put("pCreateLibraryGoal", pCreateLibraryGoal);
    returnMap.put("pGoalEditMode", pGoalEditMode);
    returnMap.put("pTaskCode", pTaskCode);
    if ( AppsLogger.isEnabled(AppsLogger.FINER) )
    {
        AppsLogger.write(this, "Leaving handleAddDevelopmentGoalEvent action listener", AppsLogger.FINER);
    } 
    // The map always holds all four keys, and a value is null when its page flow scope entry is
    // not set.
    return returnMap;
  }

  public void setAutoSaveMsg(RichOutputText autoSaveMsg) {
    this.autoSaveMsg = autoSaveMsg;
  }

  public RichOutputText getAutoSaveMsg() {
    return autoSaveMsg;
  }

  public void setNoDuplicateCompErrorPopup(RichPopup noDuplicateCompErrorPopup) {
    this.noDuplicateCompErrorPopup = noDuplicateCompErrorPopup;
  }

  public RichPopup getNoDuplicateCompErrorPopup() {
    return noDuplicateCompErrorPopup;
  }
}
