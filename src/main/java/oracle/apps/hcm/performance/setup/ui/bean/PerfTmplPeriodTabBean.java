/*
 * Supports the periods tab of a performance template setup page. It creates and deletes template
 * period rows through page-definition bindings, guards those actions with warning popups, and
 * keeps a row's review period, nominal dates and eligibility profile in step with user edits. A
 * review period change goes from reviewPeriodChange either straight to reflectChangedReviewPeriod
 * or through a confirmation popup whose listener, confirmToChangeRp, calls it; the old and new
 * names pass between these calls in pageFlowScope. onCreateRevPeriodAction puts the bindings, the
 * LOV and the period table into pageFlowScope, and updateReviewPeriodLOV later reads them back to
 * write the chosen period onto the selected row. Two auto-suggest providers filter view objects by
 * the typed text and turn the rows into SelectItems.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputComboboxListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.model.AutoSuggestUIHints;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.setup.uiModel.applicationModule.TemplateDefinitionUIAMImpl;
import oracle.apps.hcm.performance.setup.uiModel.view.TemplatePeriodVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;

/**
 * The page binds components into the fields through the setters. periodTable, reviewPeriodLOV and
 * the two nominal date inputs are used directly by the handlers, so they must be bound before
 * those handlers run.
 */
public class PerfTmplPeriodTabBean {
    /**
     * Filled lazily by getBindings. updateReviewPeriodLOV also overwrites it with the container
     * that onCreateRevPeriodAction stored in pageFlowScope.
     */
    private BindingContainer bindings;
    private RichPopup warningPeriodDeletePopup;
    /**
     * Only the setter writes this field; getDeletePeriodErrorMsg never reads it and always returns
     * the message for key HRA_SETUP_PERIOD_IN_USE. The other message fields and their getters
     * follow the same pattern.
     */
    private String deletePeriodErrorMsg;
    private RichInputComboboxListOfValues eligyProfileLOV;
    private RichSelectBooleanCheckbox requiredFlagCheckBox;
    private RichPopup warningElProDeletePopup;
    private String deleteElProErrorMsg;
    private RichPopup warningDelPeriodCheckElProPopup;
    private String delPeriodChkElProErrorMsg;
    private RichPopup warningBenRslChkDelPopup;
    private String benRsltChkDelElProErrorMsg;
    private RichInputDate nominalFromDate;
    private RichInputDate nominalToDate;
    private RichInputComboboxListOfValues reviewPeriodLOV;
    private RichPopup warningRPChangePopup;
    private RichPopup warnWhenCreateRvwPrd;
    private RichTable summaryItemsTable;
    /**
     * Cached result of the isAllowShareLockforCalibConfigured binding. Null means the binding has
     * not been invoked yet for this bean instance.
     */
    private Boolean isAllowShareLockforCalibConfigured;
    private RichPopup warningIncludeSectionWtsToOSpopup;
    private RichTable periodTable;
    
    public PerfTmplPeriodTabBean() {
        super();
    }

    public void setPeriodTable(RichTable periodTable) {
        this.periodTable = periodTable;
    }

    public RichTable getPeriodTable() {
        return periodTable;
    }

    /**
     * When the showIncludeSecWtsToOSpopup operation returns true, this shows a warning popup and
     * creates nothing; continueAddingDocPeriod then does the creation if the user goes on.
     * Otherwise the row is created and selected here.
     */
    public void createTemplatePeriod(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering createTemplatePeriod method", AppsLogger.FINER);
        // equals(true) compares against Boolean.TRUE, so a false result from the operation leads
        // to the create branch.
        if (PerformanceUIUtil.invokeEL("#{bindings.showIncludeSecWtsToOSpopup.execute}").equals(true)) {
            PatternsPublicUtil.invokePopup(getWarningIncludeSectionWtsToOSpopup(), null);
        } else {
            
            PerformanceUIUtil.invokeEL("#{bindings.createTemplatePeriodRow.execute}");
            // Moves to the table's last row, where the new row is expected. For example, with 3
            // rows after creation, index 2 becomes current and its key becomes the selected key.
            // updateReviewPeriodLOV later reads the selected keys.
            int rowCount = periodTable.getRowCount();
            periodTable.setRowIndex(rowCount - 1);
            // Clearing first leaves exactly one selected key, so code that takes the first
            // selected key sees the new row.
            periodTable.getSelectedRowKeys().clear();
            periodTable.getSelectedRowKeys().add(periodTable.getRowKey());
        }
      
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving createTemplatePeriod method", AppsLogger.FINER);
    }

