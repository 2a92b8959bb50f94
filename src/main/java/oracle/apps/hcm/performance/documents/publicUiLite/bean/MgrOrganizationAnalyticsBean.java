/*
 * Backs a manager analytics page where a manager picks which performance documents (template
 * periods), and which manager or level, the page's data covers. Most state lives in pageFlowScope:
 * pPerfDocFilters holds the applied documents as maps, selectedPerfDocuments holds the ids ticked
 * in the filter popup, pdSelectItems holds the checkbox choices, and newlySelectedPDs collects
 * picks from the search popup. A typical path runs through four steps. getPerfDocFilters seeds the
 * default document, showFilters builds the choices and opens the filter popup,
 * clickPerfDocCheckBox and selectPerfDocFilters merge searched documents into those choices, and
 * applyFilters turns the ticked ids into a comma-separated string on the bindings and commits.
 * Level and manager changes rebuild the choices through the application module, and cancelling the
 * popup restores the saved level and manager.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichSelectManyCheckbox;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.MgrOrganizationAnalyticsUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.javatools.resourcebundle.BundleFactory;

import org.apache.myfaces.trinidad.component.UIXIterator;

/**
 *   Manager Organization Analytics UI Bean
 */
public class MgrOrganizationAnalyticsBean {

    /**
     * Iterator for displaying the list of selected perfromance documents
     */
    private UIXIterator selectedPDIterator;

    /**
     *  Contains all of the labels
     */
    protected HashMap labels = null;


    /**
     * Pending Approval link text
     */
    private String pendingApprovalLabel = null;

    /**
     * style values
     */
    private HashMap styles = null;
    
    /**
     * command link for the drill back to pending approvals
     */
    private RichCommandLink pendingApprovalCommandLink;
    /**
     * Component bindings set by the page; refreshPDList repaints the checkbox group, and the
     * action handlers below show or hide the three popups.
     */
    private RichSelectManyCheckbox perfDocCheckBoxes;
    private RichPopup filterPopup;
    private RichPopup selectPerfDocPopup;
    private RichPopup messagePopup;


    /**
     * Constructor
     */
    public MgrOrganizationAnalyticsBean() {
        /**
         * Initialize labels
         */
        labels = new HashMap();
        // Each label is looked up once, at construction, through getTransText. The bean can
        // therefore only be built while a FacesContext with a view root is current, and a missing
        // key makes ResourceBundle.getString throw, so the bean fails to build.
        labels.put("STR_PERFORMANCE_DOCUMENTS", getTransText("ColAttr.PerformanceDocuments.PerformanceDocumentObjects.HeaderSocialVo.DisplayNamePlural", "AttrBundle"));
        labels.put("STR_FIND_MORE", getTransText("Action.FindMore.FindMorePerformanceDocuments", "GenBundle"));
        labels.put("STR_PENDING_APPROVALS", getTransText("Link.PendingApproval", "GenBundle"));
        labels.put("STR_FILTER", getTransText("OLabel.Filter2", "CommBundle"));
        labels.put("STR_SEARCH_AND_SELECT", getTransText("Header.SearchandSelect.Searchandselectanobjectusingad", "CommBundle"));
        labels.put("STR_START_DATE", getTransText("ColAttr.StartDate.PerformanceDocumentStartDate.HrPerfTaskUpdateVO.StartDate", "AttrBundle"));
        labels.put("STR_END_DATE", getTransText("ColAttr.EndDate.PerformanceDocumentEndDate.MgrDirectDueDateVO.TemplatetoDate", "AttrBundle"));
        // These two labels are fixed English text and are not read from any bundle.
        labels.put("STR_ITEM", "Item: ");
        labels.put("STR__SELECTED_ITEM", "Selected Item: ");
    }

