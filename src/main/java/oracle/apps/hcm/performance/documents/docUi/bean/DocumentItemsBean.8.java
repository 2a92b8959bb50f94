package oracle.apps.hcm.performance.documents.docUi.bean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.BundleFactory;

public class DocumentItemsBean extends PerformanceDocumentBean {
    
    private String itemCommentsHintLabel;
    private RichPanelGroupLayout autoSaveSectionPanelGPLayout;

    /**
     * Builds the sort choices for the items table. Each value is an ORDER BY style string and each
     * label is "attribute-direction" text. The list order is the order shown to the user, and the
     * first entry is whatever applies first to the section type. An unrecognised or null section
     * type code gives an empty list.
     */
    public List<SelectItem> getSortByList() {
        List<SelectItem> sortList = new ArrayList<SelectItem>();
        String sectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        String enableSyncFlag =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEnableSyncFlag}");
        String enableWeighting =
            (String)PerformanceUIUtil.evaluateEL("#{bindings.EnableWeightingFlag.inputValue}");
        
        // Only GOAL sections get the display-sequence option, and it always comes first for them.
        if("GOAL".equals(sectionTypeCode))
            sortList.add(new SelectItem("DisplaySequence asc,VersionDate desc,UPPER(Name) asc",
                                        getTransText("Header.DisplaySequence","hcmGoalTopGenBundle")));     
        // With sync enabled, VersionDate and name are added as tie-breakers; without it, rows with
        // equal GoalLastModifiedDate have no defined order.
        if("GOAL".equals(sectionTypeCode)) {
            if ("Y".equals(enableSyncFlag))
                sortList.add(new SelectItem("GoalLastModifiedDate desc,VersionDate desc, UPPER(Name) asc",
                                            getTransText("ColAttr.LastUpdated.Dateoftherecordbeinglastupdate.HRGGOALS.LastModifiedDate","hcmGoalTopAttrBundle") + "-" +
                                            getTransText("OLabel.LatesttoOldest.Sortbydatedobjectinascendingor","hcmEmploymentTopGenBundle")));
            else
                sortList.add(new SelectItem("GoalLastModifiedDate desc",
                                            getTransText("ColAttr.LastUpdated.Dateoftherecordbeinglastupdate.HRGGOALS.LastModifiedDate","hcmGoalTopAttrBundle") + "-" +
                                            getTransText("OLabel.LatesttoOldest.Sortbydatedobjectinascendingor","hcmEmploymentTopGenBundle")));
        }
        if("GOAL".equals(sectionTypeCode)) {
            if ("Y".equals(enableSyncFlag))
                sortList.add(new SelectItem("GoalLastModifiedDate asc,VersionDate asc, UPPER(Name) asc",
                                            getTransText("ColAttr.LastUpdated.Dateoftherecordbeinglastupdate.HRGGOALS.LastModifiedDate","hcmGoalTopAttrBundle") + "-" +
                                            getTransText("OLabel.OldesttoLatest.Sortbydatedobjectindescendingo","hcmEmploymentTopGenBundle")));
            else
                sortList.add(new SelectItem("GoalLastModifiedDate asc",
                                            getTransText("ColAttr.LastUpdated.Dateoftherecordbeinglastupdate.HRGGOALS.LastModifiedDate","hcmGoalTopAttrBundle") + "-" +
                                            getTransText("OLabel.OldesttoLatest.Sortbydatedobjectindescendingo","hcmEmploymentTopGenBundle")));
        }
        // ORA_DEVGOAL repeats the GOAL date options but has no display-sequence option before
        // them.
        if("ORA_DEVGOAL".equals(sectionTypeCode)) {
            if ("Y".equals(enableSyncFlag))
                sortList.add(new SelectItem("GoalLastModifiedDate desc,VersionDate desc, UPPER(Name) asc",
                                            getTransText("ColAttr.LastUpdated.Dateoftherecordbeinglastupdate.HRGGOALS.LastModifiedDate","hcmGoalTopAttrBundle") + "-" +
                                            getTransText("OLabel.LatesttoOldest.Sortbydatedobjectinascendingor","hcmEmploymentTopGenBundle")));
            else
                sortList.add(new SelectItem("GoalLastModifiedDate desc",
                                            getTransText("ColAttr.LastUpdated.Dateoftherecordbeinglastupdate.HRGGOALS.LastModifiedDate","hcmGoalTopAttrBundle") + "-" +
                                            getTransText("OLabel.LatesttoOldest.Sortbydatedobjectinascendingor","hcmEmploymentTopGenBundle")));
        }
        if("ORA_DEVGOAL".equals(sectionTypeCode)) {
            if ("Y".equals(enableSyncFlag))
                sortList.add(new SelectItem("GoalLastModifiedDate asc,VersionDate asc, UPPER(Name) asc",
                                            getTransText("ColAttr.LastUpdated.Dateoftherecordbeinglastupdate.HRGGOALS.LastModifiedDate","hcmGoalTopAttrBundle") + "-" +
                                            getTransText("OLabel.OldesttoLatest.Sortbydatedobjectindescendingo","hcmEmploymentTopGenBundle")));
            else
                sortList.add(new SelectItem("GoalLastModifiedDate asc",
                                            getTransText("ColAttr.LastUpdated.Dateoftherecordbeinglastupdate.HRGGOALS.LastModifiedDate","hcmGoalTopAttrBundle") + "-" +
                                            getTransText("OLabel.OldesttoLatest.Sortbydatedobjectindescendingo","hcmEmploymentTopGenBundle")));
        }
        // REG sections sort only by name, A to Z then Z to A.
        if("REG".equals(sectionTypeCode))
            sortList.add(new SelectItem("UPPER(Name) asc",
                                        getTransText("ColAttr.CompetencyName.CompetencyItemVO.CompetencyName","hcmProfileTopAttrBundle") + "-" +
                                        getTransText("OLabel.AtoZ.Sortobjectbyselectedattributei","hcmEmploymentTopGenBundle")));
        if("REG".equals(sectionTypeCode))
            sortList.add(new SelectItem("UPPER(Name) desc",
                                        getTransText("ColAttr.CompetencyName.CompetencyItemVO.CompetencyName","hcmProfileTopAttrBundle") + "-" +
                                        getTransText("OLabel.ZtoA.Sortobjectbyselectedattributei","hcmEmploymentTopGenBundle")));
        // The rules-config visible flag is cast to Boolean and unboxed, so a null result throws
        // NullPointerException. That happens only when the section type matches, because && stops
        // the evaluation first.
        if("GOAL".equals(sectionTypeCode) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di11Cmi'].visible}"))
              sortList.add(new SelectItem("UPPER(Name) asc",
                                        getTransText("ColAttr.GoalName.HRGGOALS.GOALNAME","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OLabel.AtoZ.Sortobjectbyselectedattributei","hcmEmploymentTopGenBundle")));
        if("GOAL".equals(sectionTypeCode) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di11Cmi'].visible}"))
              sortList.add(new SelectItem("UPPER(Name) desc",
                                        getTransText("ColAttr.GoalName.HRGGOALS.GOALNAME","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OLabel.ZtoA.Sortobjectbyselectedattributei","hcmEmploymentTopGenBundle")));
        // Development goals are gated by a different rules-config entry than goals. Changing one
        // entry's visibility does not affect the other section type.
        if("ORA_DEVGOAL".equals(sectionTypeCode) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di13Cmi'].visible}"))
              sortList.add(new SelectItem("UPPER(Name) asc",
                                        getTransText("ColAttr.GoalName.HRGGOALS.GOALNAME","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OLabel.AtoZ.Sortobjectbyselectedattributei","hcmEmploymentTopGenBundle")));
        if("ORA_DEVGOAL".equals(sectionTypeCode) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di13Cmi'].visible}"))
            sortList.add(new SelectItem("UPPER(Name) desc",
                                        getTransText("ColAttr.GoalName.HRGGOALS.GOALNAME","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OLabel.ZtoA.Sortobjectbyselectedattributei","hcmEmploymentTopGenBundle")));    
        // Weight sort options for goals and development goals when weighting is enabled
        if("GOAL".equals(sectionTypeCode) && "Y".equals(enableWeighting) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di06Cmi'].visible}"))
               sortList.add(new SelectItem("Weight asc, VersionDate desc, UPPER(Name) asc",
                                        getTransText("ColAttr.Weight.GoalWeight.HRGGOALS.WEIGHTING","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OText.Ascending3","hcmCommonTopGenBundle")));            
        if("GOAL".equals(sectionTypeCode) && "Y".equals(enableWeighting) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di06Cmi'].visible}"))
            sortList.add(new SelectItem("Weight desc, VersionDate desc, UPPER(Name) asc",
                                        getTransText("ColAttr.Weight.GoalWeight.HRGGOALS.WEIGHTING","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OText.Descending3","hcmCommonTopGenBundle")));
        // Unlike GOAL, development-goal weight sorting also requires pEnableSyncFlag to be "Y".
        if("ORA_DEVGOAL".equals(sectionTypeCode) && "Y".equals(enableSyncFlag) && "Y".equals(enableWeighting) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di15Cmi'].visible}"))
            sortList.add(new SelectItem("Weight asc, VersionDate desc, UPPER(Name) asc",
                                        getTransText("ColAttr.Weight.GoalWeight.HRGGOALS.WEIGHTING","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OText.Ascending3","hcmCommonTopGenBundle")));                                                
        if("ORA_DEVGOAL".equals(sectionTypeCode) && "Y".equals(enableSyncFlag) && "Y".equals(enableWeighting) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di15Cmi'].visible}"))
            sortList.add(new SelectItem("Weight desc, VersionDate desc, UPPER(Name) asc",
                                        getTransText("ColAttr.Weight.GoalWeight.HRGGOALS.WEIGHTING","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OText.Descending3","hcmCommonTopGenBundle")));                                            
        // Status sort has a single descending option, with VersionDate and name as tie-breakers.
        if("GOAL".equals(sectionTypeCode) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di08Cmi'].visible}"))
            sortList.add(new SelectItem("GoalStatus desc, VersionDate desc, UPPER(Name) asc",
                                        getTransText("ColAttr.GoalStatus.OrgGoalDrillDownVO.Status","hcmGoalTopAttrBundle")));        
        // The category options depend on their own visibility entry, so they can appear without
        // the name options.
        if("GOAL".equals(sectionTypeCode) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di17Cmi'].visible}"))
            sortList.add(new SelectItem("CategoryName asc, VersionDate desc, UPPER(Name) asc",
                                        getTransText("ColAttr.Category.GoalCategory.HRGGOALS.CATEGORYCODE","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OLabel.AtoZ.Sortobjectbyselectedattributei","hcmEmploymentTopGenBundle")));
        if("GOAL".equals(sectionTypeCode) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di17Cmi'].visible}"))
            sortList.add(new SelectItem("CategoryName desc, VersionDate desc, UPPER(Name) asc",
                                        getTransText("ColAttr.Category.GoalCategory.HRGGOALS.CATEGORYCODE","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OLabel.ZtoA.Sortobjectbyselectedattributei","hcmEmploymentTopGenBundle")));    
        return sortList;
      }
    
    
        /* Translated texts are cached per page flow under "transId::BundleName". */
        @Override
        public String getTransText(String transId, String BundleName) {
            String transText = "";
            // The cache key joins both arguments, e.g. "OText.Ascending3::hcmCommonTopGenBundle",
            // so the same transId in two bundles is cached twice.
            String key = transId + "::" + BundleName;
            // The map lives in pageFlowScope, so every bean in the same page flow shares it. The
            // cast means a non-HashMap value stored under pTranslationMap fails here with
            // ClassCastException.
            Map translationMap = (HashMap)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTranslationMap}");
            
            // The first call in a page flow creates the map and stores it back into pageFlowScope,
            // so later calls find it.
            if(translationMap == null) {
                translationMap = new HashMap();
                PerformanceUIUtil.setEL("#{pageFlowScope.pTranslationMap}",translationMap);
            }   
            
            // A cached empty string is returned as-is, so a lookup that once missed or ran without
            // a view locale stays empty for the rest of the page flow.
            String transVal = (String)translationMap.get(key);
            if(transVal != null) {
                transText = transVal;
                return transText;
            }
            
            if ((FacesContext.getCurrentInstance() != null) && (FacesContext.getCurrentInstance().getViewRoot() != null)) {
              Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();  
              if (locale != null) {
                // All eight bundles are loaded on every cache miss, whichever one BundleName
                // selects.
                ResourceBundle performanceAttrBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle", locale);
                ResourceBundle performanceGenBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
                ResourceBundle performanceCommBundle = BundleFactory.getBundle("oracle.apps.common.acr.resource.ResourcesGenBundle", locale);
                ResourceBundle employmentTopGenBundle = BundleFactory.getBundle("oracle.apps.hcm.employment.resource.HcmEmploymentTopGenBundle", locale);
                ResourceBundle hcmGoalTopGenBundle = BundleFactory.getBundle("oracle.apps.hcm.goals.resource.HcmGoalTopGenBundle", locale);
                ResourceBundle hcmGoalTopAttrBundle = BundleFactory.getBundle("oracle.apps.hcm.goals.resource.HcmGoalTopAttrBundle", locale);
                ResourceBundle hcmCommonTopGenBundle = BundleFactory.getBundle("oracle.apps.hcm.common.resource.HcmCommonTopGenBundle", locale);
                ResourceBundle hcmProfileTopAttrBundle = BundleFactory.getBundle("oracle.apps.hcm.profiles.resource.HcmProfileTopAttrBundle", locale);
                
                // Only these eight short bundle names resolve; any other BundleName leaves
                // transText as "". A key missing from a matched bundle makes
                // ResourceBundle.getString throw MissingResourceException, and nothing is cached
                // for it.
                if("performanceAttrBundle".equals(BundleName)) 
                    transText = performanceAttrBundle.getString(transId);
                else if("performanceGenBundle".equals(BundleName))
                    transText = performanceGenBundle.getString(transId);
                else if("performanceCommBundle".equals(BundleName))
                    transText = performanceCommBundle.getString(transId); 
                else if("hcmEmploymentTopGenBundle".equals(BundleName))
                    transText = employmentTopGenBundle.getString(transId);
                else if("hcmGoalTopGenBundle".equals(BundleName))
                    transText = hcmGoalTopGenBundle.getString(transId);
                else if("hcmGoalTopAttrBundle".equals(BundleName))
                    transText = hcmGoalTopAttrBundle.getString(transId);
                else if("hcmCommonTopGenBundle".equals(BundleName))
                    transText = hcmCommonTopGenBundle.getString(transId);
                else if("hcmProfileTopAttrBundle".equals(BundleName))
                    transText = hcmProfileTopAttrBundle.getString(transId); 
                }
              }
                // The result is cached even when it is empty: with no FacesContext, no view root,
                // no locale or an unlisted bundle name, "" is stored under the key and served on
                // every later call in this page flow.
                translationMap.put(key,transText);
                return transText;
            }            

    
    /**
     * Discards pending edits to the evaluation items and the section rating summary before
     * leaving. The rollback runs first, so nothing unsaved remains whichever exit path follows.
     */
    public void handleCancelActionListener(ActionEvent ae) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Entering handleCancelActionListener", AppsLogger.FINER);

        rollbackEvalItemsVO();
        undoSectionRatingSummaryVO("SectionRatingSummaryVO1Iterator");
        String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
        // A mass-evaluation caller is closed through its closeMainTask binding instead of the
        // "return" navigation. If that binding is absent, nothing navigates and the page stays
        // open.
        if(calledFrom != null && calledFrom.equals("MASSEVALUATIONITEM")) {
            DCBindingContainer bindings =
                        (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
            OperationBinding closeMainTask =
                    (OperationBinding)bindings.get("closeMainTask");
            if (closeMainTask != null) {
                closeMainTask.execute(); 
            } 
        } else {
            TalentUIUtil.navigate(ae, "return");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Leaving handleCancelActionListener",
                          AppsLogger.FINER);
    }
    
        public void setAutoSaveSectionPanelGPLayout(RichPanelGroupLayout autoSaveSectionPanelGPLayout) {
            this.autoSaveSectionPanelGPLayout = autoSaveSectionPanelGPLayout;
        }

        public RichPanelGroupLayout getAutoSaveSectionPanelGPLayout() {
            return autoSaveSectionPanelGPLayout;
        }
        
        /**
         * The stored value is not used by the getter.
         */
        public void setItemCommentsHintLabel(String itemCommentsHintLabel) {
            this.itemCommentsHintLabel = itemCommentsHintLabel;
        }

        /**
         * The value comes from the UI settings under pCCommentsHint, not from the field the setter
         * writes, so a value passed to setItemCommentsHintLabel is never read back here. A null
         * settings map throws NullPointerException.
         */
        public String getItemCommentsHintLabel() {
            HashMap uiSetting = getUiSettings();
            return (String)uiSetting.get("pCCommentsHint");
        }
}