    /**
     * checkForDeleteTemplatePeriod decides the outcome. True shows the in-use warning and leaves
     * the row in place; false deletes the current period row through deleteTemplatePeriodRow.
     */
    public void deleteTemplatePeriod(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering deleteTemplatePeriod method", AppsLogger.FINER);
       
        Boolean docExists =
            (Boolean)PerformanceUIUtil.invokeEL("#{bindings.checkForDeleteTemplatePeriod.execute}");
       
        if (docExists) {
            PatternsPublicUtil.invokePopup(getwarningPeriodDeletePopup(), null);
        } else {
            PerformanceUIUtil.invokeEL("#{bindings.deleteTemplatePeriodRow.execute}");
        }
       
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving deleteTemplatePeriod method", AppsLogger.FINER);

    }

    /**
     * Runs the delete binding directly. This bean makes no usage check before the eligibility
     * profile row is deleted.
     */
    public void deleteTemplatePeriodEligProfile(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering deleteTemplatePeriodEligProfile method", AppsLogger.FINER);
        PerformanceUIUtil.invokeEL("#{bindings.deleteTemplPeriodEligProfile.execute}");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving deleteTemplatePeriodEligProfile method", AppsLogger.FINER);
    }

    public void setwarningPeriodDeletePopup(RichPopup warningPeriodDeletePopup) {
        this.warningPeriodDeletePopup = warningPeriodDeletePopup;
    }

    public RichPopup getwarningPeriodDeletePopup() {
        return warningPeriodDeletePopup;
    }

    public void setDeletePeriodErrorMsg(String deletePeriodErrorMsg) {
        this.deletePeriodErrorMsg = deletePeriodErrorMsg;
    }

    public String getDeletePeriodErrorMsg() {
        String message = TalentUIUtil.getMessage("HRA:::HRA_SETUP_PERIOD_IN_USE");
        return message;
    }

    /**
     * Value change listener for the eligibility profile LOV. Values are compared as strings. A
     * change counts when old is null and new is not, or when old is non-null and differs from new.
     * So "P1" to null counts, while null to null and "P1" to "P1" do not.
     */
    public void setObjectTypeEligibilityForPeriod(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering setObjectTypeEligibilityForPeriod method", AppsLogger.FINER);

        Object oldValueObj = valueChangeEvent.getOldValue();
        Object newValueObj = valueChangeEvent.getNewValue();

        String oldEligyProfile = null;
        String newEligyProfile = null;

        if (oldValueObj != null) {
            oldEligyProfile = oldValueObj.toString();
        }
        if (newValueObj != null) {
            newEligyProfile = newValueObj.toString();
        }

        if ((null == oldEligyProfile && newEligyProfile != null) ||
            (oldEligyProfile != null && !oldEligyProfile.equals(newEligyProfile))) {
            // Tags the current row with object type TEMPLATE_PERIOD and marks an eligibility
            // profile as associated before the model sees the new value.
            PerformanceUIUtil.setEL("#{row.ObjectType}", "TEMPLATE_PERIOD");
            PerformanceUIUtil.setEL("#{row.IsElproAssociated}", true);
            if (oldEligyProfile != null) {
                // Only when an earlier profile existed. The submitted value is pushed into the
                // model before EligyPrflId is read from the row bindings, and that id is stored as
                // pEligyPrflId in pageFlowScope only when it is not null.
                valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
                Long oldEligyPrflId =
                    (Long)PerformanceUIUtil.evaluateEL("#{row.bindings.EligyPrflId.attributeValue}");
                if (oldEligyPrflId != null) {
                    PerformanceUIUtil.setEL("#{pageFlowScope.pEligyPrflId}", oldEligyPrflId);
                }
            }
        }


        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving setObjectTypeEligibilityForPeriod method", AppsLogger.FINER);
    }