    /**
     * @return Map of style values used within the page
     */
    public HashMap getStyles() {
        // Built lazily on first access and reused for the bean's lifetime; the values are inline
        // CSS fragments the page applies directly.
        if (styles == null) {
            styles = new HashMap();
            styles.put("MAIN_BUTTON_BORDER", "border:#C0C0C0 solid thin;");
            styles.put("MAIN_BUTTON_BKG_SELECTED","background-color:white"); 
            styles.put("MAIN_BUTTON_BKG_NOT_SELECTED","background-color:#E0E0E0");
            styles.put("APPROVAL_LABEL_SIZE", "font-size:14px;");
        }
        return styles;
    }
        
    /**
     * Returns the applied document filters, one map each; the first call in a page flow seeds them
     * from the default template period.
     */
    public ArrayList<HashMap> getPerfDocFilters() {

        ArrayList<HashMap> pdFilters = new ArrayList<HashMap>();
        HashMap m = new HashMap();
        // A null value means this page flow has not loaded filters yet; once set, later calls
        // return the stored list unchanged.
        ArrayList selectedPDs = (ArrayList)TalentUIUtil.evaluateEL("#{pageFlowScope.pPerfDocFilters}");
        
        if (selectedPDs == null) {
            // Seeds a single entry from the bindings' default template period, keyed
            // TemplatePeriodId and CustomaryName, the same key removeSelectedPerfDocument later
            // reads.
            m.put("TemplatePeriodId", TalentUIUtil.evaluateEL("#{bindings.TemplatePeriodId.inputValue}"));
            m.put("CustomaryName", TalentUIUtil.evaluateEL("#{bindings.TemplatePeriodName.inputValue}"));
            pdFilters.add(m);        
            TalentUIUtil.setEL("#{pageFlowScope.pPerfDocFilters}", pdFilters);
            // The manager assignment and level are copied to page flow scope in the same first
            // pass, so the rest of the flow starts from one consistent state.
            TalentUIUtil.setEL("#{pageFlowScope.pManagerAssignmentId}", TalentUIUtil.evaluateEL("#{bindings.ManagerAssignmentId.inputValue}"));
            TalentUIUtil.setEL("#{pageFlowScope.pLevel}", TalentUIUtil.evaluateEL("#{bindings.Level.inputValue}"));
            
            // set the selected templates string
            TalentUIUtil.setEL("#{pageFlowScope.pTemplatePeriodIds}", (m.get("TemplatePeriodId") != null? Long.toString((Long) m.get("TemplatePeriodId")) :  null));
            // Marks seeding as done. With default id 101, the id string stored just above is
            // "101"; it is null when the binding has no id.
            TalentUIUtil.setEL("#{pageFlowScope.pFiltersLoaded}", "Y");
        } else {
            pdFilters = selectedPDs;
        }
        
        return pdFilters;
    }
    
