package oracle.apps.hcm.performance.setup.ui.bean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputComboboxListOfValues;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailHeader;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.messages.ApplcoreException;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.setup.uiModel.applicationModule.TemplateDefinitionUIAMImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.ProfileUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.apps.setupHub.remoteApp.publicUi.bean.SetupDynamicFlowBean;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ChangeManager;
import org.apache.myfaces.trinidad.change.ComponentChange;
import org.apache.myfaces.trinidad.component.UIXGroup;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/*
 * ***********************************************************************
 * Description: This java bean has codes written for creating 
 * pageFlowScope variables and provides handler for the value change 
 * event from UI elements in Create and Autocreate and Edit Autocreate 
 * transactions and also given individually  add and edit  section flow.
 * ***********************************************************************
 */
public class TemplateSectionBean {

  /**
   * Cached binding container, filled lazily by getBindings.
   */
  private BindingContainer bindings;
  private RichSelectOneChoice sectionTypeCode;
  private RichTable itemsTable;
  private RichSelectBooleanCheckbox useSpecificContentItem;
  private RichSelectBooleanCheckbox rateSectionFlagId;
  private RichSelectOneChoice sectionRatingModelId;
  private RichSelectBooleanCheckbox rateItemFlag;
  private RichSelectBooleanCheckbox useSecrtgForPerfrtgFlag;
  private RichSelectOneChoice perfRatingModelId;
  private RichSelectBooleanCheckbox enableItemsFlag;
  private RichSelectOneChoice contentTypeId;
  private RichSelectOneChoice shareRatingsFlag;
  private RichSelectOneChoice shareCommentsFlag;
  private RichSelectOneChoice viewPcpnNameFlag;
  private RichSelectOneChoice viewPcpnRoleFlag;
  private RichPopup warningChangeRatingTypePopup;
  private String changeRatingTypeWarningMsg;
  private RichInputComboboxListOfValues sectionDefIdLOV;
  /**
   * The pending attribute change code, one of "RATE_ITEM", "RATING_TYPE", "USE_RATING" or
   * "PERF_RATING". It is mirrored in #{pageFlowScope.pAttribChange}.
   */
  private String attribChange;
  private boolean checkParticipant;
  /**
   * The resource bundle that holds the FND_CMN_CHGS_SVD confirmation text.
   */
  private String resourceGenBundle =
       "oracle.apps.common.acr.resource.ResourcesGenBundle";
  private RichShowDetailItem structureTab;
  private RichTable t1Table;
  private RichTable templateRolesTable;
  private RichSelectOneChoice itemRatingsRequiredCode;
  private RichSelectOneChoice itemCommentsRequiredCode;
  private RichSelectOneChoice sectionRatingsRequiredCode;
  private RichSelectOneChoice sectionCommentsRequiredCode;
  private RichShowDetailItem generalTab;
  private RichShowDetailItem processTab;
  private RichShowDetailItem contentTab;
  private RichShowDetailItem periodTab;
  private RichShowDetailItem summaryTab;
  private RichTable templateRolesGeneralTable;
  private RichPopup deleteTemplateRoleErrorPopup;
  private String deleteTemplateRoleErrorMsg;
  private RichPopup noGoalPlanErrorPopup;
  private String noValidGoalPlanErrorMessage;
  private RichSelectOneChoice roundingRuleCode;
  private RichSelectOneChoice DecimalPlaces;
  private RichSelectOneChoice calculationRuleCode;
  private RichSelectOneChoice mappingMethodCode;
  private RichSelectOneChoice calcMappingCode;
  private RichSelectOneChoice fastFormulaId;
  private Boolean useSecWeightDisabled;
  private UIXGroup actionButtonGroup;
  private RichPopup reviewChangesPopup;
  private List updateMessageList;
  private RichPopup essConfirmationPopup;
  private RichPopup essErrorPopup;
  private RichPopup essFailPopup;
  /**
   * Differences returned by compareDifferences, shown in the review changes popup through
   * getMapEntries.
   */
  private HashMap changedTmplAttributes;
  private String currentSectionName;
  private RichCommandButton cancelButton;
  private RichCommandButton saveButton;
  private RichCommandButton saveAndCloseButton;
  private RichPopup tmplSectionWeightWarningPopup;
  private RichShowDetailHeader showDetailHeader3;
  private RichPanelHeader panelHeader2;

  public TemplateSectionBean() {
    super();
  }

  /**
   * Sets the sectionTypeCode
   * 
   * @param sectionTypeCode
   */
  public void setSectionTypeCode(RichSelectOneChoice sectionTypeCode) {
    this.sectionTypeCode = sectionTypeCode;
  }

  /**
   * Gets the sectionTypeCode
   * 
   * @return sectionTypeCode The sectionTypeCode to get
   */
  public RichSelectOneChoice getSectionTypeCode() {
    return sectionTypeCode;
  }

  public void setItemsTable(RichTable itemsTable) {
    this.itemsTable = itemsTable;
  }

  public RichTable getItemsTable() {
    return itemsTable;
  }

  /**
   * Set useSpecificContentItem checkbox
   * 
   * @param useSpecificContentItem
   */
  public void setUseSpecificContentItem(RichSelectBooleanCheckbox useSpecificContentItem) {
    this.useSpecificContentItem = useSpecificContentItem;
  }

  /**
   * Get useSpecificContentItem checkbox
   * 
   * @return RichSelectBooleanCheckbox useSpecificContentItem
   */
  public RichSelectBooleanCheckbox getUseSpecificContentItem() {
    return useSpecificContentItem;
  }


  /**
   * This method returns binding container.
   * @return
   */
  public BindingContainer getBindings() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering getBindings method", AppsLogger.FINER);
    // The binding container is looked up once and cached in the field. updateSectionDefIdLOV may
    // replace it with the container kept in page flow scope.
    if (bindings == null) {
      FacesContext fc = FacesContext.getCurrentInstance();
      bindings = fc.getApplication().evaluateExpressionGet(fc, "#{bindings}",
                                                                              BindingContainer.class);
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving getBindings method", AppsLogger.FINER);
    return bindings;
  }

