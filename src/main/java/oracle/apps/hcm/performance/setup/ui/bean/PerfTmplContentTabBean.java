/*
 * Backs the content tab of a performance template setup page: it fills a section drop-down with
 * the sections that allow items, keeps the page-flow selected section in step with that drop-down,
 * and forwards table, date and item events to page-definition method bindings through EL. The
 * section list is built lazily. The getter rebuilds it once while isPageLoaded is true, and the
 * tab disclosure listener clears that flag and rebuilds the list when the tab is expanded. Most
 * handlers call processUpdates on the event's component before invoking a binding, so the bound
 * method already sees the new value. onCreateDocTypeAction stores the LOV and both binding
 * containers in pageFlowScope, so that updateDocTypeIdLOV can later write a chosen document type
 * back to the LOV and to the template row.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputComboboxListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.setup.uiModel.applicationModule.TemplateDefinitionUIAMImpl;
import oracle.apps.hcm.performance.setup.uiModel.view.TemplateDefinitionVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class PerfTmplContentTabBean {
    private RichSelectOneChoice enableItemsSectionsLOV;
    /**
     * Drop-down options as SelectItems (value is the section id, label is the section name),
     * rebuilt from addItemsSectionsListHashMap by the getter and by
     * refreshTemplateSectionsLOVOnPageLoad.
     */
    private ArrayList enableItemsSectionsList = new ArrayList();
    /**
     * Section id (Long) to section name (String) map from the last
     * getListofSectionswithEnableItems call; setSectionInLOV checks the current section against
     * its keys.
     */
    private HashMap addItemsSectionsListHashMap;
    private RichTable itemsTable;
    /**
     * True until the section list has been built once; both the disclosure listener and the getter
     * set it to false, which makes later getter calls reuse the list.
     */
    private boolean isPageLoaded = true;
    private RichInputDate templateDateTo;
    private RichInputDate templateDateFrom;
    private RichInputComboboxListOfValues docTypeIdLOV;
    /**
     * Popup that loadSectionItem opens when checkRatingType does not return true.
     */
    private RichPopup warningLoadFromSectionPopup;
    
    private String loadFromSectionErrorMsg;
    private RichInputComboboxListOfValues eligyPrflNameIdLOV;
    /**
     * Binding container, filled lazily by getBindings or replaced from pageFlowScope by
     * updateDocTypeIdLOV.
     */
    private BindingContainer bindings;

    /**
     * Clearing isPageLoaded first stops the getter from rebuilding the list again during this
     * request's render. Only an expand rebuilds the list and re-selects a section; a collapse just
     * clears the flag.
     */
    public void contentTabDisclosureListener(DisclosureEvent disclosureEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering contentTabDisclosureListener method", AppsLogger.FINER);
        }
        isPageLoaded = false;
        if (disclosureEvent.isExpanded()) {
            refreshTemplateSectionsLOVOnPageLoad();
            if ( enableItemsSectionsList != null ) {
                setSectionInLOV();
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving contentTabDisclosureListener method", AppsLogger.FINER);
        }
    }

    /**
     * Refills the option list from the map returned by getListofSectionswithEnableItems, one
     * SelectItem per entry. For example, {101->"Goals", 102->"Competencies"} gives two options
     * valued 101 and 102. Option order follows HashMap key iteration, so it is not fixed. A null
     * map leaves the list empty. The casts require Long keys and String values.
     */
    private void refreshTemplateSectionsLOVOnPageLoad() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering refreshTemplateSectionsLOVOnPageLoad method", AppsLogger.FINER);
        }
        enableItemsSectionsList.clear();
        addItemsSectionsListHashMap =
                (HashMap)PerformanceUIUtil.invokeEL("#{bindings.getListofSectionswithEnableItems.execute}");
        if ( addItemsSectionsListHashMap != null ) {
            Set hashset = addItemsSectionsListHashMap.keySet();
            Iterator iter = hashset.iterator();
            while (iter.hasNext()) {
                Long sectionId = (Long)iter.next();
                String SectionName = (String)addItemsSectionsListHashMap.get(sectionId);
                SelectItem si = new SelectItem();
                si.setValue(sectionId);
                si.setLabel(SectionName);
                enableItemsSectionsList.add(si);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving refreshTemplateSectionsLOVOnPageLoad method", AppsLogger.FINER);
        }
    }

    /**
     * Chooses the section the drop-down shows. If the SectionId binding value is one of the listed
     * sections, it becomes pSelectedSectionId. Otherwise the first section with items is used, and
     * setTemplateSectionCurrentRow moves the current row to it. That fallback also runs when the
     * map is null. A null SectionId leaves pSelectedSectionId untouched.
     */
    private void setSectionInLOV() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setSectionInLOV method", AppsLogger.FINER);
        }
        Long currentSectionId =
                (Long)PerformanceUIUtil.evaluateEL("#{bindings.SectionId.inputValue}");
        if (currentSectionId != null) {
            if ( addItemsSectionsListHashMap != null && addItemsSectionsListHashMap.containsKey(currentSectionId)) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedSectionId}",
                                        currentSectionId);
            } else {
                Long firstSectionId =
                        (Long)PerformanceUIUtil.invokeEL("#{bindings.getFirstSectionWithItems.execute}");
                // When no section has items, pSelectedSectionId and the current section row keep
                // their previous values.
                if ( firstSectionId != null ) {
                    PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedSectionId}",
                                            firstSectionId);
                    PerformanceUIUtil.invokeEL("#{bindings.setTemplateSectionCurrentRow.execute}");
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setSectionInLOV method", AppsLogger.FINER);
        }
    }

    /**
     * Runs when the user picks another section. The test is true whenever the event's two values
     * differ, with null against non-null counted as a change and both null as no change. For
     * example, 101 to 102 passes and 101 to 101 does not.
     */
    public void setSectionNameDependentFields(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setSectionNameDependentFields method", AppsLogger.FINER);
        }
        Long newValue = (Long)valueChangeEvent.getOldValue();
        Long oldValue = (Long)valueChangeEvent.getNewValue();
        if ( null == newValue && oldValue != null ||
             newValue != null && !newValue.equals(oldValue)) {
            // processUpdates pushes the submitted value into the component and model, so
            // enableItemsSectionsLOV.getValue() below already returns the newly picked section id.
            valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());

            Long selectedSectionId = (Long)enableItemsSectionsLOV.getValue();
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedSectionId}", selectedSectionId);
            PerformanceUIUtil.invokeEL("#{bindings.setTemplateSectionCurrentRow.execute}");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setSectionNameDependentFields method", AppsLogger.FINER);
        }
    }

    /**
     * Collects every selected table row into one flat list that alternates ItemId and
     * BusinessGroupId. Two selected rows give [item1, bg1, item2, bg2], so the
     * deleteTemplateSectionItems binding reads the list in pairs.
     */
    public void deleteContentItems(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering contentTabDisclosureListener method", AppsLogger.FINER);
        }
        RowKeySet rowkeyset = itemsTable.getSelectedRowKeys();
        ArrayList itemslist = new ArrayList();
        Object selectionobject = null;
        Iterator iter = rowkeyset.iterator();
        while (iter.hasNext()) {
            selectionobject = iter.next();
            // setRowKey makes that row current so getRowData returns its node binding; after the
            // loop the table's row key is left at the last selected key.
            itemsTable.setRowKey(selectionobject);
            JUCtrlHierNodeBinding juctrl = (JUCtrlHierNodeBinding)itemsTable.getRowData();
            if (juctrl != null) {
                Row row = juctrl.getRow();
                Long ItemId = (Long)row.getAttribute("ItemId");
                Long BusinessGroupId = (Long)row.getAttribute("BusinessGroupId");
                itemslist.add(ItemId);
                itemslist.add(BusinessGroupId);
            }
        }
        // With no selection, or no row data, the binding is not called, so it never receives an
        // empty list.
        if (itemslist.isEmpty() == false) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pDeleteItemsList}", itemslist);
            PerformanceUIUtil.invokeEL("#{bindings.deleteTemplateSectionItems.execute}");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving contentTabDisclosureListener method", AppsLogger.FINER);
        }
    }

    /**
     * Reads the table's selected row and passes its ItemId as a String in pSelectedTmplSecItemId
     * (3005L becomes "3005"). Then setCurrentTemplateSectionItemRow makes that item the current
     * row.
     */
    public void itemsTableSelectionListener(SelectionEvent selectionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering contentTabDisclosureListener method", AppsLogger.FINER);
        }
        JUCtrlHierNodeBinding juctrl = (JUCtrlHierNodeBinding)itemsTable.getSelectedRowData();
        Row row = juctrl.getRow();
        String itemId = row.getAttribute("ItemId").toString();
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedTmplSecItemId}", itemId);
        PerformanceUIUtil.invokeEL("#{bindings.setCurrentTemplateSectionItemRow.execute}");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving contentTabDisclosureListener method", AppsLogger.FINER);
        }
    }

    /**
     * Pushes the new item value into the model first, so setContentItemIdDependentFields
     * recomputes the dependent fields from the new value.
     */
    public void setContentItemDependentFields(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering contentTabDisclosureListener method", AppsLogger.FINER);
        }
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        PerformanceUIUtil.invokeEL("#{bindings.setContentItemIdDependentFields.execute}");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving contentTabDisclosureListener method", AppsLogger.FINER);
        }
    }

    /**
     * Hands the whole action to the addContentItemsFromProfile binding; the bean keeps no state
     * for it.
     */
    public void addContentItemsFromProfile(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering contentTabDisclosureListener method", AppsLogger.FINER);
        }
        PerformanceUIUtil.invokeEL("#{bindings.addContentItemsFromProfile.execute}");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving contentTabDisclosureListener method", AppsLogger.FINER);
        }
    }

    public void setEnableItemsSectionsLOV(RichSelectOneChoice enableItemsSectionsLOV) {
        this.enableItemsSectionsLOV = enableItemsSectionsLOV;
    }

    public RichSelectOneChoice getEnableItemsSectionsLOV() {
        return enableItemsSectionsLOV;
    }

    public void setEnableItemsSectionsList(ArrayList enableItemsSectionsList) {
        this.enableItemsSectionsList = enableItemsSectionsList;
    }

    public void setDocTypeIdLOV(RichInputComboboxListOfValues docTypeIdLOV) {
        this.docTypeIdLOV = docTypeIdLOV;
    }

    public RichInputComboboxListOfValues getDocTypeIdLOV() {
        return docTypeIdLOV;
    }

    /**
     * Items source for the section drop-down. While isPageLoaded is true, it builds the list the
     * same way as refreshTemplateSectionsLOVOnPageLoad, runs setSectionInLOV only when the map is
     * non-null, and then clears the flag. Every later call returns the existing list until the
     * disclosure listener rebuilds it.
     */
    public ArrayList getEnableItemsSectionsList() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getEnableItemsSectionsList method", AppsLogger.FINER);
        }
        if (isPageLoaded) {
            enableItemsSectionsList.clear();
            addItemsSectionsListHashMap =
                    (HashMap)PerformanceUIUtil.invokeEL("#{bindings.getListofSectionswithEnableItems.execute}");
            if ( addItemsSectionsListHashMap != null ) {
                Set hashset = addItemsSectionsListHashMap.keySet();
                Iterator iter = hashset.iterator();
                while (iter.hasNext()) {
                    Long sectionId = (Long)iter.next();
                    String SectionName = (String)addItemsSectionsListHashMap.get(sectionId);
                    SelectItem si = new SelectItem();
                    si.setValue(sectionId);
                    si.setLabel(SectionName);
                    enableItemsSectionsList.add(si);
                }
                if ( enableItemsSectionsList != null ) {
                    setSectionInLOV();
                }
            }
            isPageLoaded = false;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getEnableItemsSectionsList method", AppsLogger.FINER);
        }
        return enableItemsSectionsList;
    }

    public void setItemsTable(RichTable itemsTable) {
        this.itemsTable = itemsTable;
    }

    public RichTable getItemsTable() {
        return itemsTable;
    }

    /**
     * Truncates a date to midnight in the default time zone and calendar, so that comparisons
     * ignore time of day. For example, 15 Mar 14:35:20.500 becomes 15 Mar 00:00:00.000.
     */
    private static Date formatDateTimeToDate(Date date) {
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(date);
        rightNow.set(Calendar.HOUR_OF_DAY, 0);
        rightNow.set(Calendar.MILLISECOND, 0);
        rightNow.set(Calendar.SECOND, 0);
        rightNow.set(Calendar.MINUTE, 0);
        return new Date(rightNow.getTimeInMillis());
    }

    /**
     * Checks the new start date against the end date on the component, comparing days only. A
     * start of 10 Jun against an end of 9 Jun is an error; 10 Jun against 10 Jun passes. No check
     * is made when either date is missing.
     */
    public void dateFromChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering dateFromChangeListener method", AppsLogger.FINER);
        }
        Date fromDate = (valueChangeEvent.getNewValue() != null) ? (Date)valueChangeEvent.getNewValue() : null;
        RichInputDate toDate = getTemplateDateTo();
        if ((fromDate != null) && (toDate != null) && (toDate.getValue() != null) &&
                    formatDateTimeToDate(fromDate).compareTo(formatDateTimeToDate((Date)toDate.getValue())) >
                    0) { // from date after to date: report error
            String displayedMsg = TalentUIUtil.getMessage("FND:::FND_CMN_FRM_ERLY_EQ_TO_DATE");
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, displayedMsg);
            FacesContext facesContext = FacesContext.getCurrentInstance();
            facesContext.addMessage(null, message);
            // renderResponse skips the remaining lifecycle phases, so the rejected date is not
            // applied to the model, and the return skips the binding call and the LOV reset.
            facesContext.renderResponse();
            return;
        } else {
            if (fromDate != null) {
                // Writes the truncated date as a java.sql.Date into both the value and the
                // submitted value, so the component renders and later submits the date without a
                // time part.
                getTemplateDateFrom().setValue(new java.sql.Date(formatDateTimeToDate(fromDate).getTime()));
                getTemplateDateFrom()
                        .setSubmittedValue(new java.sql.Date(formatDateTimeToDate(fromDate).getTime()));
            }
            if ((toDate != null) && (toDate.getValue() != null)) {
                getTemplateDateTo().setValue(new java.sql.Date(formatDateTimeToDate((Date)toDate.getValue()).getTime()));
                getTemplateDateTo().setSubmittedValue(new java.sql.Date(formatDateTimeToDate((Date)toDate.getValue()).getTime()));
            }
        }
        // After the dates are normalized, pushes the change into the model, runs
        // dateValueChangeListener, then resets the document type LOV and adds it as a partial
        // target so it redraws without its old local value.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        PerformanceUIUtil.invokeEL("#{bindings.dateValueChangeListener.execute}");
        getDocTypeIdLOV().resetValue();
        AdfFacesContext.getCurrentInstance().addPartialTarget(getDocTypeIdLOV());

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving dateFromChangeListener method", AppsLogger.FINER);
        }
    }

    /**
     * Mirror of dateFromChangeListener for the end date. An end date earlier than the start date
     * raises an error; an equal date passes. On success, both components get truncated dates
     * before the same binding call and LOV reset.
     */
    public void dateToChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering dateToChangeListener method", AppsLogger.FINER);
        }
        Date toDate = (valueChangeEvent.getNewValue() != null) ? (Date)valueChangeEvent.getNewValue() : null;
        RichInputDate fromDate = getTemplateDateFrom();
        if ((fromDate != null) && (toDate != null) && (fromDate.getValue() != null) &&
                    formatDateTimeToDate(toDate).compareTo(formatDateTimeToDate((Date)fromDate.getValue())) <
                    0) { // to date before from date: report error
            String displayedMsg = TalentUIUtil.getMessage("FND:::FND_CMN_TO_ERLY_EQ_FRM_DATE");
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, displayedMsg);
            FacesContext facesContext = FacesContext.getCurrentInstance();
            facesContext.addMessage(null, message);
            facesContext.renderResponse();
            return;
        } else {
            if ((fromDate != null) && (fromDate.getValue() != null)) {
                getTemplateDateFrom()
                        .setValue(new java.sql.Date(formatDateTimeToDate((Date)fromDate.getValue()).getTime()));
                getTemplateDateFrom()
                        .setSubmittedValue(new java.sql.Date(formatDateTimeToDate((Date)fromDate.getValue()).getTime()));
            }
            if (toDate != null) {
                getTemplateDateTo().setValue(new java.sql.Date(formatDateTimeToDate(toDate).getTime()));
                getTemplateDateTo().setSubmittedValue(new java.sql.Date(formatDateTimeToDate(toDate).getTime()));
            }
        }
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        PerformanceUIUtil.invokeEL("#{bindings.dateValueChangeListener.execute}");
        getDocTypeIdLOV().resetValue();
        AdfFacesContext.getCurrentInstance().addPartialTarget(getDocTypeIdLOV());

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving dateToChangeListener method", AppsLogger.FINER);
        }
    }


    public void setTemplateDateTo(RichInputDate templateDateTo) {
        this.templateDateTo = templateDateTo;
    }

    public RichInputDate getTemplateDateTo() {
        return templateDateTo;
    }

    public void setTemplateDateFrom(RichInputDate templateDateFrom) {
        this.templateDateFrom = templateDateFrom;
    }

    public RichInputDate getTemplateDateFrom() {
        return templateDateFrom;
    }

    /**
     * Adds the section's default items only when checkRatingType returns true; otherwise it opens
     * the warning popup and loads nothing. The result is unboxed, so the binding must return a
     * non-null Boolean.
     */
    public void loadSectionItem(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering loadSectionItem method", AppsLogger.FINER);
        }
        Boolean sameRatingType = (Boolean)PerformanceUIUtil.invokeEL("#{bindings.checkRatingType.execute}");
        if ( sameRatingType ) {
            PerformanceUIUtil.invokeEL("#{bindings.addDefaultSectionItems.execute}");
        } else {
            PatternsPublicUtil.invokePopup(getwarningLoadFromSectionPopup(), null);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving loadSectionItem method", AppsLogger.FINER);
        }
    }

    public void setwarningLoadFromSectionPopup(RichPopup warningLoadFromSectionPopup) {
        this.warningLoadFromSectionPopup = warningLoadFromSectionPopup;
    }

    public RichPopup getwarningLoadFromSectionPopup() {
        return warningLoadFromSectionPopup;
    }

    public void setLoadFromSectionErrorMsg(String loadFromSectionErrorMsg) {
        this.loadFromSectionErrorMsg = loadFromSectionErrorMsg;
    }
    
    /**
     * Looks up the HRA_SETUP_LOAD_ITEM_ERR message text on each call, so the page gets that text
     * whatever value setLoadFromSectionErrorMsg received.
     */
    public String getLoadFromSectionErrorMsg() {
        String message = TalentUIUtil.getMessage("HRA:::HRA_SETUP_LOAD_ITEM_ERR");
        return message;
    }

    /**
     * Pushes the new value into the model before templateSectionItemValueChangeListener runs, so
     * the binding sees the updated row.
     */
    public void templateSectionItemValueChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering templateSectionItemValueChangeListener method", AppsLogger.FINER);
        }
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        PerformanceUIUtil.invokeEL("#{bindings.templateSectionItemValueChangeListener.execute}");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving templateSectionItemValueChangeListener method", AppsLogger.FINER);
        }
    }

    /**
     * For any change of eligibility profile, sets ObjectType on the EL variable row to TEMPLATE.
     */
    public void setObjectTypeEligibility(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setObjectTypeEligibility method", AppsLogger.FINER);
        }
        String oldEligyProfile = (String)valueChangeEvent.getOldValue();
        String newEligyProfile = (String)valueChangeEvent.getNewValue();
        PerformanceUIUtil.setEL("#{row.ObjectType}", "TEMPLATE");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setObjectTypeEligibility method", AppsLogger.FINER);
        }
    }

    public void setEligyPrflNameIdLOV(RichInputComboboxListOfValues eligyPrflNameIdLOV) {
        this.eligyPrflNameIdLOV = eligyPrflNameIdLOV;
    }

    public RichInputComboboxListOfValues getEligyPrflNameIdLOV() {
        return eligyPrflNameIdLOV;
    }

    /**
     * Applies the document type chosen in the create flow. With no pDocTypeId, it only reloads the
     * LOV component reference from pageFlowScope. Otherwise it shows pName in the LOV (submitted
     * value and value, so the field displays it at once) and repaints the LOV. It then sets
     * DocTypeId on the current TemplateDefinition row through the application module behind the
     * stored DCBindingContainer. It relies on onCreateDocTypeAction having stored docTypeIdLOV,
     * bindings and dcBindings.
     */
    public void updateDocTypeIdLOV() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering updateDocTypeIdLOV method", AppsLogger.FINER);
        }
        Long pDocTypeId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pDocTypeId}");
        if (pDocTypeId == null) {
            docTypeIdLOV = (RichInputComboboxListOfValues)PerformanceUIUtil.evaluateEL("#{pageFlowScope.docTypeIdLOV}");
        } else {
            docTypeIdLOV = (RichInputComboboxListOfValues)PerformanceUIUtil.evaluateEL("#{pageFlowScope.docTypeIdLOV}");
            bindings = (BindingContainer)PerformanceUIUtil.evaluateEL("#{pageFlowScope.bindings}");
            DCBindingContainer dcBindings =
                (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{pageFlowScope.dcBindings}");
            String pName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pName}");
            docTypeIdLOV.setSubmittedValue(pName);
            docTypeIdLOV.setValue(pName);
            AdfFacesContext.getCurrentInstance().addPartialTarget(docTypeIdLOV);
            TemplateDefinitionUIAMImpl tmplDefnUIAMImpl =
                (TemplateDefinitionUIAMImpl)dcBindings.findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
            TemplateDefinitionVORowImpl row =
                (TemplateDefinitionVORowImpl)tmplDefnUIAMImpl.getTemplateDefinition().getCurrentRow();
            row.setAttribute("DocTypeId", pDocTypeId);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving updateDocTypeIdLOV method", AppsLogger.FINER);
        }
    }

    public void setBindings(BindingContainer bindings) {
        this.bindings = bindings;
    }

    /**
     * Resolves #{bindings} from the current FacesContext on first use and caches it in the field;
     * executeBinding and onCreateDocTypeAction obtain it through this getter.
     */
    public BindingContainer getBindings() {
        if (bindings == null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            bindings =
                    fc.getApplication().evaluateExpressionGet(fc, "#{bindings}", BindingContainer.class);
        }
        return bindings;
    }

    /**
     * Saves what updateDocTypeIdLOV needs: the LOV component and both binding containers. It
     * clears pName and pDocTypeId so that, unless a new type is chosen, the later update takes the
     * null branch and changes nothing. It also sets pDisablePopupFlag and passes the template's
     * DateFrom and DateTo attribute values on in pageFlowScope.
     */
    public void onCreateDocTypeAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onCreateDocTypeAction method", AppsLogger.FINER);
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.docTypeIdLOV}", docTypeIdLOV);
        PerformanceUIUtil.setEL("#{pageFlowScope.bindings}", getBindings());
        PerformanceUIUtil.setEL("#{pageFlowScope.dcBindings}", PerformanceUIUtil.getBindingContainer());
        PerformanceUIUtil.setEL("#{pageFlowScope.pName}", null);
        PerformanceUIUtil.setEL("#{pageFlowScope.pDocTypeId}", null);
        PerformanceUIUtil.setEL("#{pageFlowScope.pDisablePopupFlag}", "true");
        Object templateDateFrom = PerformanceUIUtil.evaluateEL("#{bindings.DateFrom.attributeValue}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pTemplateDateFrom}", templateDateFrom);
        Object templateDateTo = PerformanceUIUtil.evaluateEL("#{bindings.DateTo.attributeValue}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pTemplateDateTo}", templateDateTo);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onCreateDocTypeAction method", AppsLogger.FINER);
        }
    }

    /**
     * A cleared (null) value is replaced on the component by the old value, so the field cannot be
     * emptied this way. A changed non-null value is pushed into the model, and then the
     * getDocumentAttrs operation binding runs.
     */
    public void getDocumentAttrs(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getDocumentAttrs value change listener method", AppsLogger.FINER);
        }
        if (valueChangeEvent.getNewValue() == null) {
            ((RichInputComboboxListOfValues)valueChangeEvent.getComponent()).setValue(valueChangeEvent.getOldValue());
        } else if (isValueChanged(valueChangeEvent)) {
            valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
            executeBinding("getDocumentAttrs");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getDocumentAttrs value change listener method", AppsLogger.FINER);
        }
    }
    
    /**
     * Compares the toString forms of the two values, so Long 42 and String "42" count as equal. A
     * null old value with a non-null new value counts as a change. The new value must be non-null,
     * which getDocumentAttrs checks before calling.
     */
    private boolean isValueChanged(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering isValueChanged value change listener method", AppsLogger.FINER);
        }
        String newValue = null;
        String oldValue = null;
        Object newValueObj = valueChangeEvent.getNewValue();
        Object oldValueObj = valueChangeEvent.getOldValue();
        if (newValueObj != null) {
            newValue = newValueObj.toString();
        }
        if (oldValueObj != null) {
            oldValue = oldValueObj.toString();
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving isValueChanged value change listener method", AppsLogger.FINER);
        }
        if (newValue.equals(oldValue)) {
            return false;
        }
        return true;
    }
    
    /**
     * Finds the named operation binding in the container from getBindings and executes it; the
     * result of the operation is not read.
     */
    private void executeBinding(String bindingname) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering executeBinding method", AppsLogger.FINER);
        }
        BindingContainer bindings = getBindings();
        OperationBinding operationBinding = bindings.getOperationBinding(bindingname);
        operationBinding.execute();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving executeBinding method", AppsLogger.FINER);
        }
    }
    
     /**
      * Only pushes the new flag value into the model during this event, before the update model
      * phase would apply it; no binding runs here.
      */
     public void enableSyncFlagChangeListener(ValueChangeEvent valueChangeEvent) {
         valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
     }
}