    /**
     * Shows a popup that allows the user to change filtering criteria of page
     * 
     * @param event
     */
     public void showFilters(ActionEvent event) {

        // The choices list is cached in page flow scope. It is built from the view object only the
        // first time the popup opens, or again after it was stored as null, and refreshPDList
        // replaces it when the level or manager changes.
        ArrayList<SelectItem> pdSelectItems = (ArrayList) TalentUIUtil.evaluateEL("#{pageFlowScope.pdSelectItems}");
        Long defaultTmplPdId = (Long)TalentUIUtil.evaluateEL("#{bindings.TemplatePeriodId.inputValue}");
        boolean defTmplFound = false;
        
        if (pdSelectItems == null) {
            pdSelectItems = new ArrayList<SelectItem>();
            List<SelectItem> allItems = (List<SelectItem>) TalentUIUtil.evaluateEL("#{bindings.MgrOrgTemplatePeriodFilterVO.items}");
            
            if(!allItems.isEmpty()){
              for(SelectItem item : allItems){
                //Limit the rows to 11 items
                if (pdSelectItems.size() > 10){
                    break;
                }
                  //If the workbench default performance document value found in MgrOrgTemplatePeriodFilterVO item
                  if (defaultTmplPdId != null &&  defaultTmplPdId.longValue() ==  ((Long)item.getValue()).longValue()) {
                      defTmplFound = true;
                  } 
                  pdSelectItems.add(item);
              }
          }else{
              // An empty view object leaves no choices; storing null here means the next open
              // tries the build again.
              pdSelectItems = null; 
          } 
            
            ArrayList<Long> selectedPerfDocuments = (ArrayList<Long>) TalentUIUtil.evaluateEL("#{pageFlowScope.selectedPerfDocuments}");
            // The selection is seeded with the default id only when nothing was selected before
            // and there are choices to show, so earlier ticks survive reopening the popup.
            if (selectedPerfDocuments == null && pdSelectItems != null) {
                selectedPerfDocuments = new ArrayList<Long>();
                selectedPerfDocuments.add((Long)TalentUIUtil.evaluateEL("#{bindings.TemplatePeriodId.inputValue}"));
            }
            TalentUIUtil.setEL("#{pageFlowScope.selectedPerfDocuments}", selectedPerfDocuments);

            //If the workbench default performance document value not found in MgrOrgTemplatePeriodFilterVO item, then will add on to the reference data
            if (!defTmplFound && pdSelectItems != null ) {
                // Keeps the default document selectable even when it fell outside the first 11
                // rows or is absent from the view object, since the seeded selection points at it.
                pdSelectItems.add((new SelectItem(defaultTmplPdId, (String)TalentUIUtil.evaluateEL("#{bindings.TemplatePeriodName.inputValue}"))));
            } 
    
            TalentUIUtil.setEL("#{pageFlowScope.pdSelectItems}", pdSelectItems);
        }
        /*
         * Save off the previous selected radio button and previous selected manager
         * so they can be restored to their original values if they apply default filters is false
         */
        TalentUIUtil.setEL("#{pageFlowScope.oldRadioButton}", TalentUIUtil.evaluateEL("#{bindings.Level.inputValue}"));
        // The current level and manager are saved before the popup opens so closeFilterPopup can
        // put them back if the user cancels.
        TalentUIUtil.setEL("#{pageFlowScope.oldManagerName}", TalentUIUtil.evaluateEL("#{bindings.ManagerName.inputValue}"));
        PatternsPublicUtil.invokePopup(getFilterPopup(), null);
    }