    public void setEligyProfileLOV(RichInputComboboxListOfValues eligyProfileLOV) {
        this.eligyProfileLOV = eligyProfileLOV;
    }

    public RichInputComboboxListOfValues getEligyProfileLOV() {
        return eligyProfileLOV;
    }


    public void setRequiredFlagCheckBox(RichSelectBooleanCheckbox requiredFlagCheckBox) {
        this.requiredFlagCheckBox = requiredFlagCheckBox;
    }

    public RichSelectBooleanCheckbox getRequiredFlagCheckBox() {
        return requiredFlagCheckBox;
    }

    public void setWarningElProDeletePopup(RichPopup warningElProDeletePopup) {
        this.warningElProDeletePopup = warningElProDeletePopup;
    }

    public RichPopup getWarningElProDeletePopup() {
        return warningElProDeletePopup;
    }

    public void setDeleteElProErrorMsg(String deleteElProErrorMsg) {
        this.deleteElProErrorMsg = deleteElProErrorMsg;
    }

    public String getDeleteElProErrorMsg() {
        String message = TalentUIUtil.getMessage("HRA:::HRA_TEMP_ELPRO_DEL_NOT_ALLOWED");
        return message;
    }

    public void setWarningDelPeriodCheckElProPopup(RichPopup warningDelPeriodCheckElProPopup) {
        this.warningDelPeriodCheckElProPopup = warningDelPeriodCheckElProPopup;
    }

    public RichPopup getWarningDelPeriodCheckElProPopup() {
        return warningDelPeriodCheckElProPopup;
    }

    public void setDelPeriodChkElProErrorMsg(String delPeriodChkElProErrorMsg) {
        this.delPeriodChkElProErrorMsg = delPeriodChkElProErrorMsg;
    }

    public String getDelPeriodChkElProErrorMsg() {
        String message = TalentUIUtil.getMessage("HRA:::HRA_PD_DEL_NOT_ALLOW");
        return message;
    }

    public void setWarningBenRslChkDelPopup(RichPopup warningBenRslChkDelPopup) {
        this.warningBenRslChkDelPopup = warningBenRslChkDelPopup;
    }

    public RichPopup getWarningBenRslChkDelPopup() {
        return warningBenRslChkDelPopup;
    }

    public void setBenRsltChkDelElProErrorMsg(String benRsltChkDelElProErrorMsg) {
        this.benRsltChkDelElProErrorMsg = benRsltChkDelElProErrorMsg;
    }

    public String getBenRsltChkDelElProErrorMsg() {
        String message = TalentUIUtil.getMessage("HRA:::HRA_BATCH_ELPRO_DEL_NOT_ALLOW");
        return message;
    }

    /**
     * Saves both names in pageFlowScope before anything else, because the popup path finishes in a
     * later request through confirmToChangeRp. When DocumentCreated is "Y" the change waits for
     * confirmation; otherwise the value is pushed to the model and applied at once.
     */
    public void reviewPeriodChange(ValueChangeEvent valueChangeEvent) {
        PerformanceUIUtil.setEL("#{pageFlowScope.oldReviewPeriodName}", valueChangeEvent.getOldValue());
        PerformanceUIUtil.setEL("#{pageFlowScope.newReviewPeriodName}", valueChangeEvent.getNewValue());

        String docCreated =
            (String)PerformanceUIUtil.evaluateEL("#{row.bindings.DocumentCreated.inputValue}");
        if ("Y".equals(docCreated)) {
            PatternsPublicUtil.invokePopup(getWarningRPChangePopup(), null);
        } else {
            valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
            reflectChangedReviewPeriod();
        }

    }