  /**
   * This method for executing method binding
   * @param bindingname
   */
  private void executeBinding(String bindingname) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering executeBinding method", AppsLogger.FINER);
    BindingContainer bindings = getBindings();
    OperationBinding operationBinding = bindings.getOperationBinding(bindingname);
    operationBinding.execute();
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving executeBinding method", AppsLogger.FINER);
  }

  /**
   * Method exposed in bean and calls setSectionTypeDependentAttrs
   * binding
   * @param valueChangeEvent
   */
  public void setSectionTypeDependentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering setSectionTypeDependentAttrs value change listener method",
                       AppsLogger.FINER);
    // processUpdates pushes the submitted value into the model before the binding runs. Without it
    // the binding would read the old attribute value, because value change listeners fire before
    // the model update phase.
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setSectionTypeDependentAttrs");
    // setClearFields runs after the binding, so it sees the flags as updated for the new section
    // type.
    setClearFields();
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving setSectionTypeDependentAttrs value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Method exposed in bean and calls setRateSectionDependentAttrs
   * binding
   * @param valueChangeEvent
   */
  public void setRateSectionFlagDependentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering setRateSectionFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setRateSectionDependentAttrs");
    setClearFields();
    RequestContext afContext = RequestContext.getCurrentInstance();
    // The roles table is refreshed because its columns depend on whether the section is rated.
    afContext.addPartialTarget(getTemplateRolesTable());
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving setRateSectionFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Method exposed in bean and calls setCalculationRuleCodeDependentAttrs
   * binding
   * @param valueChangeEvent
   */
  public void setCalculationRuleCodeDependentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Entering setCalculationRuleCodeDependentAttrs value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setCalculationRuleCodeDependentAttrs");
    RequestContext afContext = RequestContext.getCurrentInstance();
    afContext.addPartialTarget(getCalculationRuleCode());
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Leaving setCalculationRuleCodeDependentAttrs value change listener method",
                       AppsLogger.FINER);
  }


  /**
   * Method exposed in bean and calls setWeightSectionFlagDependentAttrs
   * binding
   * @param valueChangeEvent
   */

  public void setWeightSectionFlagDependentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Entering setWeightSectionFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setWeightSectionFlagDependentAttrs");

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Leaving setWeightSectionFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Method exposed in bean and calls setEnableItemsFlagDependentAttrs
   * binding
   * @param valueChangeEvent
   */
  public void setEnableItemsFlagDependentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Entering setEnableItemsFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setEnableItemsFlagDependentAttrs");
    setClearFields();
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Leaving setEnableItemsFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Method exposed in bean and calls setContentProfileFlagDependentAttrs
   * binding
   * @param valueChangeEvent
   */
  public void setContentProfileFlagDependentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Entering setContentProfileFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setContentProfileFlagDependentAttrs");
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Leaving setContentProfileFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Method exposed in bean and calls setContentTypeIdDependentAttrs
   * binding
   * @param valueChangeEvent
   */
  public void setContentTypeIdDependentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering setContentTypeIdDependentAttrs value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setContentTypeIdDependentAttrs");
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving setContentTypeIdDependentAttrs value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Method exposed in bean and calls setFreeFormAllowedFlagDependentAttrs
   * binding
   * @param valueChangeEvent
   */
  public void setFreeFormAllowedFlagDependentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Entering setFreeFormAllowedFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setFreeFormAllowedFlagDependentAttrs");
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Leaving setFreeFormAllowedFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Records the rate item change and checks existing section items
   * before applying the dependent attributes
   * @param valueChangeEvent
   */
  public void setRateItemFlagDependentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering setRateItemFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    // The code is stored both in the field and in page flow scope, because the confirm listener
    // runs in a later request where only the scoped value is read.
    attribChange = "RATE_ITEM";
    PerformanceUIUtil.setEL("#{pageFlowScope.pAttribChange}", attribChange);
    // checkTemplateSectionItems either applies the dependent attributes now or defers them to the
    // warning popup when items exist.
    checkTemplateSectionItems();
    RequestContext afContext = RequestContext.getCurrentInstance();
    afContext.addPartialTarget(getTemplateRolesTable());
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving setRateItemFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Records the rating type change and checks existing section items
   * before applying the dependent attributes
   * @param valueChangeEvent
   */
  public void setRatingTypeCodeDependentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering setRatingTypeCodeDependentAttrs value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    attribChange = "RATING_TYPE";
    PerformanceUIUtil.setEL("#{pageFlowScope.pAttribChange}", attribChange);
    checkTemplateSectionItems();
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving setRatingTypeCodeDependentAttrs value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Method exposed in bean and calls setUseProfileFlagDependentAttrs
   * binding
   * @param valueChangeEvent
   */
  public void setUseProfileFlagDependentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Entering setUseProfileFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    // The header is added as a partial target before the binding runs. Partial targets render at
    // the end of the request, so it still shows the binding's changes.
    AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelHeader2());

    executeBinding("setUseProfileFlagDependentAttrs");
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Leaving setUseProfileFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Method exposed in bean and calls setUseSpecProfileFlagDependentAttrs
   * binding
   * @param valueChangeEvent
   */
  public void setUseSpecProfileFlagDependentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Entering setUseSpecProfileFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    // The new checkbox value is published as pPopulateWorkerGoals before setGoalAlgoTypeCode runs,
    // so that binding can read it.
    PerformanceUIUtil.setEL("#{pageFlowScope.pPopulateWorkerGoals}",
                            valueChangeEvent.getNewValue());
    executeBinding("setGoalAlgoTypeCode");

    // processUpdates is called a second time before the second binding, so the component's value
    // is pushed to the model again after setGoalAlgoTypeCode has run.
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setUseSpecProfileFlagDependentAttrs");
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Leaving setUseSpecProfileFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Deletes all template section items when the
   * use specific content item flag is unchecked
   * @param valueChangeEvent
   */
  public void setUseSpecContentItemFlagDependentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Entering setUseSpecContentItemFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    // Only unchecking deletes the items. The value is compared against Boolean false, so a null
    // value does not trigger the delete.
    if (getUseSpecificContentItem().getValue().equals(false))
      executeBinding("deleteAllTemplateSectionItems");
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Leaving setUseSpecContentItemFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Records the use section rating change and checks existing section items
   * before applying the dependent attributes
   * @param valueChangeEvent
   */
  public void setUseSectionRatingModelDependentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Entering setUseSectionRatingModelDependentAttrs value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    attribChange = "USE_RATING";
    PerformanceUIUtil.setEL("#{pageFlowScope.pAttribChange}", attribChange);
    checkTemplateSectionItems();

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Leaving setUseSectionRatingModelDependentAttrs value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Records the performance rating change and checks existing section items
   * before applying the dependent attributes
   * @param valueChangeEvent
   */
  public void setPerfRatingModelIdDependentAttr(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Entering setPerfRatingModelIdDependentAttr value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    attribChange = "PERF_RATING";
    PerformanceUIUtil.setEL("#{pageFlowScope.pAttribChange}", attribChange);
    checkTemplateSectionItems();

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Leaving setPerfRatingModelIdDependentAttr value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Method exposed in bean and calls  getSectionDefnAttrs
   * binding
   * @param valueChangeEvent
   */
  public void getSectionDefnAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering getSectionDefnAttrs value change listener method",
                       AppsLogger.FINER);

    // Clearing the LOV is not accepted. The old value is put back on the component, so a section
    // can never be left without a definition here.
    if (valueChangeEvent.getNewValue() == null)
      ((RichInputComboboxListOfValues) valueChangeEvent.getComponent()).setValue(valueChangeEvent.getOldValue());

    else {
      // The definition attributes are reloaded only when the text form of the value differs.
      // Reselecting the same definition writes the value back and keeps the existing attributes.
      if (isValueChanged(valueChangeEvent)) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        executeBinding("getSectionDefnAttrs");
        // setClearFields runs after the reload, because the new definition can switch off item
        // enabling or item rating. When enabling is off, the section items are deleted.
        setClearFields();
      } else {
        ((RichInputComboboxListOfValues) valueChangeEvent.getComponent()).setValue(valueChangeEvent.getNewValue());
      }
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(getShowDetailHeader3());

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving getSectionDefnAttrs value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Method exposed in bean and calls  getDocumentAttrs
   * binding
   * @param valueChangeEvent
   */
  public void getDocumentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering getDocumentAttrs value change listener method",
                       AppsLogger.FINER);

    // As in getSectionDefnAttrs, a cleared value is reverted to the old value instead of being
    // applied.
    if (valueChangeEvent.getNewValue() == null)
      ((RichInputComboboxListOfValues) valueChangeEvent.getComponent()).setValue(valueChangeEvent.getOldValue());
    else {
      if (isValueChanged(valueChangeEvent)) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        executeBinding("getDocumentAttrs");
      }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving getDocumentAttrs value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Method exposed in bean and calls setUpdateProfileFlagDependentAttrs
   * binding
   * @param valueChangeEvent
   */
  public void setUpdateProfileFlagDependentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Entering setUpdateProfileFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setUpdateProfileFlagDependentAttrs");
    setClearFields();
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Leaving setUpdateProfileFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);

  }

  /**
   * This method checks whether new Value and old Value 
   * do not match and returns true if the values have been changed.
   * @param valueChangeEvent
   * @return boolean
   */
  private boolean isValueChanged(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering isValueChanged value change listener method",
                       AppsLogger.FINER);
    // Values are compared by their toString form, so a Long 5 and the String "5" count as
    // unchanged.
    String newValue = null;
    String oldValue = null;

    Object newValueObj = valueChangeEvent.getNewValue();
    Object oldValueObj = valueChangeEvent.getOldValue();

    if (newValueObj != null)
      newValue = newValueObj.toString();

    if (oldValueObj != null)
      oldValue = oldValueObj.toString();

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving isValueChanged value change listener method",
                       AppsLogger.FINER);

    // Callers only reach this after checking that the new value is non-null.
    if (newValue.equals(oldValue))
      return false;
    else
      return true;
  }

  /**
   * This method clear attribute values based on dependency.
   */
  public void setClearFields() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering setClearFields method", AppsLogger.FINER);

    // These casts expect Boolean values. The checkboxes must already be bound, because each getter
    // is dereferenced without a null check.
    Boolean rateSectionFlagIdValue = (Boolean) getRateSectionFlagId().getValue();
    Boolean enableItemsFlagValue = (Boolean) getEnableItemsFlag().getValue();
    Boolean rateItemFlagValue = (Boolean) getRateItemFlag().getValue();
    Boolean useSecrtgForPerfrtgFlagValue = (Boolean) getUseSecrtgForPerfrtgFlag().getValue();
    // When items are disabled, the content type and performance rating model are cleared and every
    // section item is deleted. This runs on each call while the flag stays false, not just when it
    // changes.
    if (!enableItemsFlagValue) {
      getContentTypeId().setValue(null);
      getPerfRatingModelId().setValue(null);
      executeBinding("deleteAllTemplateSectionItems");
    }
    // Without item ratings there is no performance rating model, so it is cleared even when items
    // remain enabled.
    if (!rateItemFlagValue) {
      getPerfRatingModelId().setValue(null);
    }

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving setClearFields method", AppsLogger.FINER);
  }

  /**
   * Method exposed in bean and calls setProcessIngByRoleDeptParams
   * binding
   * @param valueChangeEvent
   */
  public void setProcessIngByRoleDeptParams(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Entering setProcessIngByRoleDeptParams value change listener method",
                       AppsLogger.FINER);

    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    // The binding is invoked through EL here instead of executeBinding. The choices refreshed
    // below depend on the processing-by-role values it sets.
    TalentUIUtil.invokeEL("#{bindings.setProcessIngByRoleDeptParams.execute}");


    RequestContext afContext = RequestContext.getCurrentInstance();
    afContext.addPartialTarget(getShareRatingsFlag());
    afContext.addPartialTarget(getShareCommentsFlag());
    afContext.addPartialTarget(getItemRatingsRequiredCode());
    afContext.addPartialTarget(getItemCommentsRequiredCode());
    afContext.addPartialTarget(getSectionRatingsRequiredCode());
    afContext.addPartialTarget(getSectionCommentsRequiredCode());
    afContext.addPartialTarget(getViewPcpnRoleFlag());


    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Leaving setProcessIngByRoleDeptParams value change listener method",
                       AppsLogger.FINER);

  }


  /**
   * Method exposed in bean and calls setDependentFields
   * binding
   * @param valueChangeEvent
   */
  public void setDependentFields(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering setDependentFields value change listener method",
                       AppsLogger.FINER);

    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    // The participant name and role choices are refreshed because this binding can change their
    // values.
    TalentUIUtil.invokeEL("#{bindings.setDependentFields.execute}");

    RequestContext afContext = RequestContext.getCurrentInstance();
    afContext.addPartialTarget(getViewPcpnNameFlag());
    afContext.addPartialTarget(getViewPcpnRoleFlag());

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving setDependentFields value change listener method",
                       AppsLogger.FINER);

  }

  /**
   * Action listner for deleting a section and its items
   * @param actionEvent
   */
  public void deleteTemplateSectionAndItems(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering deleteTemplateSectionAndItems method", AppsLogger.FINER);
    PerformanceUIUtil.invokeEL("#{bindings.deleteTemplateSectionAndItems.execute}");
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving deleteTemplateSectionAndItems method", AppsLogger.FINER);
  }


  /**
   * Setter for rateSection.
   * @param rateSectionFlagId
   */
  public void setRateSectionFlagId(RichSelectBooleanCheckbox rateSectionFlagId) {
    this.rateSectionFlagId = rateSectionFlagId;
  }

  /**
   * Getter for rateSection.
   * @return rateSection
   */
  public RichSelectBooleanCheckbox getRateSectionFlagId() {
    return rateSectionFlagId;
  }

  /**
   * Setter for sectionRatingModelId.
   * @param sectionRatingModelId
   */
  public void setSectionRatingModelId(RichSelectOneChoice sectionRatingModelId) {
    this.sectionRatingModelId = sectionRatingModelId;
  }

  /**
   * Getter for sectionRatingModelId.
   * @return sectionRatingModelId
   */
  public RichSelectOneChoice getSectionRatingModelId() {
    return sectionRatingModelId;
  }

  /**
   * Setter for rateItem.
   * @param rateItemFlag
   */
  public void setRateItemFlag(RichSelectBooleanCheckbox rateItemFlag) {
    this.rateItemFlag = rateItemFlag;
  }

  /**
   * Getter for rateItemFlag.
   * @return rateItem
   */
  public RichSelectBooleanCheckbox getRateItemFlag() {
    return rateItemFlag;
  }

  /**
   * Setter for useSecrtgForPerfrtgFlag.
   * @param useSecrtgForPerfrtgFlag
   */
  public void setUseSecrtgForPerfrtgFlag(RichSelectBooleanCheckbox useSecrtgForPerfrtgFlag) {
    this.useSecrtgForPerfrtgFlag = useSecrtgForPerfrtgFlag;
  }

  /**
   * Getter for useSecrtgForPerfrtgFlag.
   * @return useSecrtgForPerfgFlag
   */
  public RichSelectBooleanCheckbox getUseSecrtgForPerfrtgFlag() {
    return useSecrtgForPerfrtgFlag;
  }

  /**
   * Setter for perfRatingModelId.
   * @param perfRatingModelId
   */
  public void setPerfRatingModelId(RichSelectOneChoice perfRatingModelId) {
    this.perfRatingModelId = perfRatingModelId;
  }

  /**
   * Getter for perfRatingModelId.
   * @return perfRatingModelId
   */
  public RichSelectOneChoice getPerfRatingModelId() {
    return perfRatingModelId;
  }

  /**
   * Setter for enableItems.
   * @param enableItemsFlag
   */
  public void setEnableItemsFlag(RichSelectBooleanCheckbox enableItemsFlag) {
    this.enableItemsFlag = enableItemsFlag;
  }

  /**
   * Getter for enableItemsFlag.
   * @return enableItems
   */
  public RichSelectBooleanCheckbox getEnableItemsFlag() {
    return enableItemsFlag;
  }

  public void setContentTypeId(RichSelectOneChoice contentTypeId) {
    this.contentTypeId = contentTypeId;
  }

  public RichSelectOneChoice getContentTypeId() {
    return contentTypeId;
  }


  /**
   * Setter for shareRatingsFlag
   * @param shareRatingsFlag
   */
  public void setShareRatingsFlag(RichSelectOneChoice shareRatingsFlag) {
    this.shareRatingsFlag = shareRatingsFlag;
  }

  /**
   * Getter for shareRatingsFlag.
   * @return shareRatingsFlag
   */
  public RichSelectOneChoice getShareRatingsFlag() {
    return shareRatingsFlag;
  }

  /**
   * Setter for shareCommentsFlag
   * @param shareCommentsFlag
   */
  public void setShareCommentsFlag(RichSelectOneChoice shareCommentsFlag) {
    this.shareCommentsFlag = shareCommentsFlag;
  }

  /**
   * Getter for shareCommentsFlag.
   * @return shareCommentsFlag
   */
  public RichSelectOneChoice getShareCommentsFlag() {
    return shareCommentsFlag;
  }

  /**
   * This method returns from the template application module
   * whether goal management is used.
   * @return HrgUseGoalManagement
   */
  public boolean getHrgUseGoalManagement() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering getHrgUseGoalManagement method", AppsLogger.FINER);

    DCBindingContainer bc = PerformanceUIUtil.getBindingContainer();
    TemplateDefinitionUIAMImpl templateAM =
      (TemplateDefinitionUIAMImpl) bc.findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
    // The flag is read from the template application module on each call, not cached.
    boolean hrgUseGoalManagement = templateAM.getHrgUseGoalManagement();

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving getHrgUseGoalManagement method", AppsLogger.FINER);
    return hrgUseGoalManagement;
  }

  /**
   * This method sets the pageflow scope variable for 
   * whether Re-Architect Profile functionality has been opted
   * */
  public void setProfileRearchOptions() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering setProfileRearchOptions method", AppsLogger.FINER);

    TemplateDefinitionUIAMImpl templateUIAM =
      (TemplateDefinitionUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
    boolean isProfileReArchOpeted = templateUIAM.isProfileReArchOpted();
    // The result is published so pages can read pProfileReArchOpted from page flow scope.
    PerformanceUIUtil.setEL("#{pageFlowScope.pProfileReArchOpted}", isProfileReArchOpeted);


    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving setProfileRearchOptions method", AppsLogger.FINER);
  }

  /*
   * This method invokes checkGoalPlanExists and, if it returns any
   * document periods without a valid goal plan, shows a popup
   * listing them.
   */

  private boolean validateAvailableToUseFlagAgainstGoalPlan() {

    BindingContainer bindings = getBindings();
    OperationBinding operationBinding = bindings.getOperationBinding("checkGoalPlanExists");
    List<Map> result = (List<Map>) operationBinding.execute();

    // Every document period returned without a valid goal plan is listed. For periods "Q1" and
    // "Q2" the DOCUMENT_PERIOD token becomes "Q1, Q2"; the separator is added only after the first
    // name.
    if (result != null && result.size() > 0) {
      Map<String, Object> pTokenMaps = new HashMap<String, Object>();
      StringBuffer tmplPeriods = new StringBuffer();
      for (Map prd : result) {
        if (tmplPeriods.length() < 1)
          tmplPeriods.append((String) prd.get("pDocPeriodName"));
        else
          tmplPeriods.append(", " + (String) prd.get("pDocPeriodName"));
      }

      pTokenMaps.put("DOCUMENT_PERIOD", tmplPeriods.toString());

      String errorMessage =
        PerformanceUIUtil.getFormattedMessage("HRA:::HRA_SETUP_NO_VLD_GOAL_PLAN",
                                              pTokenMaps);
      setNoValidGoalPlanErrorMessage(errorMessage);

      // The popup is shown and false is returned, so callers stop before saving.
      PatternsPublicUtil.invokePopup(getNoGoalPlanErrorPopup(), null);
      return false;
    }
    return true;
  }

  /**
   * This method invokes the binding method to save the template details.
   * It does not commit the template details and retains control in one
   * of the tabs.
   * 
   */
  public void handleSaveEvent(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleSaveEvent method", AppsLogger.FINER);
    // pAction records which button started the save. The section weight warning dialog reads it to
    // decide between saving and saving then closing.
    PerformanceUIUtil.setEL("#{pageFlowScope.pAction}", "SAVE");

    // The goal plan check runs before the weight check, so a goal plan error is reported even when
    // the weights are also invalid.
    if (!validateAvailableToUseFlagAgainstGoalPlan()) {
      return;
    }

    //Check sum of section weights
    if (!validateTmplSectionsWeight()) {
      // The save is not dropped. It waits for the warning dialog, where
      // sectionWeightWarningDialogListener saves when the user answers yes.
      PatternsPublicUtil.invokePopup(tmplSectionWeightWarningPopup, null);
      return;
    }

    //Save
    BindingContainer bindings = getBindings();
    OperationBinding operationBinding = bindings.getOperationBinding("saveTemplate");
    operationBinding.execute();
    // Skip the confirmation, if the bindings have any errors
    if (operationBinding.getErrors().isEmpty()) {
      //Print confirmation message
      PerformanceUIUtil.showConfirmationMessage(resourceGenBundle, "FND_CMN_CHGS_SVD",
                                                null);
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving handleSaveEvent method", AppsLogger.FINER);
  }

  /*
   * This method 
   * a. shows the ESS error popup if the last ESS request failed
   * b. compares the template against its documents and, if there are
   *    changes, shows the list in a popup
   * c. if there are no changes, queues the save or save and close event
   */
  public void handleAllDocs(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleSaveEvent method", AppsLogger.FINER);

    //Show ess error
    String essRequestStatus =
      (String) PerformanceUIUtil.evaluateEL("#{bindings.essRequestStatus.inputValue}");
    // A failed earlier ESS request blocks the comparison until the error popup is dealt with.
    if ("ERROR".equals(essRequestStatus)) {
      PatternsPublicUtil.invokePopup(getEssErrorPopup(), null);
      return;
    }

    //invoke AM for comparison
    TemplateDefinitionUIAMImpl templateUIAM =
      (TemplateDefinitionUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
    HashMap<String, String> attributeChanges = templateUIAM.compareDifferences();
    //If there are differences, set them and invoke the popup
    //if no differences, queue the save buttons' events
    if (attributeChanges != null) {
      setChangedTmplAttributes(attributeChanges);
      PatternsPublicUtil.invokePopup(getReviewChangesPopup(), null);
    } else {
      // Any value other than "SAVECLOSE", including null, queues the plain save button.
      String saveAction = (String) TalentUIUtil.evaluateEL("#{pageFlowScope.saveAction}");
      if ("SAVECLOSE".equals(saveAction)) {
        RichCommandButton button = getSaveAndCloseButton();
        ActionEvent saveAndCloseEvent = new ActionEvent(button);
        saveAndCloseEvent.queue();
      } else {
        RichCommandButton button = getSaveButton();
        ActionEvent saveEvent = new ActionEvent(button);
        saveEvent.queue();
      }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving handleSaveEvent method", AppsLogger.FINER);
  }

  /**
   * This method invokes the binding to save the template details, commit the template details and navigates to  
   * Template details page.
   * @return :String
   * 
   */
  public String handleSaveAndCloseEvent() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleSaveAndCloseEvent method", AppsLogger.FINER);

    PerformanceUIUtil.setEL("#{pageFlowScope.pAction}", "SAVECLOSE");

    if (!validateAvailableToUseFlagAgainstGoalPlan()) {
      return "error";
    }

    //Check sum of section weights
    if (!validateTmplSectionsWeight()) {
      PatternsPublicUtil.invokePopup(tmplSectionWeightWarningPopup, null);
      return "error";
    }

    BindingContainer bindings = getBindings();
    //Save
    OperationBinding operationBinding = bindings.getOperationBinding("saveTemplateClose");
    operationBinding.execute();
    //Commit changes, unless the bindings have any errors
    if (operationBinding.getErrors().isEmpty()) {
      operationBinding = bindings.getOperationBinding("Commit");
      operationBinding.execute();
      //Skip the confirmation, if the bindings have any errors
      if (operationBinding.getErrors().isEmpty()) {
        //Reset tab disclosure
        resetTab();
        //Print confirmation message
        PerformanceUIUtil.showConfirmationMessage(resourceGenBundle,
                                                  "FND_CMN_CHGS_SVD", null);
       
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving handleSaveAndCloseEvent method", AppsLogger.FINER);
        
        // Emptying the TemplateDefinition row set after commit means a later visit queries fresh
        // data instead of showing cached rows.
        clearCacheForTemplateDefinition();
        return "save";
      }
    }
    return "error";
  }

  /**
   * This method clears Cache for TemplateDefinition ViewObject
   */
  private void clearCacheForTemplateDefinition() {
    TemplateDefinitionUIAMImpl templateUIAM =
      (TemplateDefinitionUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
      TalentViewObjectImpl vo =  templateUIAM.getTemplateDefinition();
      vo.executeEmptyRowSet();
  }

  /**
   * This method calls the binding to execute the rollback and navigates to 
   * Template details page.
   * @return : String
   * 
   */
  public String handleCancelEvent() {

    //Rollback changes
    BindingContainer bindings = getBindings();
    // Rollback comes before the cache clear, so the discarded changes are not shown again when the
    // template definition is next queried.
    OperationBinding operationBinding = bindings.getOperationBinding("Rollback");
    operationBinding.execute();
    clearCacheForTemplateDefinition();
    //Reset tab disclosure
    resetTab();
    return "cancel";
  }

  /**
   * Resets the disclosure status of the all
   * tabs, except for general tab
   */
  private void resetTab() {

    // The disclosure state goes through the ChangeManager, not a setter, so the change is kept as
    // a persisted component change and the general tab is the one open the next time the page
    // renders.
    ChangeManager cm = RequestContext.getCurrentInstance().getChangeManager();
    ComponentChange disclosedTrue = new AttributeComponentChange("disclosed", true);
    ComponentChange disclosedFalse = new AttributeComponentChange("disclosed", false);

    // The general tab is opened first, so exactly one tab stays disclosed after the others are
    // closed.
    cm.addComponentChange(FacesContext.getCurrentInstance(), getGeneralTab(), disclosedTrue);

    cm.addComponentChange(FacesContext.getCurrentInstance(), getProcessTab(), disclosedFalse);

    cm.addComponentChange(FacesContext.getCurrentInstance(), getStructureTab(), disclosedFalse);

    cm.addComponentChange(FacesContext.getCurrentInstance(), getContentTab(), disclosedFalse);

    cm.addComponentChange(FacesContext.getCurrentInstance(), getPeriodTab(), disclosedFalse);

    cm.addComponentChange(FacesContext.getCurrentInstance(), getSummaryTab(), disclosedFalse);

  }

  /**
   * Resets the attributes dependent on the view participant
   * questionnaire flag through the template application module
   * @param valueChangeEvent
   */
  public void viewPcpnQstnrFlagListener(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering viewParticipantQuestionnaireFlagListener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());

    TemplateDefinitionUIAMImpl templateUIAM =
      (TemplateDefinitionUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
    // The reset goes through the application module directly, after processUpdates, so it sees the
    // new flag value.
    templateUIAM.resetViewPcpnQstnrFlagDependentAttrs();

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving viewParticipantQuestionnaireFlagListener method",
                       AppsLogger.FINER);
  }


  /**
   * This method checks if there are any items related 
   * to the section and shows a warning message 
   * when an attribute value is changed.
   *
   */
  public void checkTemplateSectionItems() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering checkTemplateSectionItems method", AppsLogger.FINER);
    // The binding's result is unboxed directly, so the binding has to return a non-null Boolean.
    Boolean existsItems =
      (Boolean) PerformanceUIUtil.invokeEL("#{bindings.checkTemplateSectionItems.execute}");
    // When the section already has items, nothing is applied yet. The warning popup is shown, and
    // the pending change stays recorded in pAttribChange until continueDeleteTemplateSectionItems
    // or cancelDeleteTemplateSectionItems runs.
    if (existsItems) {
      PatternsPublicUtil.invokePopup(getwarningChangeRatingTypePopup(), null);
    } else {
      // The change code is reread from page flow scope and not taken from the field. The popup's
      // confirm listener relies on the same scoped value, so both paths act on the same code.
      attribChange =
          (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAttribChange}");

      // Each change code maps to its own dependent-attribute binding. RATE_ITEM and USE_RATING
      // also need setClearFields, because they can turn off rating of items, which empties the
      // performance rating model. An unknown code applies nothing.
      if (attribChange.equals("RATE_ITEM")) {
        executeBinding("setRateItemFlagDependentAttrs");
        setClearFields();
      } else if (attribChange.equals("RATING_TYPE")) {
        executeBinding("setRatingTypeCodeDependentAttrs");
      } else if (attribChange.equals("USE_RATING")) {
        executeBinding("setUseSectionRatingModelDependentAttrs");
        setClearFields();
      } else if (attribChange.equals("PERF_RATING")) {
        executeBinding("setSectionItemPerfRatingModel");
      }
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving continueDeleteTemplateSectionItems method",
                         AppsLogger.FINER);
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving checkTemplateSectionItems method", AppsLogger.FINER);
  }

  /**
   * This lister deletes all section items and applies the pending
   * attribute change when yes is pressed from the popup.
   * @param actionEvent :ActionEvent
   */
  public void continueDeleteTemplateSectionItems(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering continueDeleteTemplateSectionItems method",
                       AppsLogger.FINER);
    // The pending change code is read from page flow scope. It was set by the value change
    // listener in an earlier request, before the popup was confirmed.
    attribChange =
        (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAttribChange}");
    // The items are deleted before the dependent binding runs, so that binding works on a section
    // that no longer has items, which is the same state as the no-items path in
    // checkTemplateSectionItems.
    executeBinding("deleteAllTemplateSectionItems");
    if (attribChange.equals("RATE_ITEM")) {
      executeBinding("setRateItemFlagDependentAttrs");
      setClearFields();
    } else if (attribChange.equals("RATING_TYPE")) {
      executeBinding("setRatingTypeCodeDependentAttrs");
    } else if (attribChange.equals("USE_RATING")) {
      executeBinding("setUseSectionRatingModelDependentAttrs");
      setClearFields();
    } else if (attribChange.equals("PERF_RATING")) {
      executeBinding("setSectionItemPerfRatingModel");
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving continueDeleteTemplateSectionItems method",
                       AppsLogger.FINER);
  }

  /**
   * This lister cancels the delete section items dialog
   *  when cancel is pressed from the popup.
   * @param actionEvent :ActionEvent
   */
  public void cancelDeleteTemplateSectionItems(ActionEvent actionEvent) {
    // Cancelling applies nothing. The model already holds the new flag value from processUpdates,
    // and pAttribChange keeps the last code until the next change overwrites it.
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering cancelDeleteTemplateSectionItems method", AppsLogger.FINER);
    
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving cancelDeleteTemplateSectionItems method", AppsLogger.FINER);
  }

  /**
   * Setter for PopUp.
   * @param warningChangeRatingTypePopup
   */
  public void setwarningChangeRatingTypePopup(RichPopup warningChangeRatingTypePopup) {
    this.warningChangeRatingTypePopup = warningChangeRatingTypePopup;
  }

  /**
   * Getter for PopUp.
   * @return warningChangeRatingTypePopup
   */
  public RichPopup getwarningChangeRatingTypePopup() {
    return warningChangeRatingTypePopup;
  }

  /**
   * Set the message string at runtime.
   * @param changeRatingTypeWarningMsg
   */
  public void setChangeRatingTypeWarningMsg(String changeRatingTypeWarningMsg) {
    this.changeRatingTypeWarningMsg = changeRatingTypeWarningMsg;
  }

  /**
   * Return Get message string at runtime.
   * @return changeRatingTypeWarningMsg
   */
  public String getChangeRatingTypeWarningMsg() {
    // The warning text always comes from the message catalog. The value passed to
    // setChangeRatingTypeWarningMsg is never returned.
    String message =
      TalentUIUtil.getMessage("HRA:::HRA_SETUP_TMPL_RATING_WARN");
    return message;
  }

  public void setViewPcpnNameFlag(RichSelectOneChoice ViewPcpnNameFlag) {
    this.viewPcpnNameFlag = ViewPcpnNameFlag;
  }

  public RichSelectOneChoice getViewPcpnNameFlag() {
    return viewPcpnNameFlag;
  }

  public void setViewPcpnRoleFlag(RichSelectOneChoice ViewPcpnRoleFlag) {
    this.viewPcpnRoleFlag = ViewPcpnRoleFlag;
  }

  public RichSelectOneChoice getViewPcpnRoleFlag() {
    return viewPcpnRoleFlag;
  }

  public void setSectionDefIdLOV(RichInputComboboxListOfValues sectionDefIdLOV) {
    this.sectionDefIdLOV = sectionDefIdLOV;
  }

  public RichInputComboboxListOfValues getSectionDefIdLOV() {
    return sectionDefIdLOV;
  }

  /**
   * This taskflow lister method updates the LOV with copied sectionName
   */
  public void updateSectionDefIdLOV() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering updateSectionDefIdLOV method", AppsLogger.FINER);

    Long pSectionDefId =
      (Long) TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionDefId}");
    structureTab = (RichShowDetailItem)
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.structureTab}");


    // A null section id means nothing was picked in the section flow. Only the LOV reference is
    // restored and the action is flagged as "editDuplicate"; the current row is left untouched.
    if (pSectionDefId == null) {
      // section id is null
      sectionDefIdLOV =
          (RichInputComboboxListOfValues) PerformanceUIUtil.evaluateEL("#{pageFlowScope.sectionDefIdLOV}");
      PerformanceUIUtil.setEL("#{pageFlowScope.pActionTaken}", "editDuplicate");
    } else {


      // The component references below were stored in page flow scope by onCreateSectionAction.
      // They are read back here because this listener runs on return from the section flow, when
      // the bean's own fields may not hold the components of the calling page. The binding
      // container is restored the same way, so the iterator lookup below sees the template page's
      // bindings.
      t1Table =
          (RichTable) PerformanceUIUtil.evaluateEL("#{pageFlowScope.t1Table}");
      sectionDefIdLOV =
          (RichInputComboboxListOfValues) PerformanceUIUtil.evaluateEL("#{pageFlowScope.sectionDefIdLOV}");

      bindings =
          (BindingContainer) PerformanceUIUtil.evaluateEL("#{pageFlowScope.bindings}");

      rateSectionFlagId =
          (RichSelectBooleanCheckbox) PerformanceUIUtil.evaluateEL("#{pageFlowScope.rateSectionFlagId}");

      enableItemsFlag =
          (RichSelectBooleanCheckbox) PerformanceUIUtil.evaluateEL("#{pageFlowScope.enableItemsFlag}");

      rateItemFlag =
          (RichSelectBooleanCheckbox) PerformanceUIUtil.evaluateEL("#{pageFlowScope.rateItemFlag}");

      useSecrtgForPerfrtgFlag =
          (RichSelectBooleanCheckbox) PerformanceUIUtil.evaluateEL("#{pageFlowScope.useSecrtgForPerfrtgFlag}");

      sectionRatingModelId =
          (RichSelectOneChoice) PerformanceUIUtil.evaluateEL("#{pageFlowScope.sectionRatingModelId}");

      contentTypeId =
          (RichSelectOneChoice) PerformanceUIUtil.evaluateEL("#{pageFlowScope.contentTypeId}");

      perfRatingModelId =
          (RichSelectOneChoice) PerformanceUIUtil.evaluateEL("#{pageFlowScope.perfRatingModelId}");


      String pName = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pName}");

      String pDescription =
        (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pDescription}");

      // The section name shown in the row is built as name, a spaced hyphen, then description, or
      // is the name alone when there is no description; for
      // a name "Goals" and description "Annual" it becomes "Goals - Annual". Both values are read
      // from page flow scope, which the section picker fills before this listener runs.
      String pSectionName =
        pDescription == null ? pName : pName.concat(" - ").concat(pDescription);

      PerformanceUIUtil.setEL("#{pageFlowScope.pActionTaken}", "editDuplicate");

      // The LOV value is read before the row is changed, so it still holds the section definition
      // that was selected before the copy.
      String oldValue = (String) sectionDefIdLOV.getValue();
      // Set the section definition and name on the current section row
      DCIteratorBinding viewIterator =
        (DCIteratorBinding) bindings.get("TemplateSection1Iterator");
      // The copied definition is written straight onto the current TemplateSection row. The row
      // must already be current, which holds once the create action has run.
      Row rw = viewIterator.getViewObject().getCurrentRow();
      rw.setAttribute("SectionDefId", pSectionDefId);
      rw.setAttribute("SectionName", pSectionName);
      // Resetting the stamp state makes the table drop its cached per-row component state, so the
      // new SectionName shows instead of the stale stamped value.
      t1Table.resetStampState();
      // This runs after SectionDefId is set, so the binding loads the attributes of the newly
      // assigned definition. setClearFields is not called on this path.
      executeBinding("getSectionDefnAttrs");

    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving updateSectionDefIdLOV method", AppsLogger.FINER);
  }


  /**
   * Set structureTab instance
   * @param structureTab : RichShowDetailItem
   */
  public void setStructureTab(RichShowDetailItem structureTab) {
    this.structureTab = structureTab;
  }

  /**
   * Get structureTab instance for disclosing the structure tab
   * @return structureTab
   */
  public RichShowDetailItem getStructureTab() {
    return structureTab;
  }

  /**
   * Set t1Table 
   * @param t1Table
   */
  public void setT1Table(RichTable t1Table) {
    this.t1Table = t1Table;
  }

  public RichTable getT1Table() {
    return t1Table;
  }


  /**
   * This method stores the values of objects in pageflowscope of
   * actionevent
   * @param actionEvent
   */
  public void onCreateSectionAction(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering onCreateSectionAction method", AppsLogger.FINER);
    // Every component a later updateSectionDefIdLOV call needs is parked in page flow scope here.
    // Any component added to that listener must also be stored here, or the listener reads null
    // from page flow scope.
    PerformanceUIUtil.setEL("#{pageFlowScope.t1Table}", t1Table);
    PerformanceUIUtil.setEL("#{pageFlowScope.sectionDefIdLOV}", sectionDefIdLOV);
    PerformanceUIUtil.setEL("#{pageFlowScope.structureTab}", structureTab);
    PerformanceUIUtil.setEL("#{pageFlowScope.rateSectionFlagId}", rateSectionFlagId);
    PerformanceUIUtil.setEL("#{pageFlowScope.enableItemsFlag}", enableItemsFlag);
    PerformanceUIUtil.setEL("#{pageFlowScope.rateItemFlag}", rateItemFlag);
    PerformanceUIUtil.setEL("#{pageFlowScope.useSecrtgForPerfrtgFlag}", useSecrtgForPerfrtgFlag);
    PerformanceUIUtil.setEL("#{pageFlowScope.sectionRatingModelId}", sectionRatingModelId);
    PerformanceUIUtil.setEL("#{pageFlowScope.contentTypeId}", contentTypeId);
    PerformanceUIUtil.setEL("#{pageFlowScope.perfRatingModelId}", perfRatingModelId);
    // The binding container is stored as well, so the return listener resolves
    // TemplateSection1Iterator against the template page and not the section flow's page.
    PerformanceUIUtil.setEL("#{pageFlowScope.bindings}", getBindings());

    //Initiate Section Definition Id as null
    PerformanceUIUtil.setEL("#{pageFlowScope.pSectionDefId}", null);
    //Initiate Section Definition Name as null
    PerformanceUIUtil.setEL("#{pageFlowScope.pName}", null);

    //  disable the popup
    PerformanceUIUtil.setEL("#{pageFlowScope.pDisablePopupFlag}", "true");
    
    // Copy the template dates into page flow scope
    Object templateDateFrom =
      PerformanceUIUtil.evaluateEL("#{bindings.DateFrom.attributeValue}");
    // The template's DateFrom and DateTo are copied so the section flow can read them without
    // access to the template bindings.
    PerformanceUIUtil.setEL("#{pageFlowScope.pTemplateDateFrom}", templateDateFrom);

    Object templateDateTo =
      PerformanceUIUtil.evaluateEL("#{bindings.DateTo.attributeValue}");
    PerformanceUIUtil.setEL("#{pageFlowScope.pTemplateDateTo}", templateDateTo);

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering onCreateSectionAction method", AppsLogger.FINER);
  }

  /**
   * This lister method is invoked on the disclosure
   * event of any tab in the template details and calls
   * the constructTabDisclosureListener binding.
   * @param disclosureEvent
   */
  public void constructTabDisclosureListener(DisclosureEvent disclosureEvent) {

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering constructTabDisclosureListener method", AppsLogger.FINER);
    //Refresh the tab
    BindingContainer bindings = getBindings();
    // The tab content is refreshed by the binding every time any tab's disclosure changes.
    OperationBinding operationBinding = bindings.getOperationBinding("constructTabDisclosureListener");
    operationBinding.execute();

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering constructTabDisclosureListener method", AppsLogger.FINER);
  }

  /**
   * set Template Roles Table
   * @param templateRolesTable
   */
  public void setTemplateRolesTable(RichTable templateRolesTable) {
    this.templateRolesTable = templateRolesTable;
  }

  /**
   * get Template Roles Table
   * @return
   */
  public RichTable getTemplateRolesTable() {
    return templateRolesTable;
  }

  /**
   * set Section Item Ratings Required Code RichSelectOneChoice
   * @param itemRatingsRequiredCode
   */
  public void setItemRatingsRequiredCode(RichSelectOneChoice itemRatingsRequiredCode) {
    this.itemRatingsRequiredCode = itemRatingsRequiredCode;
  }

  /**
   * get Section Item Ratings Required Code RichSelectOneChoice
   * @return
   */
  public RichSelectOneChoice getItemRatingsRequiredCode() {
    return itemRatingsRequiredCode;
  }

  /**
   * set Section Item Comments Required Code RichSelectOneChoice
   * @param itemCommentsRequiredCode
   */
  public void setItemCommentsRequiredCode(RichSelectOneChoice itemCommentsRequiredCode) {
    this.itemCommentsRequiredCode = itemCommentsRequiredCode;
  }

  /**
   * get Section Item Comments Required Code RichSelectOneChoice
   * @return
   */
  public RichSelectOneChoice getItemCommentsRequiredCode() {
    return itemCommentsRequiredCode;
  }

  /**
   *  set Section Ratings Required Code RichSelectOneChoice
   * @param sectionRatingsRequiredCode : RichSelectOneChoice
   */
  public void setSectionRatingsRequiredCode(RichSelectOneChoice sectionRatingsRequiredCode) {
    this.sectionRatingsRequiredCode = sectionRatingsRequiredCode;
  }

  /**
   * get Section Ratings Required Code RichSelectOneChoice
   * @return
   */
  public RichSelectOneChoice getSectionRatingsRequiredCode() {
    return sectionRatingsRequiredCode;
  }

  /**
   * set Section Comments Required Code RichSelectOneChoice
   * @param sectionCommentsRequiredCode
   */
  public void setSectionCommentsRequiredCode(RichSelectOneChoice sectionCommentsRequiredCode) {
    this.sectionCommentsRequiredCode = sectionCommentsRequiredCode;
  }

  /**
   * Get Section Comments Required Code RichSelectOneChoice
   * @return
   */
  public RichSelectOneChoice getSectionCommentsRequiredCode() {
    return sectionCommentsRequiredCode;
  }

  /**
   * Setter for checkParticipant
   * @param checkParticipant : boolean
   */
  public void setCheckParticipant(boolean checkParticipant) {
    this.checkParticipant = checkParticipant;
  }

  public boolean isCheckParticipant() {
    TemplateDefinitionUIAMImpl templateUIAM =
      (TemplateDefinitionUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
    Boolean existsItems = templateUIAM.checkParticipant();
    // A null result from the application module is treated as false.
    return existsItems == null ? false : existsItems;
  }

  /**
   * set general tab 
   * @param generalTab
   */
  public void setGeneralTab(RichShowDetailItem generalTab) {
    this.generalTab = generalTab;
  }

  /** 
   * get general tab 
   * @return generalTab
   */
  public RichShowDetailItem getGeneralTab() {
    return generalTab;
  }

  /**
   * set process tab
   * @param processTab
   */

  public void setProcessTab(RichShowDetailItem processTab) {
    this.processTab = processTab;
  }

  /**
   * get process tab
   * @return processTab
   */

  public RichShowDetailItem getProcessTab() {
    return processTab;
  }

  /**
   * set content tab
   * @param contentTab
   */
  public void setContentTab(RichShowDetailItem contentTab) {
    this.contentTab = contentTab;
  }

  /**
   * get content tab
   * @return contentTab
   */
  public RichShowDetailItem getContentTab() {
    return contentTab;
  }

  /**
   * set period tab
   * @param periodTab
   */
  public void setPeriodTab(RichShowDetailItem periodTab) {
    this.periodTab = periodTab;
  }

  /**
   * get period tab
   * @return periodTab
   */
  public RichShowDetailItem getPeriodTab() {
    return periodTab;
  }


  /**
   * set summary tab
   * @param summaryTab
   */
  public void setSummaryTab(RichShowDetailItem summaryTab) {
    this.summaryTab = summaryTab;
  }

  /**
   * get summary tab
   * @return summaryTab
   */
  public RichShowDetailItem getSummaryTab() {
    return summaryTab;
  }

  /**
   * Method exposed in bean and calls setEnableSectionCommentsFlagDependentAttrs
   *  binding and clears up
   * @param valueChangeEvent
   */
  public void setSectionCommentsFlagDependentAttrs(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    // The binding is named setEnableSectionCommentsFlagDependentAttrs, not after this method, so
    // renaming either side breaks the link.
    executeBinding("setEnableSectionCommentsFlagDependentAttrs");
    setClearFields();
    RequestContext afContext = RequestContext.getCurrentInstance();
    afContext.addPartialTarget(getTemplateRolesTable());

  }

  /**
   * set deleteTemplateRole Error popup
   * @param deleteTemplateRoleErrorPopup
   */
  public void setDeleteTemplateRoleErrorPopup(RichPopup deleteTemplateRoleErrorPopup) {
    this.deleteTemplateRoleErrorPopup = deleteTemplateRoleErrorPopup;
  }

  /**
   * get deleteTemplateRole Error popup
   * @return deleteTemplateRoleErrorPopup
   */
  public RichPopup getDeleteTemplateRoleErrorPopup() {
    return deleteTemplateRoleErrorPopup;
  }

  /**
   * set Delete TemplateRole Error Msg
   * @param deleteTemplateRoleErrorMsg
   */
  private void setDeleteTemplateRoleErrorMsg(String deleteTemplateRoleErrorMsg) {
    this.deleteTemplateRoleErrorMsg = deleteTemplateRoleErrorMsg;
  }

  /**
   * get Delete TemplateRole Error Msg
   * @return deleteTemplateRoleErrorMsg
   */
  public String getDeleteTemplateRoleErrorMsg() {
    return deleteTemplateRoleErrorMsg;
  }

  /**
   * set TemplateRoles General Table 
   * @param templateRolesGeneralTable
   */
  public void setTemplateRolesGeneralTable(RichTable templateRolesGeneralTable) {
    this.templateRolesGeneralTable = templateRolesGeneralTable;
  }

  /**
   * get TemplateRolesGeneralTable
   * @return templateRolesGeneralTable
   */
  public RichTable getTemplateRolesGeneralTable() {
    return templateRolesGeneralTable;
  }

  /**
   * This method restricts user to change the Matrix Role Template Role
   * in context of section level
   * @param facesContext FacesContext
   * @param component UIComponent
   * @param value the currently selected 'RoleTypeCode'
   */
  public void handleChangeTemplateRole(FacesContext facesContext, UIComponent component,
                                       Object value) {
    // A validator runs before the model update, so the component's value is still the previous
    // selection and the argument is the proposed one.
    Object oldValue = ((RichSelectOneChoice) component).getValue();
    Object newValue = value;
    //Skip when there is no old value, as on initial loading
    if (oldValue == null) {
      return;
    }
    //Apply restriction if matrix role is selected
    if (newValue != null && !(newValue.equals(oldValue))) {
      RowKeySet rowKeySet = templateRolesGeneralTable.getSelectedRowKeys();
      Iterator iter = rowKeySet.iterator();
      // With no selected row there is no role to check, so the change is allowed.
      if (!iter.hasNext()) {
        return;
      }
      Object selectionObject = iter.next();
      // setRowKey positions the table on the selected row so getRowData returns that row's
      // binding. The table is left on that row key.
      templateRolesGeneralTable.setRowKey(selectionObject);
      JUCtrlHierNodeBinding juctrl =
        (JUCtrlHierNodeBinding) templateRolesGeneralTable.getRowData();
      if (juctrl != null) {
        Row row = juctrl.getRow();
        Long selectedRoleId = (Long) row.getAttribute("RoleId");
        Long selectedTmplRoleId = (Long) row.getAttribute("TmplRoleId");
        TemplateDefinitionUIAMImpl templateUIAM =
          (TemplateDefinitionUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
        Long defRoleId = templateUIAM.getDefaultMatrixRole();

        //Restricting to change the Matrix role in section
        if (defRoleId != null && selectedRoleId != null && selectedRoleId.equals(defRoleId)) {
          String displayedMsg =
            PerformanceUIUtil.getMessageDetail("HRA:::HRA_DEFAULT_ROLE_DELETE_ERR", null);

          FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, displayedMsg);
          throw new ValidatorException(message);
        }
      }

    }
  }

  /**
   * This method restricts user to delete Matrix Role Template Role
   * in context of section level
   * @param actionEvent ActionEvent 
   */
  public void handleDeleteTemplateRole(ActionEvent actionEvent) {

    RowKeySet rowKeySet = templateRolesGeneralTable.getSelectedRowKeys();
    Iterator iter = rowKeySet.iterator();
    if (!iter.hasNext()) {
      return;
    }
    Object selectionObject = iter.next();
    templateRolesGeneralTable.setRowKey(selectionObject);
    JUCtrlHierNodeBinding juctrl = (JUCtrlHierNodeBinding) templateRolesGeneralTable.getRowData();
    if (juctrl != null) {
      Row row = juctrl.getRow();
      Long selectedRoleId = (Long) row.getAttribute("RoleId");
      Long selectedTmplRoleId = (Long) row.getAttribute("TmplRoleId");
      TemplateDefinitionUIAMImpl templateUIAM =
        (TemplateDefinitionUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
      Long defRoleId = templateUIAM.getDefaultMatrixRole();
      // When a default matrix role exists, the only check is whether the selected row is that
      // role. The dependency check in the else branch is not made on this path.
      if (defRoleId != null) {
        //Restricting to delete the Matrix role from section
        if (selectedRoleId != null && selectedRoleId.equals(defRoleId)) {
          String displayedMsg =
            PerformanceUIUtil.getMessageDetail("HRA:::HRA_DEFAULT_ROLE_DELETE_ERR", null);
          setDeleteTemplateRoleErrorMsg(displayedMsg);
          PatternsPublicUtil.invokePopup(getDeleteTemplateRoleErrorPopup(), null);

        } else {
          // The removal goes through the application module by TmplRoleId, not through a binding
          // operation.
          templateUIAM.removeTemplateRole(selectedTmplRoleId);
        }
      } else {

        //Dependent check
        String templateRoleDependent = templateUIAM.isTemplateRoleDependent(selectedTmplRoleId);
        // A non-empty result names the section or sections that depend on the role. The name
        // becomes the SECTION_NAME token, and the role is kept.
        if (templateRoleDependent != null && !templateRoleDependent.isEmpty()) {
          Map<String, Object> map = new HashMap<String, Object>();
          String roleName = (String) row.getAttribute("RoleTypeCode");
          map.put("ROLE_NAME", roleName);
          map.put("SECTION_NAME", templateRoleDependent);
          String displayedMsg =
            PerformanceUIUtil.getMessageDetail("HRA:::HRA_SETUP_TMPL_ROLE_DEL_ERR", map);
          setDeleteTemplateRoleErrorMsg(displayedMsg);
          PatternsPublicUtil.invokePopup(getDeleteTemplateRoleErrorPopup(), null);

        } else {
          templateUIAM.removeTemplateRole(selectedTmplRoleId);
        }
      }

    }
  }

  /**
   * This method sets noGoalPlanErrorPopup RichPopup
   * @param noGoalPlanErrorPopup RichPopup
   */
  public void setNoGoalPlanErrorPopup(RichPopup noGoalPlanErrorPopup) {
    this.noGoalPlanErrorPopup = noGoalPlanErrorPopup;
  }

  /**
   * This method get noGoalPlanErrorPopup RichPopup
   */
  public RichPopup getNoGoalPlanErrorPopup() {
    return noGoalPlanErrorPopup;
  }

  /**
   * This method is to set no valid Goal Plan error message
   * @param noValidGoalPlanErrorMessage
   */
  public void setNoValidGoalPlanErrorMessage(String noValidGoalPlanErrorMessage) {
    this.noValidGoalPlanErrorMessage = noValidGoalPlanErrorMessage;
  }
  /**
   * This method is to get no valid Goal Plan error message
   * @return
   */
  public String getNoValidGoalPlanErrorMessage() {
    return noValidGoalPlanErrorMessage;
  }

  /**
   * Rowselected action to call setup remote task flow metadata.
   * @param selectionEvent SelectionEvent
   */
  public void rowSelectedAction(SelectionEvent selectionEvent) {
    // The clicked row is made current before the mode check, so selection works in every mode. The
    // setup scope is published only in search mode.
    ProfileUIUtil.invokeEL("#{bindings.SearchSection.collectionModel.makeCurrent}",
                           new Class[] { SelectionEvent.class }, new Object[] { selectionEvent });

    // Only apply selection for search mode
    String fsmMode = (String) ProfileUIUtil.evaluateEL("#{pageFlowScope.fsmMode}");
    if (!"SEARCH".equals(fsmMode)) {
      return;
    }

    SetupDynamicFlowBean setupDynamicFlowBean =
      (SetupDynamicFlowBean) ProfileUIUtil.evaluateEL("#{pageFlowScope.setupDynamicFlowBean}");
    DCBindingContainer binding =
      (DCBindingContainer) ProfileUIUtil.evaluateEL("#{bindings}");
    Row currentRow =
      binding.findIteratorBinding("SearchSectionIterator").getCurrentRow();

    // With no current row the selected scope is cleared, so the setup flow never keeps a stale
    // section.
    if (currentRow != null) {
      Long surrogateKeyValue =
        (Long) currentRow.getAttribute("SectionDefId");
      String alternateKeyValue =
        (String) currentRow.getAttribute("Name");
      // The row must have a non-null SectionDefId, because its toString is passed as the key
      // value.
      setupDynamicFlowBean.setSelectedScopeInfo("SectionDefId",
                                                surrogateKeyValue.toString(),
                                                alternateKeyValue);
    } else {
      setupDynamicFlowBean.setSelectedScopeInfo(null, null, null);
    }
  }
  /**
   * Query action to call setup remote task flow metadata.
   * @param queryEvent QueryEvent
   */
  public void queryAction(QueryEvent queryEvent) {
    // The query is processed before the scope update, so the current row read below belongs to the
    // new result set.
    ProfileUIUtil.invokeEL("#{bindings.SearchByNameQuery.processQuery}",
                           new Class[] { QueryEvent.class }, new Object[] { queryEvent });

    // Only apply selection for search mode
    String fsmMode = (String) ProfileUIUtil.evaluateEL("#{pageFlowScope.fsmMode}");
    if (!"SEARCH".equals(fsmMode)) {
      return;
    }

    SetupDynamicFlowBean setupDynamicFlowBean =
      (SetupDynamicFlowBean) ProfileUIUtil.evaluateEL("#{pageFlowScope.setupDynamicFlowBean}");
    DCBindingContainer binding =
      (DCBindingContainer) ProfileUIUtil.evaluateEL("#{bindings}");
    Row currentRow =
      binding.findIteratorBinding("SearchSectionIterator").getCurrentRow();

    if (currentRow != null) {
      Long surrogateKeyValue =
        (Long) currentRow.getAttribute("SectionDefId");
      String alternateKeyValue =
        (String) currentRow.getAttribute("Name");
      setupDynamicFlowBean.setSelectedScopeInfo("SectionDefId",
                                                surrogateKeyValue.toString(),
                                                alternateKeyValue);
    } else {
      setupDynamicFlowBean.setSelectedScopeInfo(null, null, null);
    }
  }

  /**
   * RoundingRuleCode Setter method
   * @param roundingRuleCode
   */

  public void setRoundingRuleCode(RichSelectOneChoice roundingRuleCode) {
    this.roundingRuleCode = roundingRuleCode;
  }

  /**
   * RoundingRuleCode Getter method
   * @return
   */
  public RichSelectOneChoice getRoundingRuleCode() {
    return roundingRuleCode;
  }

  /**
   * DecimalPlaces Setter method
   * @param DecimalPlaces
   */
  public void setDecimalPlaces(RichSelectOneChoice DecimalPlaces) {
    this.DecimalPlaces = DecimalPlaces;
  }

  /**
   * DecimalPlaces Getter method
   * @return
   */
  public RichSelectOneChoice getDecimalPlaces() {
    return DecimalPlaces;
  }
  /**Method exposed in bean and calls setRatingModelDependentAttr
   * binding
   * @param valueChangeEvent
   */

  public void setRatingModelDependentAttr(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Entering setRatingModelDependentAttr value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setRatingModelDependentAttr");
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Leaving setRatingModelDependentAttr value change listener method",
                       AppsLogger.FINER);

  }
  /** DecimalPlaces Value Change Listener method
   * @param ValueChangeEvent
   */

  public void decimalPlacesChange(ValueChangeEvent valueChangeEvent) {
    // When decimal places are picked, rounding defaults to "STD" if no rule is set yet. Clearing
    // the decimal places also clears the rounding rule.
    if (valueChangeEvent.getNewValue() != null && !valueChangeEvent.getNewValue().equals("")) {

      if (roundingRuleCode == null || getRoundingRuleCode().getValue() == null)
        roundingRuleCode.setValue("STD");
    } else {
      roundingRuleCode.setValue(null);
    }
  }
  /** Mapping metric Value Change Listener method
   * @param ValueChangeEvent
   */
  public void mappingMetricChange(ValueChangeEvent valueChangeEvent) {

    // When a mapping metric is picked, the mapping method defaults to "NEAR" if none is set.
    // Clearing the metric clears the method.
    if (valueChangeEvent.getNewValue() != null && !valueChangeEvent.getNewValue().equals("")) {

      if (getMappingMethodCode() == null || getMappingMethodCode().getValue() == null)
        mappingMethodCode.setValue("NEAR");
    } else {
      mappingMethodCode.setValue(null);
    }
  }
  /** RoundingRuleCode Value Change Listener method
   * @param ValueChangeEvent
   */
  public void roundingRuleCodeChange(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Entering roundingRuleCodeChange value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Leaving roundingRuleCodeChange value change listener method",
                       AppsLogger.FINER);
  }
  /** MappingMethodCode Value Change Listener method
   * @param ValueChangeEvent
   */
  public void mappingMethodCodeChange(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Entering mappingMethodCodeChange value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,
                       "Leaving mappingMethodCodeChange value change listener method",
                       AppsLogger.FINER);
  }
  /**
   * CalculationRuleCode Setter method
   * @param calculationRuleCode
   */
  public void setCalculationRuleCode(RichSelectOneChoice calculationRuleCode) {
    this.calculationRuleCode = calculationRuleCode;
  }
  /**
   * CalculationRuleCode Getter method
   * @return
   */
  public RichSelectOneChoice getCalculationRuleCode() {
    return calculationRuleCode;
  }
  /**
   * MappingMethodCode Setter method
   * @param mappingMethodCode
   */
  public void setMappingMethodCode(RichSelectOneChoice mappingMethodCode) {
    this.mappingMethodCode = mappingMethodCode;
  }
  /**
   * MappingMethodCode  Getter method
   * @return
   */
  public RichSelectOneChoice getMappingMethodCode() {
    return mappingMethodCode;
  }
  /**
   * CalcMappingCode  Setter method
   * @param calcMappingCode
   */
  public void setCalcMappingCode(RichSelectOneChoice calcMappingCode) {
    this.calcMappingCode = calcMappingCode;
  }
  /**
   * CalcMappingCode  Getter method
   * @return
   */
  public RichSelectOneChoice getCalcMappingCode() {
    return calcMappingCode;
  }
  /**
   * FastFormulaId  Setter method
   * @param fastFormulaId
   */
  public void setFastFormulaId(RichSelectOneChoice fastFormulaId) {
    this.fastFormulaId = fastFormulaId;
  }
  /**
   * FastFormulaId  Getter method
   * @return
   */
  public RichSelectOneChoice getFastFormulaId() {
    return fastFormulaId;
  }

  /**
   * UseSecWeightDisabled Setter method
   * @param Boolean useSecWeightDisabled
   */
  public void setUseSecWeightDisabled(Boolean useSecWeightDisabled) {
    this.useSecWeightDisabled = useSecWeightDisabled;
  }

  /**
   * UseSecWeightDisabled Get method to enable or disable
   * Use Section weights in scoring field based on calculation rule.
   * If calculation rule selected is only Fast Formula, then it is disabled
  */
  public Boolean getUseSecWeightDisabled() {
    // The flag is reset on every call because this getter recomputes it. A value from
    // setUseSecWeightDisabled is overwritten whenever the getter is evaluated.
    useSecWeightDisabled = false;
    BindingContainer bindings = getBindings();
    OperationBinding operationBinding = bindings.getOperationBinding("getUseSectionWeightInCalc");
    Boolean result = (Boolean) operationBinding.execute();
    // If section weights are allowed in the calculation, they are still disabled and forced to "N"
    // when the calculation rule is ORA_FAST_FORMULA. A null result from the binding leaves the
    // field enabled, and the attribute is not changed.
    if (result != null && result) {
      // The calculation rule component must be bound and have a value, because equals is called on
      // its value directly.
      if (calculationRuleCode.getValue().equals("ORA_FAST_FORMULA")) {
        useSecWeightDisabled = true;
        PerformanceUIUtil.setEL("#{bindings.UseSecWeightsForCalc.inputValue}",
                                "N");
      }
    } else if (result != null && !result) {
      PerformanceUIUtil.setEL("#{bindings.UseSecWeightsForCalc.inputValue}",
                              "N");
      useSecWeightDisabled = true;
    }

    return useSecWeightDisabled;
  }


  /**
   * get error ess message detail.
   *
   * @return
   */

  public String getErrorEssMessageDetail() {
    Map<String, Object> pTokenMap = new HashMap<String, Object>();
    // The ESS request id from the bindings is the JOB_NUM token of the resubmit warning.
    pTokenMap.put("JOB_NUM", PerformanceUIUtil.evaluateEL("#{bindings.EssRequestId}"));
    return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_SETUP_TMP_UPD_ESS_RSBT_WRN", pTokenMap);
  }

  /**
   * get Fail ess message detail.
   *
   * @return
   */

  public String getFailEssSubmitMessage() {
    return PerformanceUIUtil.getMessage("HRA:::HRA_SETUP_TMP_UPD_SBT_ESS_ERR");
  }

  /**
   * get review updates message detail.
   *
   * @return
   */

  public String getReviewUpdatesMessageDetail() {


    // The message is formatted without tokens.
    return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_SETUP_TMP_UPD_SBT_ESS_WRN", null);
  }

  /**
   * This method 
   * a. submits the ess job and shows message giving jobNumber.
   * 
   * @param dialogEvent
   */

  public void submitESSChanges(DialogEvent dialogEvent) {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
      BindingContainer bindings = getBindings();
      OperationBinding operationBinding = bindings.getOperationBinding("saveTemplate");
      operationBinding.execute();

      // Stop, if the bindings have any errors
      if (!operationBinding.getErrors().isEmpty()) {
        return;
      }

      TemplateDefinitionUIAMImpl templateUIAM =
        (TemplateDefinitionUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();

      //Submit ess and get request id
      Long essRequestId = templateUIAM.submitEssRequestForTemplate();

      // A null id or -1 counts as a failed submission. The template is saved again either way, so
      // the saved state matches what the job was submitted for.
      if (essRequestId == null || essRequestId == -1) {
        //Save the template again
        operationBinding.execute();

        // Only the button group and the tabs that are open are refreshed, so closed tabs are not
        // rendered again.
        resetTabAndRefresh();
        //Show ess submit failure popup
        PatternsPublicUtil.invokePopup(getEssFailPopup(), null);
      } else {
        operationBinding.execute();
        resetTabAndRefresh();
        //Show message with id
        PerformanceUIUtil.setEL("#{pageFlowScope.EssRequestId}", essRequestId);
        PatternsPublicUtil.invokePopup(getEssConfirmationPopup(), null);

      }
    }
  }

  /**
   * Refresh action buttons and the currently disclosed tabs.
   */
  private void resetTabAndRefresh() {
    RequestContext afContext = RequestContext.getCurrentInstance();
    afContext.addPartialTarget(getActionButtonGroup());
    RichShowDetailItem[] itemList = {
      getGeneralTab(), getProcessTab(), getStructureTab(), getContentTab(), getPeriodTab(),
      getSummaryTab()
    };
    for (RichShowDetailItem item : itemList) {
      // Every tab getter must return a bound component here, because isDisclosed is called on each
      // one.
      if (item.isDisclosed()) {
        afContext.addPartialTarget(item);
      }
    }

  }

  /**
   * This method is to navigate to home page
   * when Save&Close event selected.
   * @param dialogEvent
   */
  public void checkSaveAction(DialogEvent dialogEvent) {
    // Only the ok outcome in save-and-close mode queues the cancel button's event, which leaves
    // the page.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
      String saveAction =
        (String) TalentUIUtil.evaluateEL("#{pageFlowScope.saveAction}");
      if ("SAVECLOSE".equals(saveAction)) {
        RichCommandButton button = getCancelButton();
        ActionEvent actionEvent = new ActionEvent(button);
        actionEvent.queue();
      }
    }
  }

  /**
   * This method action for selecting done.
   * @param event :ActionEvent
   */
  public void clickDone(ActionEvent event) {
    SetupDynamicFlowBean setupDynamicFlowBean =
      SetupDynamicFlowBean.getInstance();


    String fsSource = null;
    if (setupDynamicFlowBean != null) {
      fsSource =
          setupDynamicFlowBean.getSetupParameterBean().getSource();


      // When the source is "FS", control returns to the setup flow. Otherwise the whole dynamic
      // flow is closed. With no SetupDynamicFlowBean nothing happens.
      if (fsSource != null && "FS".equals(fsSource)) {
        //  Return to the setup flow.
        setupDynamicFlowBean.returnControlToSetup();
      } else {
        //  Close the entire dynamic flow.
        ProfileUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
      }
    }
  }


  /**
   * Setter for popUp ReviewChanges.
   * @param reviewChangesPopup
   */
  public void setReviewChangesPopup(RichPopup reviewChangesPopup) {
    this.reviewChangesPopup = reviewChangesPopup;
  }

  public RichPopup getReviewChangesPopup() {
    return reviewChangesPopup;
  }

  public void setUpdateMessageList(List updateMessageList) {
    this.updateMessageList = updateMessageList;
  }
  /**
   * Returns the list of update messages.
   * @return changes is list
   */
  public List getUpdateMessageList() {
    return updateMessageList;
  }

  /**
   * Setter for popUp ESSConfirmationPopup.
   * @param essConfirmationPopup
   */
  public void setEssConfirmationPopup(RichPopup essConfirmationPopup) {
    this.essConfirmationPopup = essConfirmationPopup;
  }

  /**
   * Getter for popUp ESSConfirmationPopup.
   * @return essConfirmationPopup
   */
  public RichPopup getEssConfirmationPopup() {
    return essConfirmationPopup;
  }
  /**
   * This method is to set changed tmplAttributesList
   * @param changedTmplAttributes
   */
  public void setChangedTmplAttributes(HashMap changedTmplAttributes) {
    this.changedTmplAttributes = changedTmplAttributes;
  }

  /**
   * This method is to get changed tmplAttributesList
   * @return changedTmplAttributes
   */
  public HashMap getChangedTmplAttributes() {
    return changedTmplAttributes;
  }

  /**
   * This method returns the entries of the changed template attributes
   * @return entries array, empty when there are no changes
   */
  public Object[] getMapEntries() {
    // An empty array is returned instead of null, so iterating over it in the page is always
    // possible.
    if (changedTmplAttributes != null)
      return changedTmplAttributes.entrySet().toArray();
    else
      return new HashMap().entrySet().toArray();

  }

  /**
   * Setter for popUp essErrorPopup.
   * @param essErrorPopup
   */
  public void setEssErrorPopup(RichPopup essErrorPopup) {
    this.essErrorPopup = essErrorPopup;
  }
  /**
   * This method is to get essErrorPopup.
   * @return essErrorPopup
   */
  public RichPopup getEssErrorPopup() {
    return essErrorPopup;
  }

  /**
   * Setter for popUp essFailPopup.
   * @param essFailPopup
   */
  public void setEssFailPopup(RichPopup essFailPopup) {
    this.essFailPopup = essFailPopup;
  }
  /**
   * This method is to get essFailPopup.
   * @return essFailPopup
   */
  public RichPopup getEssFailPopup() {
    return essFailPopup;
  }
  /**
   * This method is to set ActionButtonGroup
   * @param actionButtonGroup
   */
  public void setActionButtonGroup(UIXGroup actionButtonGroup) {
    this.actionButtonGroup = actionButtonGroup;
  }
  /**
   * This method is to get actionButtonGroup
   */
  public UIXGroup getActionButtonGroup() {
    return actionButtonGroup;
  }
  /**
   * This method is to set current Section Name
   * @param currentSectionName
   */
  public void setCurrentSectionName(String currentSectionName) {
    this.currentSectionName = currentSectionName;
  }
  /**
   * This method is to get current Section Name
   */

  public String getCurrentSectionName() {
    BindingContainer bindings = getBindings();
    DCIteratorBinding viewIterator =
      (DCIteratorBinding) bindings.get("TemplateSection1Iterator");
    // Returns null when the section iterator has no current row, as happens before any section is
    // created.
    Row row = viewIterator.getViewObject().getCurrentRow();
    if (row != null) {

      return  (String) row.getAttribute("SectionName");
    } else

      return null;

  }

  /***
   * This method evaluates expression and executes the method binding associated with it.
   * @param valueChangeEvent
   */
  public void setEnableChildItemsFlagDependentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering setEnableChildItemsFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setEnableChildItemsFlagDependentAttrs");
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving setEnableChildItemsFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Updates the GoalWeightFlag value and calls setGoalWeightFlagDependentAttrs binding
   * @param valueChangeEvent
   */
  public void setGoalWeightFlagDependentAttrs(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering setGoalWeightFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setGoalWeightFlagDependentAttrs");
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving setGoalWeightFlagDependentAttrs value change listener method",
                       AppsLogger.FINER);
  }

  /**
   * Updates the UpdateGoalWeightsFlag value
   * @param valueChangeEvent
   */
  public void setUpdateGoalWeightsFlag(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering setUpdateGoalWeightsFlag value change listener method", AppsLogger.FINER);
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving setUpdateGoalWeightsFlag value change listener method", AppsLogger.FINER);
  }

  /**
   * This method sets cancelButton.
   */
  public void setCancelButton(RichCommandButton cancelButton) {
    this.cancelButton = cancelButton;
  }

  /**
   * This method gets cancelButton.
   */
  public RichCommandButton getCancelButton() {
    return cancelButton;
  }

  /**
   * This method sets saveButton.
   * @param saveButton
   */
  public void setSaveButton(RichCommandButton saveButton) {
    this.saveButton = saveButton;
  }

  /**
   * This method gets saveButton.
   */
  public RichCommandButton getSaveButton() {
    return saveButton;
  }

  /**
   * This method sets  Save And Close Button.
   * @param saveAndCloseButton
   */

  public void setSaveAndCloseButton(RichCommandButton saveAndCloseButton) {
    this.saveAndCloseButton = saveAndCloseButton;
  }

  /**
   * This method gets Save And Close Button.
   */
  public RichCommandButton getSaveAndCloseButton() {
    return saveAndCloseButton;
  }


  /**
   * This method updates the model value
   * for include future items flag
   * */
  public void setIncludeFutureItemsFlagAttr(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
  }

  /**
   * This method updates the model value
   * for exclude inactive items flag
   * */
  public void setExcludeInactiveItemsFlagAttr(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
  }


  /**
   * This method calls setProfileTypeIdAttr binding
   * and refreshes the profile headers
   * */
  public void setProfileTypeIdAttr(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setProfileTypeIdAttr");
    AdfFacesContext.getCurrentInstance().addPartialTarget(getShowDetailHeader3());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelHeader2());
  }

  public void setTmplRoleIdAttr(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
  }

  public void validateAndDeleteTemplateSectionRole(ActionEvent actionEvent) {
    DCBindingContainer bc = PerformanceUIUtil.getBindingContainer();
    TemplateDefinitionUIAMImpl templateAM =
      (TemplateDefinitionUIAMImpl) bc.findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();

    HashMap attrMap = templateAM.validateAndDeleteTemplateSectionRole();

    // Only an explicit "N" blocks the delete. The error is raised as an ApplcoreException with the
    // role name and the names of the affected template periods as tokens.
    if ("N".equals( attrMap.get("isValid") ))
        {

      HashMap tokens = new HashMap();
      tokens.put("ROLE_NAME", attrMap.get("RoleName"));
      tokens.put("DOCUMENT_NAME", attrMap.get("TmplPeriodNames"));

      throw new ApplcoreException("HRA:::HRA_SETUP_SEC_ROLE_DEL_ERR", tokens);

    }
  }

  /**
   * Method exposed in bean and calls setEnableItemCommentsFlagDependentAttrs
   *  binding and clears up
   * @param valueChangeEvent
   */
  public void setItemCommentsFlagDependentAttrs(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    // The binding is named setEnableItemCommentsFlagDependentAttrs, which differs from this
    // method's name.
    executeBinding("setEnableItemCommentsFlagDependentAttrs");
    setClearFields();
    RequestContext afContext = RequestContext.getCurrentInstance();
    afContext.addPartialTarget(getTemplateRolesTable());
  }

  /**
   * vcl for section item ratings required code
   * @param valueChangeEvent
   */
  public void valueChangeListenerForItemRatingsRequiredCode(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    // A change to whether item ratings are required updates the manager sharing, the not-rated
    // item flag and the profile update flag, in that order, and then clears dependent fields.
    executeBinding("updateManagerShareRatings");
    executeBinding("updateAllowNotRatedItemFlag");
    executeBinding("updateManagerUpdateProfileFlag");
    setClearFields();
  }

  /**
   * vcl for section item comments required code
   * @param valueChangeEvent
   */
  public void valueChangeListenerForItemCommentsRequiredCode(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    // Required item comments affect the manager comment sharing and the not-rated item flag.
    executeBinding("updateManagerShareComments");
    executeBinding("updateAllowNotRatedItemFlag");
    setClearFields();
  }

  /**
   * vcl for section ratings required code
   * @param valueChangeEvent
   */
  public void valueChangeListenerForSectionRatingsRequiredCode(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    // Required section ratings affect the manager rating sharing and the profile update flag.
    executeBinding("updateManagerShareRatings");
    executeBinding("updateManagerUpdateProfileFlag");
    setClearFields();
  }

  /**
   * vcl for section comments required code
   * @param valueChangeEvent
   */
  public void valueChangeListenerForSectionCommentsRequiredCode(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    // Required section comments affect only the manager comment sharing.
    executeBinding("updateManagerShareComments");
    setClearFields();
  }

  /**
   * vcl for allow not rated item flag
   * @param valueChangeEvent
   */
  public void valueChangeListenerForAllowNotRatedItemFlag(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
  }

  /**
   * vcl for eval type code change.
   * @param valueChangeEvent
   */
  public void evalTypeCodeChangeListener(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
  }

  /**
   * Sets the popup shown when the sum of the section weights is not valid.
   * @param tmplSectionWeightWarningPopup
   */
  public void setTmplSectionWeightWarningPopup(RichPopup tmplSectionWeightWarningPopup) {
    this.tmplSectionWeightWarningPopup = tmplSectionWeightWarningPopup;
  }

  /**
   * This method is used for getting popup reference on UI side
   * @return
   */
  public RichPopup getTmplSectionWeightWarningPopup() {
    return tmplSectionWeightWarningPopup;
  }

  /**
   * Returns the application module's verdict on the sum of the section weights.
   */
  public boolean validateTmplSectionsWeight() {
    DCBindingContainer bc = PerformanceUIUtil.getBindingContainer();
    TemplateDefinitionUIAMImpl templateAM =
      (TemplateDefinitionUIAMImpl) bc.findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
    //Check if sum of section weights are valid.
    boolean isValid = templateAM.checkIfSumOfWeightsValid();
    return isValid;
  }


  /**
   * Dialog Warning message listener
   * @param dialogEvent
   */
  public void sectionWeightWarningDialogListener(DialogEvent dialogEvent) {
    // The bound popup field is hidden directly once the getter confirms it is not null.
    if (getTmplSectionWeightWarningPopup() != null) {
      tmplSectionWeightWarningPopup.hide();
    }

    // The popup is hidden first whatever the outcome. The save repeats the handleSaveEvent or
    // handleSaveAndCloseEvent path without the goal plan and weight checks, which were already
    // passed or accepted.
    if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
      String pAction = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAction}");
      // pAction is set by both save handlers before the weight check, so it is expected to be
      // present whenever this dialog appears.
      if (pAction.equals("SAVE")) {
        BindingContainer bindings = getBindings();
        OperationBinding operationBinding = bindings.getOperationBinding("saveTemplate");
        operationBinding.execute();
        // Skip the confirmation, if the bindings have any errors
        if (operationBinding.getErrors().isEmpty()) {
          //Print confirmation message
          PerformanceUIUtil.showConfirmationMessage(resourceGenBundle,
                                                    "FND_CMN_CHGS_SVD", null);
        }
      } else if (pAction.equals("SAVECLOSE")) {
        BindingContainer bindings = getBindings();
        OperationBinding operationBinding = bindings.getOperationBinding("saveTemplateClose");
        operationBinding.execute();
        //Commit, unless the bindings have any errors
        if (operationBinding.getErrors().isEmpty()) {
          operationBinding = bindings.getOperationBinding("Commit");
          operationBinding.execute();
          // Skip the confirmation, if the bindings have any errors
          if (operationBinding.getErrors().isEmpty()) {
            //Reset tab disclosure
            resetTab();
            //Print confirmation message
            PerformanceUIUtil.showConfirmationMessage(resourceGenBundle,
                                                      "FND_CMN_CHGS_SVD", null);
           clearCacheForTemplateDefinition();
            // Navigation is done through the dialog event because a dialog listener cannot return
            // an outcome the way an action method can.
            TalentUIUtil.navigate(dialogEvent, "save");
          }
        }

      }
      // The dialog's component values are pushed to the model after the yes branch.
      dialogEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    }
  }

  /**
   * This method is used for getting message for warning popup.
   * @return
   */
  public String getSumOfSectionWeightsWarningMsg() {
    Map<String, Object> pTokenMap = new HashMap<String, Object>();
    // No tokens are supplied, so the message is formatted with an empty token map.
    return PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                                 "HRA_SETUP_SUM_OF_SEC_WT_WRN",
                                                 pTokenMap);
  }

  /**
   * Calls setIncludeQstnrScoringFlagDependentAttrs binding and refreshes the roles table
   * @param valueChangeEvent
   */
  public void setIncludeQstnrScoringFlagDependentAttrs(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setIncludeQstnrScoringFlagDependentAttrs");
    RequestContext afContext = RequestContext.getCurrentInstance();
    afContext.addPartialTarget(getTemplateRolesTable());
  }

  /**
   * Calls setIncludeQstnrScoreOsFlagDependentAttrs binding and refreshes the roles table
   * @param valueChangeEvent
   */
  public void setIncludeQstnrScoreOsFlagDependentAttrs(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setIncludeQstnrScoreOsFlagDependentAttrs");
    RequestContext afContext = RequestContext.getCurrentInstance();
    afContext.addPartialTarget(getTemplateRolesTable());
  }


  /**
   * Calls setViewMgrQstnrFlagDependAttrs binding
   * @param valueChangeEvent
   */
  public void setViewMgrQstnrFlagDependAttrs(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setViewMgrQstnrFlagDependAttrs");
  }

  /**
   * Calls setViewWkrQstnrFlagDependAttrs binding
   * @param valueChangeEvent
   */
  public void setViewWkrQstnrFlagDependAttrs(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    executeBinding("setViewWkrQstnrFlagDependAttrs");
  }
  /**
   * Set showDetailHeader3. 
   * @param showDetailHeader3 RichShowDetailHeader
   */
  public void setShowDetailHeader3(RichShowDetailHeader showDetailHeader3) {
    this.showDetailHeader3 = showDetailHeader3;
  }

  /**
   * get showDetailHeader3. 
   * @return RichShowDetailHeader
   */
  public RichShowDetailHeader getShowDetailHeader3() {
    return showDetailHeader3;
  }
  /**
   * Set panelHeader2. 
   * @param panelHeader2 RichPanelHeader
   */
  public void setPanelHeader2(RichPanelHeader panelHeader2) {
    this.panelHeader2 = panelHeader2;
  }

  /**
   * get panelHeader2.
   * @return RichPanelHeader
   */
  public RichPanelHeader getPanelHeader2() {
    return panelHeader2;
  }

  /**
   * Pushes the value to the model without running a binding, for fields whose change has no
   * dependent attributes.
   */
  public void genericValueChangeListener(ValueChangeEvent valueChangeEvent) {
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
  }


}