    /**
     * Apply the filters and reset rxd
     * 
     * @param event
     */
    public void applyFilters(ActionEvent event) {
        String tmplPeriodIds = "";
        // Holds the ids ticked in the popup; a null or empty list takes the else branch and shows
        // the minimum-count message.
        ArrayList<Long> selectedPerfDocuments = (ArrayList<Long>) TalentUIUtil.evaluateEL("#{pageFlowScope.selectedPerfDocuments}");

        if (selectedPerfDocuments != null && (selectedPerfDocuments == null || selectedPerfDocuments.size() >= 1)) {

            /*
             *  Test for max amount selected 
             */
            if (selectedPerfDocuments != null && selectedPerfDocuments.size() > 4) {
                // One to four documents may be applied. A fifth id shows the maximum-count message
                // and returns with the popup still open and nothing changed.
                String maxMsg = PerformanceUIUtil.getMessage("HRA:::HRA_PD_MAXIMUM");
                TalentUIUtil.setEL("#{pageFlowScope.message}", maxMsg);
                PatternsPublicUtil.invokePopup(getMessagePopup(), null);
                return;
            }

            /* 
             * Create the list of tmplperiodids in a comma seperated string
             */
            if (selectedPerfDocuments != null) {
                // Joins the ids in list order without a trailing comma; for [101, 205] the result
                // is "101,205".
                for (Long l : selectedPerfDocuments) {
                    if (!tmplPeriodIds.equals("")) {
                        tmplPeriodIds += "," + Long.toString(l.longValue());
                    } else {
                        tmplPeriodIds = Long.toString(l.longValue());
                    }
                }
            }
            TalentUIUtil.setEL("#{pageFlowScope.pTemplatePeriodIds}", tmplPeriodIds);

            /*
             * Ensure the filters are in sync with the model and call AM method to get template info
             */
            event.getComponent().processUpdates(FacesContext.getCurrentInstance());
            // processUpdates on the previous line first pushes the popup's submitted values into
            // the model, so the getTmplPeriodInfo method binding runs against the current level
            // and manager. Its result replaces the applied filter list.
            ArrayList<HashMap> pdInfo = (ArrayList<HashMap>) TalentUIUtil.invokeEL("#{bindings.getTmplPeriodInfo.execute}");
            TalentUIUtil.setEL("#{pageFlowScope.pPerfDocFilters}", pdInfo);
            // The comma-separated string also goes to the SelectedTmplPeriodIds attribute, which
            // removeSelectedPerfDocument keeps in step when a document is later removed.
            TalentUIUtil.setEL("#{bindings.SelectedTmplPeriodIds.inputValue}", tmplPeriodIds);
            // Keeps ManagerId and SelectedManagerId in step. A chosen manager is recorded as the
            // selected one, and an empty ManagerId is refilled from the last selected manager.
            if (TalentUIUtil.evaluateEL("#{bindings.ManagerId.inputValue}") != null) {
                TalentUIUtil.setEL("#{bindings.SelectedManagerId.inputValue}", TalentUIUtil.evaluateEL("#{bindings.ManagerId.inputValue}"));
            } else {
                TalentUIUtil.setEL("#{bindings.ManagerId.inputValue}", TalentUIUtil.evaluateEL("#{bindings.SelectedManagerId.inputValue}"));
            }
            DCBindingContainer dcBCon = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();  
            // Commits only when the data control reports pending changes, so the values written to
            // the bindings above are saved before the popup closes.
            if(dcBCon != null && dcBCon.getDataControl().isTransactionModified()){        
              dcBCon.getDataControl().commitTransaction();
            }
            getFilterPopup().hide();

            /*
             * Save off the current radio button and manager name selection
             * so they can be restored to their current values if they open
             * the filter popup and then close it without applying the
             * new filters. 
             */
            TalentUIUtil.setEL("#{pageFlowScope.oldRadioButton}", TalentUIUtil.evaluateEL("#{bindings.Level.inputValue}"));
            // Recording the level and manager just applied as the old values means a later cancel
            // restores these, not the ones from before this apply.
            TalentUIUtil.setEL("#{pageFlowScope.oldManagerName}", TalentUIUtil.evaluateEL("#{bindings.ManagerName.inputValue}"));
        } else {
            /*
             *  Test for min amount selected 
             */
            String minMsg = PerformanceUIUtil.getMessage("HRA:::HRA_PD_MINIMUM");
            TalentUIUtil.setEL("#{pageFlowScope.message}", minMsg);
            PatternsPublicUtil.invokePopup(getMessagePopup(), null);
        }
    }

    /**
     * Add or remove the clicked checkbox row and keep the list sorted by end date
     * @param event
     */
    public void clickPerfDocCheckBox(ValueChangeEvent event) {
        // Collects documents ticked in the search-and-select popup before they join the filter
        // choices; selectPerfDocFilters consumes and clears this list.
        ArrayList<HashMap> selectedPDs = (ArrayList<HashMap>) TalentUIUtil.evaluateEL("#{pageFlowScope.newlySelectedPDs}");

        if (selectedPDs == null) {
            selectedPDs = new ArrayList();
        }

        // #{row...} resolves to the row whose checkbox fired, so the id, name and end date read
        // here all come from that row.
        Long tmplPeriodId = (Long) TalentUIUtil.evaluateEL("#{row.TmplPeriodId}");
        boolean found = false;
        int arrayIndex = -1;

        /*
         * Determine if the clicked check box is new
         */
        for (HashMap m : selectedPDs) {
            // The index advances before the match test, so when found is true it is the position
            // of the matching entry; when nothing matches it is not used.
            arrayIndex++;

            if (m.get("TmplPeriodId") != null && tmplPeriodId != null && ((Long) (m.get("TmplPeriodId"))).longValue() == tmplPeriodId.longValue()) {
                found = true;
                break;
            }
        }

        // The event's new value is the checkbox state, where true means ticked.
        if (((Boolean) event.getNewValue()).booleanValue()) {
            if (found == true) {
                // A ticked row already in the list is removed and re-added with fresh values, so
                // each id appears at most once.
                selectedPDs.remove(arrayIndex);
            }
            HashMap selectedPD = new HashMap();
            selectedPD.put("TmplPeriodId", tmplPeriodId);
            selectedPD.put("CustomaryName", TalentUIUtil.evaluateEL("#{row.CustomaryName}"));
            selectedPD.put("NominalToDate", TalentUIUtil.evaluateEL("#{row.NominalToDate}"));
            selectedPDs.add(selectedPD);
        } else {
            if (found == true) {
                selectedPDs.remove(arrayIndex);
            }
        }

        // The list is sorted on every change so it stays in descending end-date order.
        Collections.sort(selectedPDs, new EndDateComparator());
        TalentUIUtil.setEL("#{pageFlowScope.newlySelectedPDs}", selectedPDs);
    }