    /**
     * Dialog listener for the review period change warning. The popup is hidden only if it is
     * bound.
     */
    public void confirmToChangeRp(DialogEvent dialogEvent) {
        if (getWarningRPChangePopup() != null)
            warningRPChangePopup.hide();

        String oldReviewPeriodName = 
        (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.oldReviewPeriodName}");
        
        // Yes applies the saved new name. Any other outcome puts the saved old name back on the
        // LOV and repaints it, so the model keeps its earlier period.
        if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
            reflectChangedReviewPeriod();
            dialogEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
            
        } else {
           if(oldReviewPeriodName != null){
                reviewPeriodLOV.setValue(oldReviewPeriodName);
                AdfFacesContext.getCurrentInstance().addPartialTarget(reviewPeriodLOV);
           }
        }
       
    }

    /**
     * Applies the new review period name from pageFlowScope unless ReviewPeriodStatus is "I"; for
     * status "I" it writes the old name back instead. Nominal dates are copied from the review
     * period's start and end dates only while DocumentCreated is not "Y".
     */
    private void reflectChangedReviewPeriod(){

        String newReviewPeriodName = 
        (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.newReviewPeriodName}");

        if (!"I".equals(PerformanceUIUtil.evaluateEL("#{row.bindings.ReviewPeriodStatus.inputValue}"))) {

            // Sets the submitted value as well as the value so the next render shows this name
            // rather than text the user submitted earlier.
            reviewPeriodLOV.setSubmittedValue(newReviewPeriodName);
            reviewPeriodLOV.setValue(newReviewPeriodName);
            if (!"Y".equals(PerformanceUIUtil.evaluateEL("#{row.bindings.DocumentCreated.inputValue}"))) {
                // For example, a review period with start S and end E gives the row nominal dates
                // S and E. The two date inputs are added as partial targets so they show the
                // copied values.
                PerformanceUIUtil.setEL("#{row.bindings.NominalFromDate.inputValue}",
                                        PerformanceUIUtil.evaluateEL("#{row.bindings.ReviewPeriodStartDate.inputValue}"));
                PerformanceUIUtil.setEL("#{row.bindings.NominalToDate.inputValue}",
                                        PerformanceUIUtil.evaluateEL("#{row.bindings.ReviewPeriodEndDate.inputValue}"));

                AdfFacesContext.getCurrentInstance().addPartialTarget(nominalFromDate);
                AdfFacesContext.getCurrentInstance().addPartialTarget(nominalToDate);
            }
            AdfFacesContext.getCurrentInstance().addPartialTarget(reviewPeriodLOV);
        } else {
           
            // For status "I" the saved old name goes into both the submitted value and the value,
            // undoing the user's choice on the LOV.
            String oldReviewPeriodName = 
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.oldReviewPeriodName}");
           
            reviewPeriodLOV.setSubmittedValue(oldReviewPeriodName);
            reviewPeriodLOV.setValue(oldReviewPeriodName);
        }
        
       
       
    }

    public void setNominalFromDate(RichInputDate nominalFromDate) {
        this.nominalFromDate = nominalFromDate;
    }

    public RichInputDate getNominalFromDate() {
        return nominalFromDate;
    }

    public void setNominalToDate(RichInputDate nominalToDate) {
        this.nominalToDate = nominalToDate;
    }

    public RichInputDate getNominalToDate() {
        return nominalToDate;
    }

    /**
     * Prepares the flow that creates a review period from this tab. Only the popup hide depends on
     * the null check. Every pageFlowScope write below runs on each call, and updateReviewPeriodLOV
     * reads these values back.
     */
    public void onCreateRevPeriodAction (ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering onCreateRevPeriodAction method", AppsLogger.FINER);
        if (getWarnWhenCreateRvwPrd() != null)
            warnWhenCreateRvwPrd.hide();
            PerformanceUIUtil.setEL("#{pageFlowScope.bindings}", getBindings());
            PerformanceUIUtil.setEL("#{pageFlowScope.reviewPeriodLOV}", reviewPeriodLOV);
            PerformanceUIUtil.setEL("#{pageFlowScope.dcBindings}",PerformanceUIUtil.getBindingContainer());
            // Clearing the name and id means a flow that returns without choosing a period leaves
            // pReviewPeriodId null, so updateReviewPeriodLOV writes nothing to the row.
            PerformanceUIUtil.setEL("#{pageFlowScope.pReviewPeriodName}", null);
            PerformanceUIUtil.setEL("#{pageFlowScope.pReviewPeriodId}", null);
            PerformanceUIUtil.setEL("#{pageFlowScope.pDisablePopupFlag}", "true");
            PerformanceUIUtil.setEL("#{pageFlowScope.pAction}", "createFromExternal");
            PerformanceUIUtil.setEL("#{pageFlowScope.pPeriodTable}", periodTable);
            // The current row's DocumentCreated flag is captured now because updateReviewPeriodLOV
            // runs in a later context where #{row} cannot be used; it decides there whether the
            // nominal dates are overwritten.
            PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentCreated}", PerformanceUIUtil.evaluateEL("#{row.bindings.DocumentCreated.inputValue}"));
            if (AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, "Leaving onCreateRevPeriodAction method", AppsLogger.FINER);
    }


    /**
     * Writes a review period chosen in the creation flow onto the selected template period row. It
     * needs the pageFlowScope values set by onCreateRevPeriodAction, plus pReviewPeriodId,
     * pReviewPeriodName, pStartDate, pEndDate and pStatusCode. The row changes only when the id is
     * non-null and pStatusCode is "A".
     */
    public void updateReviewPeriodLOV() {
       
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering updateReviewPeriodLOV method", AppsLogger.FINER);
        
        Long reviewPeriodId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReviewPeriodId}");
            // The reviewPeriodLOV field is replaced from pageFlowScope on every call, even when no
            // id was chosen.
            reviewPeriodLOV = 
            (oracle.adf.view.rich.component.rich.input.RichInputComboboxListOfValues)PerformanceUIUtil.evaluateEL("#{pageFlowScope.reviewPeriodLOV}");
        
        
        if (reviewPeriodId != null) {
            
            Date pStartDate = (Date)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStartDate}");
            Date pEndDate = (Date)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEndDate}");
            bindings =
                    (BindingContainer)PerformanceUIUtil.evaluateEL("#{pageFlowScope.bindings}");
            DCBindingContainer dcBindings =
                        (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{pageFlowScope.dcBindings}");
            String pReviewPeriodName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReviewPeriodName}");
            if ("A".equals(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStatusCode}"))) {
                        // Reaches the application module through the data control in the stored DC
                        // binding container, because the row is looked up by key in
                        // TemplatePeriod1 rather than through #{row}.
                        TemplateDefinitionUIAMImpl tmplDefnUIAMImpl =
                            (TemplateDefinitionUIAMImpl)dcBindings.findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
                        RichTable periodTableForCurrentRow =
                                                    (RichTable)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPeriodTable}");

                        Iterator iter =
                                        periodTableForCurrentRow.getSelectedRowKeys().iterator();
                        if (iter.hasNext()) {
                            // A selected row key is a List whose first element is the row Key.
                            // Only the first selected key is used, which is the row
                            // createTemplatePeriod or the user selected.
                            Key key =
                                    (Key)((List)iter.next()).get(0); // Get the key for Row on which LOV is triggered
                            // getRow returns null when no row in TemplatePeriod1 has the key; in
                            // that case nothing is written.
                            TemplatePeriodVORowImpl currentRow =
                                    (TemplatePeriodVORowImpl)tmplDefnUIAMImpl.getTemplatePeriod1().getRow(key);
                        if(currentRow != null){
                           currentRow.setReviewPeriodId(reviewPeriodId);
                            currentRow.setReviewPeriodName(pReviewPeriodName);
                            // Nominal dates follow the new review period only when no document has
                            // been created. The review period start and end dates are updated in
                            // either case.
                            if (!"Y".equals(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pDocumentCreated}")))
                            {
                                 currentRow.setNominalFromDate(pStartDate);
                                 currentRow.setNominalToDate(pEndDate);                                
                            }
                            currentRow.setReviewPeriodStartDate(pStartDate);
                            currentRow.setReviewPeriodEndDate(pEndDate);
                        }
                      }
           }
           AdfFacesContext.getCurrentInstance().addPartialTarget(reviewPeriodLOV);
        }
       if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving updateReviewPeriodLOV method", AppsLogger.FINER);
    }

    /**
     * Evaluates #{bindings} once and reuses the result. A container stored by
     * updateReviewPeriodLOV is also returned here afterwards.
     */
    public BindingContainer getBindings() {
        if (bindings == null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            bindings = fc.getApplication().evaluateExpressionGet(fc, "#{bindings}", BindingContainer.class);
        }
        return bindings;
    }

    public void setReviewPeriodLOV(RichInputComboboxListOfValues reviewPeriodLOV) {
        this.reviewPeriodLOV = reviewPeriodLOV;
    }

    public RichInputComboboxListOfValues getReviewPeriodLOV() {
        return reviewPeriodLOV;
    }
       
    /**
     * Auto-suggest provider for the review period LOV. Empty input returns an empty list.
     * Otherwise the typed text is passed as rpName through the setpRpName operation,
     * ReviewPeriodPVOIterator is re-queried, and each matching row becomes one suggestion.
     */
    public List rvwPrdAutoSuggestedItems(FacesContext facesContext, AutoSuggestUIHints autoSuggestUIHints) {
        
        //default list should be empty
        List<SelectItem> suggestedItems = new ArrayList<SelectItem>();

        if (autoSuggestUIHints.getSubmittedValue().length() >= 1) {           
            
            // Called only to make sure the bindings field is filled before it is used directly
            // below.
            getBindings();
            DCIteratorBinding viewIterator =
                (DCIteratorBinding)bindings.get("ReviewPeriodPVOIterator");
            OperationBinding operation = null;
            String enteredVal = autoSuggestUIHints.getSubmittedValue();
            if (enteredVal.length() > 0) {
                //VO parameter
                operation =
                        (OperationBinding)bindings.get("setpRpName");
                operation.getParamsMap().put("rpName", enteredVal);
                operation.execute();                
                viewIterator.executeQuery();
                if (viewIterator != null) {
                    // A secondary iterator walks the results so the iterator binding's current row
                    // is not moved. It is closed once the list is built.
                    RowSetIterator rsItr =
                        viewIterator.getViewObject().createRowSetIterator(null);
                    suggestedItems = rvwPeriodSuggestionList(suggestedItems, rsItr);
                    rsItr.closeRowSetIterator();
                }
            }
        }
        return suggestedItems;
    }

    /**
     * Each row yields a SelectItem whose value is the raw ReviewPeriodName and whose label is the
     * trimmed name followed by the formatted dates. For example, name "Annual " gives the label
     * "Annual [start - end ]", with a space before the closing bracket.
     */
    private List<SelectItem> rvwPeriodSuggestionList(List<SelectItem> suggestedItems, RowSetIterator itr) {

        itr.reset();
        String dateFormat = 
        (String)TalentUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
        
        // Falls back when the user's date format preference is absent. In SimpleDateFormat, five M
        // letters print the full month name.
        if (dateFormat == null)
            dateFormat = "MMMMM dd, yyyy";
        
         SimpleDateFormat applcoreFormat = new SimpleDateFormat(dateFormat);
        
        while (itr.hasNext()) {
            itr.next();
            Row rw = itr.getCurrentRow();
            suggestedItems.add(new SelectItem(rw.getAttribute("ReviewPeriodName").toString(),
                                              rw.getAttribute("ReviewPeriodName").toString().trim() + 
                                              " [" +
                                              applcoreFormat.format(rw.getAttribute("StartDate")) +
                                              " - " +
                                              applcoreFormat.format(rw.getAttribute("EndDate")) +" ]"));            
        }
        return suggestedItems;
    }
    
    
    /**
     * Same pattern as rvwPrdAutoSuggestedItems, but it filters DocumentTypeNameVOIterator through
     * setpDocTypeName with parameter docTypeName.
     */
    public List docTypeAutoSuggestedItems(FacesContext facesContext, AutoSuggestUIHints autoSuggestUIHints) {
        //default list should be empty
        List<SelectItem> suggestedItems = new ArrayList<SelectItem>();

        if (autoSuggestUIHints.getSubmittedValue().length() >= 1) {           
            
            getBindings();
            DCIteratorBinding viewIterator =
                (DCIteratorBinding)bindings.get("DocumentTypeNameVOIterator");
            OperationBinding operation = null;
            String enteredVal = autoSuggestUIHints.getSubmittedValue();
            if (enteredVal.length() > 0) {
                //VO parameter
                operation =
                        (OperationBinding)bindings.get("setpDocTypeName");
                operation.getParamsMap().put("docTypeName", enteredVal);
                operation.execute();                
                viewIterator.executeQuery();
                if (viewIterator != null) {
                    RowSetIterator rsItr =
                        viewIterator.getViewObject().createRowSetIterator(null);
                    suggestedItems = docTypeSuggestionList(suggestedItems, rsItr);
                    rsItr.closeRowSetIterator();
                }
            }
        }
        return suggestedItems;
    }
    
    /**
     * The value keeps Name as stored and the label is the trimmed Name, so a suggestion with
     * surrounding spaces still matches the stored value.
     */
    private List<SelectItem> docTypeSuggestionList(List<SelectItem> suggestedItems, RowSetIterator itr) {

        itr.reset();
        
        while (itr.hasNext()) {
            itr.next();
            Row rw = itr.getCurrentRow();
            suggestedItems.add(new SelectItem(rw.getAttribute("Name").toString(),
                                              rw.getAttribute("Name").toString().trim()));            
        }
        return suggestedItems;
    }
    
    public void setWarningRPChangePopup(RichPopup warningRPChangePopup) {
        this.warningRPChangePopup = warningRPChangePopup;
    }

    public RichPopup getWarningRPChangePopup() {
        return warningRPChangePopup;
    }
    
    /**
     * Text shown in the review period change warning popup opened by reviewPeriodChange.
     */
    public String getRpChangeWarningMsg(){
        return PerformanceUIUtil.getMessage("HRA:::HRA_REVIEW_PERIOD_CHANGE_WARN");
    }

    /**
     * Null from the operation gives false. Otherwise the operation is invoked a second time and
     * that result is unboxed.
     */
    public boolean isGoalSectionConfigured() {
        if (PerformanceUIUtil.invokeEL("#{bindings.isGoalSectionConfigured.execute}") == null) {
            return false;
        } else {
            return (Boolean)PerformanceUIUtil.invokeEL("#{bindings.isGoalSectionConfigured.execute}");
        }
    }
    
    /**
     * Navigation action. It returns outcome "createReviewPeriod" only when the current row has no
     * created document. Otherwise it opens the warning popup and returns null, so the page stays
     * where it is.
     */
    public String createReviewPeriodAction () {
            
        String docCreated =
            (String)PerformanceUIUtil.evaluateEL("#{row.bindings.DocumentCreated.inputValue}");
        if ("Y".equals(docCreated)) {
            PatternsPublicUtil.invokePopup(getWarnWhenCreateRvwPrd(), null);
        } else {
            return "createReviewPeriod";
        }
        
        return null;

    }
    
    public void setWarnWhenCreateRvwPrd(RichPopup warnWhenCreateRvwPrdPopup) {
        this.warnWhenCreateRvwPrd = warnWhenCreateRvwPrdPopup;
    }

    public RichPopup getWarnWhenCreateRvwPrd() {
        return warnWhenCreateRvwPrd;
    }

    public void setSummaryItemsTable(RichTable summaryItemsTable) {
        this.summaryItemsTable = summaryItemsTable;
    }

    /**
     * Each call sets range size -1 on TemplateSection1Iterator, so every template section row
     * falls into one range for the summary items table, then returns the bound table.
     */
    public RichTable getSummaryItemsTable() {
        BindingContainer bindings = this.getBindings();
        DCIteratorBinding viewIterator = (DCIteratorBinding)bindings.get("TemplateSection1Iterator");
        viewIterator.setRangeSize(-1);
        return summaryItemsTable;
    }

    public void setIsAllowShareLockforCalibConfigured(Boolean isAllowShareLockforCalibConfigured) {
        this.isAllowShareLockforCalibConfigured = isAllowShareLockforCalibConfigured;
    }
    
    private Boolean isCalibrationStatusProfileEnabled(){
      return "Y".equals(Profile.get("ORA_HRA_COMP_CALIBRATION_STATUS_ENABLED"));
    }

    /**
     * The binding is invoked only on the first call, and later calls use the cached value. The
     * profile is read on every call. For example, configured true with profile "Y" gives false,
     * while configured true with the profile unset or "N" gives true.
     */
    public Boolean getIsAllowShareLockforCalibConfigured() {
        boolean allowShareLockForCalibConfigured = false;
        if(isAllowShareLockforCalibConfigured == null){
            allowShareLockForCalibConfigured = (Boolean) PerformanceUIUtil.invokeEL("#{bindings.isAllowShareLockforCalibConfigured.execute}");
            setIsAllowShareLockforCalibConfigured(allowShareLockForCalibConfigured);
        } else {
            allowShareLockForCalibConfigured = isAllowShareLockforCalibConfigured;
        }
        return allowShareLockForCalibConfigured && !isCalibrationStatusProfileEnabled();
    }
 

    public void setWarningIncludeSectionWtsToOSpopup(RichPopup warningIncludeSectionWtsToOSpopup) {
        this.warningIncludeSectionWtsToOSpopup = warningIncludeSectionWtsToOSpopup;
    }

    public RichPopup getWarningIncludeSectionWtsToOSpopup() {
        return warningIncludeSectionWtsToOSpopup;
    }

    /**
     * The user chose to continue past the section weights warning. The popup is hidden and the row
     * is created and selected exactly as in createTemplatePeriod's direct path.
     */
    public void continueAddingDocPeriod(ActionEvent actionEvent) {
        if (getWarningIncludeSectionWtsToOSpopup() != null)
            warningIncludeSectionWtsToOSpopup.hide();
        PerformanceUIUtil.invokeEL("#{bindings.createTemplatePeriodRow.execute}");
        int rowCount = periodTable.getRowCount();
        periodTable.setRowIndex(rowCount - 1);
        periodTable.getSelectedRowKeys().clear();
        periodTable.getSelectedRowKeys().add(periodTable.getRowKey());
       
    }

    /**
     * Only hides the warning; no period row is created.
     */
    public void cancelIncludeSecWtsToOSpopup(ActionEvent actionEvent) {
        if (getWarningIncludeSectionWtsToOSpopup() != null)
            warningIncludeSectionWtsToOSpopup.hide();
    }
}