    /**
     * Orders the maps by NominalToDate, latest first: an end date in December sorts before one in
     * June of the same year. Every entry needs a non-null NominalToDate or compare throws.
     */
    class EndDateComparator implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {

            Date object1Value = (Date) ((HashMap) object1).get("NominalToDate");
            Date object2Value = (Date) ((HashMap) object2).get("NominalToDate");
            return object2Value.compareTo(object1Value);

        }
    }

    public void pendingApprovalDialogListener(DialogEvent dialogEvent) {
        // Adds the pending approvals link to the partial response so its text is re-rendered after
        // the dialog; getPendingApprovalLabel recounts that text on each read.
        AdfFacesContext.getCurrentInstance().addPartialTarget(pendingApprovalCommandLink);
    }

    public void setPendingApprovalCommandLink(RichCommandLink pendingApprovalCommandLink) {
        this.pendingApprovalCommandLink = pendingApprovalCommandLink;
    }

    public RichCommandLink getPendingApprovalCommandLink() {
        return pendingApprovalCommandLink;
    }

    /**
     * Called when the level radio control has its value changed.
     * 
     * @param valueChangeEvent
     */
    public void changeLevel(ValueChangeEvent valueChangeEvent) {
        // The new radio value is passed to the application module, which requeries the filter view
        // object for that level, and then the choices and selection are rebuilt. Nothing happens
        // when the data control has no data provider.
        Integer level = (Integer)valueChangeEvent.getNewValue();
        DCBindingContainer bindingContainer = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl dc = bindingContainer.findDataControl("MgrOrganizationAnalyticsUIAMDataControl");
        MgrOrganizationAnalyticsUIAMImpl am = (MgrOrganizationAnalyticsUIAMImpl) dc.getDataProvider();
        if(am != null) {
          am.refreshMgrOrgTemplatePeriodFilterVO(level);
          refreshPDList();
        }
    }

    public void selectPerfDocFilters(ActionEvent event) {
        // Merges the documents picked in the search popup into both the checkbox choices and the
        // ticked ids.
        ArrayList<HashMap> newPDs = (ArrayList<HashMap>) TalentUIUtil.evaluateEL("#{pageFlowScope.newlySelectedPDs}");
        ArrayList<SelectItem> pdList = (ArrayList<SelectItem>) TalentUIUtil.evaluateEL("#{pageFlowScope.pdSelectItems}");

        if (newPDs != null && newPDs.size() > 0 && pdList != null) {

            boolean found = false;
            Long tmplPeriodId = null;

            Long newTmplPeriodId = null;

            // For each picked document the inner loop scans every choice. A choice is added only
            // when no id matches, so picking a document already listed adds nothing to the list.
            for (HashMap newItem : newPDs) {
                newTmplPeriodId = (Long) newItem.get("TmplPeriodId");
                found = false;

                for (SelectItem selectItem : pdList) {
                    tmplPeriodId = (Long) selectItem.getValue();
                    if (tmplPeriodId != null && newTmplPeriodId != null) {
                        if (tmplPeriodId.longValue() == newTmplPeriodId.longValue()) {
                            found = true;
                        }
                    }

                }

                if (found == false) {
                    pdList.add((new SelectItem(newItem.get("TmplPeriodId"), (String) newItem.get("CustomaryName"))));
                    TalentUIUtil.setEL("#{pageFlowScope.pdSelectItems}", pdList);
                }

                // The ticked list is re-read and written back on each pass; for ticked [101] and
                // picks 205 and 101, the result is [101, 205].
                ArrayList<Long> selectedPerfDocuments = (ArrayList<Long>) TalentUIUtil.evaluateEL("#{pageFlowScope.selectedPerfDocuments}");

                if (selectedPerfDocuments == null) {
                    selectedPerfDocuments = new ArrayList<Long>();
                }

                // An id is appended unless it is already selected.
                if (!selectedPerfDocuments.contains((Long) newItem.get("TmplPeriodId")))
                    selectedPerfDocuments.add((Long) newItem.get("TmplPeriodId"));
                TalentUIUtil.setEL("#{pageFlowScope.selectedPerfDocuments}", selectedPerfDocuments);
            }

            // Clearing the picks means the next search popup starts empty. When there were no
            // picks or no choices list, the popup simply closes.
            TalentUIUtil.setEL("#{pageFlowScope.newlySelectedPDs}", null);
        }

        getSelectPerfDocPopup().hide();
    }


    /**
    * Close the filter popup without applying the selected filters. Set the
    * the popup radio buttons back to their original values.
    * 
    * @param actionEvent
    */
    public void closeFilterPopup(ActionEvent actionEvent) {

        // Restores the level and manager saved by showFilters or by the last applyFilters, undoing
        // edits made in the popup. The ticked documents in page flow scope are left as they are.
        TalentUIUtil.setEL("#{bindings.Level.inputValue}", TalentUIUtil.evaluateEL("#{pageFlowScope.oldRadioButton}"));
        TalentUIUtil.setEL("#{bindings.ManagerName.inputValue}", TalentUIUtil.evaluateEL("#{pageFlowScope.oldManagerName}"));
        DCBindingContainer dcBCon = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();  
        // Any pending change, including the restored values, is committed before hiding, as
        // applyFilters does.
        if(dcBCon != null && dcBCon.getDataControl().isTransactionModified()){        
          dcBCon.getDataControl().commitTransaction();
        }
        getFilterPopup().hide();
       
    }

    /**
     * Close the popup that allows a user to select a perfrmance document to the selected list.
     * @param actionEvent
     */
    public void closeSelectPerfDocsPopup(ActionEvent actionEvent) {
        // Hides without merging; picks gathered in newlySelectedPDs stay in page flow scope.
        getSelectPerfDocPopup().hide();
    }


    /**
     * Fired when a manager name is changed in the Filter popup. 
     * @param event
     */
    public void changeManager(ValueChangeEvent event) {
        // Refresh the bindings to ensure the rxd query is using the updated manager
        event.getComponent().processUpdates(FacesContext.getCurrentInstance());
        // After the update, the filter view object is requeried with a null level, and the choices
        // are rebuilt the same way changeLevel does.
        DCBindingContainer bindingContainer = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl dc = bindingContainer.findDataControl("MgrOrganizationAnalyticsUIAMDataControl");
        MgrOrganizationAnalyticsUIAMImpl am = (MgrOrganizationAnalyticsUIAMImpl) dc.getDataProvider();
        
        if(am != null) {
          am.refreshMgrOrgTemplatePeriodFilterVO(null);
          refreshPDList();
        }
    }
    
    /**
     * Rebuilds the performance document select items and resets the selection
     * to the default performance document.
     */
    private void refreshPDList(){
      // Unlike showFilters, this always rebuilds from the view object and always resets the ticked
      // ids to just the default template period, dropping earlier ticks.
      ArrayList<SelectItem> pdSelectItems = new ArrayList<SelectItem>();
      Long defaultTmplPdId = (Long)TalentUIUtil.evaluateEL("#{bindings.TemplatePeriodId.inputValue}");
      boolean defTmplFound = false;
      List<SelectItem> allItems = (List<SelectItem>)TalentUIUtil.evaluateEL("#{bindings.MgrOrgTemplatePeriodFilterVO.items}");
      if(!allItems.isEmpty()){
        for(SelectItem item : allItems){
          //Limit the rows to 11 items
          if (pdSelectItems.size() > 10){
              break;
          }
            //If the workbench default performance document value found in MgrOrgTemplatePeriodFilterVO item
            if (defaultTmplPdId != null &&  defaultTmplPdId.longValue() ==  ((Long)item.getValue()).longValue()) {
                defTmplFound = true;
            } 
            pdSelectItems.add(item);
        }
    }else{
        // With no rows the choices become null, while the ticked list still holds the default id.
        pdSelectItems = null; 
    } 

      ArrayList<Long> selectedPerfDocuments = new ArrayList<Long>();
      selectedPerfDocuments.add((Long)TalentUIUtil.evaluateEL("#{bindings.TemplatePeriodId.inputValue}"));
      TalentUIUtil.setEL("#{pageFlowScope.selectedPerfDocuments}", selectedPerfDocuments);
      
      //If the workbench default performance document value not found in MgrOrgTemplatePeriodFilterVO item, then will add on to the reference data
      if (!defTmplFound && pdSelectItems != null ) {
          pdSelectItems.add((new SelectItem(defaultTmplPdId, (String)TalentUIUtil.evaluateEL("#{bindings.TemplatePeriodName.inputValue}"))));
      } 
      
      TalentUIUtil.setEL("#{pageFlowScope.pdSelectItems}",pdSelectItems);
      // Repaints the checkbox group so the rebuilt choices and selection show without a full page
      // refresh.
      AdfFacesContext.getCurrentInstance().addPartialTarget(getPerfDocCheckBoxes()); 
    }

    /**
     * Value change listener for the performance document list; takes no action.
     * @param event
     */
    public void changePerfDocList(ValueChangeEvent event) {
    }
    
    /**
     * Removes a perfromance documnets from the filter list and adjusts
     * the text items shown in the status bar.
     * @param event
     */
    public void removeSelectedPerfDocument(ActionEvent event) {
        // Removes from the applied filters, not from the popup choices; the id to remove is read
        // from the TmplPeriodIdToRemove page flow key.
        ArrayList<HashMap> selectedPDs = (ArrayList<HashMap>)TalentUIUtil.evaluateEL("#{pageFlowScope.pPerfDocFilters}");
        Long tmplPeriodId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.TmplPeriodIdToRemove}");
        if(tmplPeriodId != null && selectedPDs != null && selectedPDs.size() > 0) {
          int idx = -1;
          boolean found = false;
          for(HashMap m : selectedPDs) {
            idx++;
            // Every applied entry needs a non-null TemplatePeriodId, since the value is unboxed
            // for the comparison.
            if(tmplPeriodId.longValue() == ((Long)m.get("TemplatePeriodId")).longValue()) {
              found = true;
              break;
            }
          }
          // When no entry matches, nothing is changed or repainted.
          if(found && idx < selectedPDs.size()) {
            selectedPDs.remove(idx);
            TalentUIUtil.setEL("#{pageFlowScope.pPerfDocFilters}", selectedPDs);
            /* 
             * Rebuild the list of tmplperiodids in a comma seperated string
             * and save it off on the selected binding for the tmpl period ids
             */
            String tmplPeriodIds = "";
            ArrayList<Long> selectedPerfDocuments = new ArrayList<Long>();
            // Rebuilds the ticked ids and the comma string from what remains; removing 205 from
            // 101, 205 and 330 gives [101, 330] and "101,330".
            for (HashMap m : selectedPDs) {
                selectedPerfDocuments.add(((Long)m.get("TemplatePeriodId")));
                if (!tmplPeriodIds.equals("")) {
                    tmplPeriodIds += "," + Long.toString(((Long) m.get("TemplatePeriodId")).longValue());
                } else {
                    tmplPeriodIds = Long.toString(((Long) m.get("TemplatePeriodId")).longValue());
                }
            }
            TalentUIUtil.setEL("#{pageFlowScope.selectedPerfDocuments}", selectedPerfDocuments);       
            TalentUIUtil.setEL("#{bindings.SelectedTmplPeriodIds.inputValue}", tmplPeriodIds);
            
            // Repaints the iterator that lists the applied documents.
            AdfFacesContext.getCurrentInstance().addPartialTarget(selectedPDIterator);
          }
        }
    }
    
    /**
     * @return Number of selected performance documents
     */
    public int getSelectedPerfDocumentCount() {
        // Zero when no filters have been loaded yet.
        int count = 0;
        ArrayList<HashMap> selectedPDs = (ArrayList<HashMap>)TalentUIUtil.evaluateEL("#{pageFlowScope.pPerfDocFilters}");
        if(selectedPDs != null) {
          count = selectedPDs.size();
        }
        return count;
    }

    /**
     * @return Map of labels for the page
     */
    public HashMap getLabels() {
        return labels;
    }
    
    public void setPerfDocCheckBoxes(RichSelectManyCheckbox perfDocCheckBoxes) {
        this.perfDocCheckBoxes = perfDocCheckBoxes;
    }

    public RichSelectManyCheckbox getPerfDocCheckBoxes() {
        return perfDocCheckBoxes;
    }

    public void setFilterPopup(RichPopup filterPopup) {
        this.filterPopup = filterPopup;
    }

    public RichPopup getFilterPopup() {
        return filterPopup;
    }

    public void setSelectPerfDocPopup(RichPopup selectPerfDocPopup) {
        this.selectPerfDocPopup = selectPerfDocPopup;
    }

    public RichPopup getSelectPerfDocPopup() {
        return selectPerfDocPopup;
    }

    public void setMessagePopup(RichPopup messagePopup) {
        this.messagePopup = messagePopup;
    }

    public RichPopup getMessagePopup() {
        return messagePopup;
    }
    
    public void setSelectedPDIterator(UIXIterator selectedPDIterator) {
        this.selectedPDIterator = selectedPDIterator;
    }

    public UIXIterator getSelectedPDIterator() {
        return selectedPDIterator;
    }
    
    public void setPendingApprovalLabel(String pendingApprovalLabel){
        this.pendingApprovalLabel = pendingApprovalLabel;
    }
    
    
    public String getPendingApprovalLabel(){
        // Runs the count method binding on every read, so the label always shows the current
        // count; the count must be non-null for toString.
        Long pendApprovalCount = (Long)TalentUIUtil.invokeEL("#{bindings.countPendingPerfApprovalTask.execute}");
        return pendApprovalCount.toString();
    }

    
    /**
     * @param transId
     * @param BundleName
     * @return Translation String
     */
    public String getTransText(String transId, String BundleName) {
      // Returns the empty string when the bundle name is none of AttrBundle, GenBundle or
      // CommBundle.
      String transText = "";
      
      FacesContext context = FacesContext.getCurrentInstance();
      UIViewRoot view = context.getViewRoot();
      Locale locale = view.getLocale();

      // All three bundles are loaded for the view root's locale on every call, though only one is
      // read.
      ResourceBundle attrBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle", locale);
      ResourceBundle genBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",locale);
      ResourceBundle commBundle = BundleFactory.getBundle("oracle.apps.common.acr.resource.ResourcesGenBundle",locale);
     
      if("AttrBundle".equals(BundleName)) {
        transText = attrBundle.getString(transId);
      } 
      else if("GenBundle".equals(BundleName))
      {
        transText = genBundle.getString(transId);
      }        
      else if("CommBundle".equals(BundleName))
      {
        transText = commBundle.getString(transId);
      }
      
      return  transText;     
        
    }
    public void handleDoneAction(ActionEvent actionEvent) {
        String methodName =
            "handleDoneAction action listener method";

        // Entry and exit are written only when FINER logging is enabled.
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
          AppsLogger.write(this,"Entering "+ methodName,AppsLogger.FINER);
        }
        // Closes the task by executing the closeMainTask method binding.
        PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
          AppsLogger.write(this,"Leaving "+ methodName,AppsLogger.FINER);
        }
      }
}
