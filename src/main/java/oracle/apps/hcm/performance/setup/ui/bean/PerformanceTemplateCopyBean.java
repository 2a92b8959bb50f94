/*
 * Backs the performance template search page. It duplicates a selected template together with its
 * roles, periods, sections and their child rows. It also keeps the search iterator and setup-flow
 * scope in step with the selected row, and holds edit navigation behind the template's ESS request
 * status. Duplication queries TemplateDefinition for the chosen template and reads the first row
 * of each child accessor as a sample. It turns each sample's attribute names into a
 * per-view-object list for RowSet.deepCopy, then renames the copy, repoints copied role and
 * section references to the new rows, and inserts it. Page flow scope carries state between calls:
 * forceRequery asks refresh() to re-execute SearchTemplate1Iterator, pcopyPeriod and pTemplateName
 * drive the copy, pActionTaken reports the outcome, and EssRequestId feeds the ESS popup messages.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.setup.uiModel.applicationModule.TemplateDefinitionUIAMImpl;
import oracle.apps.hcm.performance.setup.uiModel.view.ElgbltyProfileObjectVOImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.ProfileUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.apps.setupHub.remoteApp.publicUi.bean.SetupDynamicFlowBean;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Managed bean for the performance template search page.
 */
public class PerformanceTemplateCopyBean {
    /**
     * Search results table bound by the page; may be null, and every use checks for that before
     * refreshing it through a partial target.
     */
    private RichTable table;
    /**
     * Shown by navigateEditTemplate when the template's EssRequestStatus is INPROG; its OK outcome
     * is routed to proceedEditNavigation.
     */
    private RichPopup inProgEssPopup;
    /**
     * Shown by navigateEditTemplate when EssRequestStatus is ERROR; its text comes from
     * getErrorEssMessageDetail.
     */
    private RichPopup errorEssPopup;
    /**
     * Shown by resubmitEssJob after a resubmission returns a usable request ID, which is placed in
     * pageFlowScope.EssRequestId first.
     */
    private RichPopup essConfirmationPopup;
    /**
     * Shown by resubmitEssJob when the template row cannot be positioned or the submission returns
     * null or -1.
     */
    private RichPopup essFailPopup;
    /**
     * Used only as the source of the ActionEvent queued by performEditNavigation, so its action
     * carries out the edit navigation.
     */
    private RichCommandButton editNavigateButton;

    public PerformanceTemplateCopyBean() {
    }
    
    /**
     * Requeries the search iterator when a requery has been requested.
     */
    public void refresh() {
        // The forceRequery flag is a handshake: duplicatePerformanceTemplate and resubmitEssJob
        // set it to "yes", and it becomes "done" once a requery has run. Later calls do nothing
        // until the flag is set to "yes" again. A null value or any other text skips the requery,
        // and the comparison ignores case.
        String doRequery = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.forceRequery}");
        if ((doRequery != null) && ("yes".equalsIgnoreCase(doRequery))){  
            DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            // If the page has no SearchTemplate1Iterator binding, no query runs and the flag stays
            // "yes", so a later call on a page that has the binding will still requery.
            DCIteratorBinding iter = bindings.findIteratorBinding("SearchTemplate1Iterator");
            if (iter != null) {
                iter.executeQuery();
                PerformanceUIUtil.setEL("#{pageFlowScope.forceRequery}", "done"); 
                // After executeQuery the iterator's current row comes from the new result; setting
                // currency again through its key string makes the binding point at that row
                // explicitly. An empty result leaves the row null and skips this.
                Row row = iter.getCurrentRow();
                if (row != null){
                    String rowKeyStr = row.getKey().toStringFormat(true);
                    if (rowKeyStr != null) {
                        iter.setCurrentRowWithKey(rowKeyStr); 
                    }
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting refresh()", 
                             AppsLogger.FINER);
        }
    }
    
  /**
   * Copies the template named by templateRow's TemplateDefnId and BusinessGroupId, with its child
   * rows, into a new uncommitted row. If pcopyPeriod is "true", the copy stays pending and
   * pActionTaken becomes editDuplicate. Otherwise the copy is committed and pActionTaken becomes
   * duplicateReturn. In both cases forceRequery is set to "yes" and pageFlowScope.templateDefnId
   * receives the new ID. Any exception is logged at FINER and rethrown wrapped in a JboException.
   */
  public void duplicatePerformanceTemplate(Row templateRow) {
      // Row definitions our own code will use later
	  Row templateDefnRow = null;
	  // Each iterator and row pair below holds a child accessor of the original template and its
	  // first row. The rows give attribute-name samples for the copy filters. The role and section
	  // iterators are walked again after the copy to translate old IDs into new ones.
	  oracle.jbo.RowSetIterator rsiTemplateElgblty = null;
      oracle.jbo.Row rowTemplElgblty = null;
      oracle.jbo.Row rowTempFlex = null;
      oracle.jbo.RowSetIterator rsiorigTemplateRole = null;
      oracle.jbo.Row rowRole = null;
      oracle.jbo.RowSetIterator rsiRoleAction = null;
      oracle.jbo.Row rowRoleAction = null;
      oracle.jbo.RowSetIterator rsiPeriod = null;
      oracle.jbo.Row rowPeriod = null;
      oracle.jbo.RowSetIterator rsiPeriodDueDate = null;
      oracle.jbo.Row rowPeriodDueDate = null;
      oracle.jbo.RowSetIterator rsiPeriodDocTypes = null;
      oracle.jbo.Row rowPeriodDocTypes = null;
      oracle.jbo.RowSetIterator rsiPeriodQstnr = null;
      oracle.jbo.Row rowPeriodQstnr = null;
      oracle.jbo.RowSetIterator rsiPeriodElgblty = null;
      oracle.jbo.Row rowPeriodElgblty = null;
      oracle.jbo.RowSetIterator rsiPeriodAssocElgblty = null;
      oracle.jbo.Row rowPeriodAssocElgblty = null;
      oracle.jbo.RowSetIterator rsiPeriodAssocElgbltyPrf = null;
      oracle.jbo.Row rowPeriodAssocElgbltyPrf = null;
      oracle.jbo.RowSetIterator rsiSection = null;
      oracle.jbo.Row rowSection = null;
      oracle.jbo.RowSetIterator rsiSectionItem = null;
      oracle.jbo.Row rowSectionItem = null;
      oracle.jbo.RowSetIterator rsiSectionRoleAction = null;
      oracle.jbo.Row rowSectionRoleAction = null;
      oracle.jbo.Row rowSectionFlex = null;
      
      // Map to hold lists of attributes to filter for copy
      HashMap attrFilter = new HashMap();
      
      try {
          if (AppsLogger.isEnabled(AppsLogger.FINER)) {
              AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering duplicatePerformanceTemplate method", 
                               AppsLogger.FINER);
          }
          
          // 
          // Get the templateDefn of the selected row that is currently selected.
          //
          Long templateId = (Long)templateRow.getAttribute("TemplateDefnId");
          Long businessGroupId = (Long)templateRow.getAttribute("BusinessGroupId");
                    
          // The application module behind TemplateDefinitionUIAMDataControl supplies
          // TemplateDefinition, the view object that is both queried for the original and receives
          // the inserted copy.
          TemplateDefinitionUIAMImpl tmplDefnUIAMImpl =
              (TemplateDefinitionUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
          TalentViewObjectImpl templateDefn = tmplDefnUIAMImpl.getTemplateDefinition();
          ViewObject viewObjectTemplateDefn = templateDefn.getViewObject();
          // The template is restricted by both ID and business group. The named parameters are
          // removed right after the query, but the where clause remains until it is cleared near
          // the end of the method.
          viewObjectTemplateDefn.defineNamedWhereClauseParam("TemplDefnWhereVal", templateId, null);
          viewObjectTemplateDefn.defineNamedWhereClauseParam("BusGrpWhereVal", businessGroupId, null);
          viewObjectTemplateDefn.setWhereClause(" TEMPLATE_DEFN_ID = :TemplDefnWhereVal AND BUSINESS_GROUP_ID = :BusGrpWhereVal");
          viewObjectTemplateDefn.executeQuery();
          viewObjectTemplateDefn.removeNamedWhereClauseParam("TemplDefnWhereVal");
          viewObjectTemplateDefn.removeNamedWhereClauseParam("BusGrpWhereVal");

          // This is the same view object instance held in templateDefn, used as a RowSet. first()
          // returns the single row matching the ID and business group pair, or null when nothing
          // matches.
          RowSet templateDefnRowset = (RowSet)tmplDefnUIAMImpl.getTemplateDefinition();
          templateDefnRow = templateDefnRowset.first();
          
          if (templateDefnRow != null) {        
        	  if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                  AppsLogger.write(this, "PerformanceTemplateCopyBean - Original TemplateDefinition Row retrieved", 
                                   AppsLogger.FINER);
              }
        	  
              //TemplateDefinition-Elegibilityprofile
              rsiTemplateElgblty = 
            		  (oracle.jbo.RowSetIterator)templateDefnRow.getAttribute("ElgbltyProfileObject");
              // Only the first child of each accessor is read. A filter is built from one row's
              // attribute names, and all rows of a view object share the same names, so one sample
              // per view object is enough.
              rowTemplElgblty = rsiTemplateElgblty.first();
              
              // TemplateDefinitionFlex
              rowTempFlex = 
            		  (oracle.jbo.Row)templateDefnRow.getAttribute("TemplateDefinitionVL");

              //TemplateRole
              rsiorigTemplateRole = 
                      (RowSetIterator)templateDefnRow.getAttribute("TemplateRole");
              // The same role iterator is passed to updateSectionTmplRoleIdForCopy and
              // updatePeriodQstnrTmplRoleId, which reset and rescan it to find the RoleId behind
              // each original TmplRoleId.
              rowRole = rsiorigTemplateRole.first();
              if(rowRole != null)
              {
                  //TemplateRole Action child
                  rsiRoleAction = 
                          (RowSetIterator) rowRole.getAttribute("TemplateRoleAction");
                  rowRoleAction = rsiRoleAction.first();
              }
              //TemplatePeriod
              rsiPeriod = 
              	 (RowSetIterator)templateDefnRow.getAttribute("TemplatePeriod");
              
              // The due-date, document-type, questionnaire and eligibility samples are all taken
              // from this first period. With no periods they stay null, and their filters are
              // never added.
              rowPeriod = rsiPeriod.first();

              if(rowPeriod != null)
              {
                  //TemplatePeriodDueDate
                  rsiPeriodDueDate = 
                  	 (RowSetIterator)rowPeriod.getAttribute("TemplatePeriodDueDateVO");
                  
                  rowPeriodDueDate = rsiPeriodDueDate.first();
              }
              
              if(rowPeriod != null)
              {
                  //TemplatePeriodDueDocTypes
                  rsiPeriodDocTypes = 
                  	 (RowSetIterator)rowPeriod.getAttribute("TemplatePeriodDocTypes");
                  
                  rowPeriodDocTypes = rsiPeriodDocTypes.first();
              }

              if(rowPeriod != null)
              {
                  //TemplatePeriodQuestionnaire
                  rsiPeriodQstnr = 
                  	 (RowSetIterator)rowPeriod.getAttribute("TemplatePeriodQstnr");
                  
                  rowPeriodQstnr = rsiPeriodQstnr.first();
              }
              
              if(rowPeriod != null)
              {
            	  //TemplatePeriodEligibilityProfile
                  rsiPeriodElgblty =
                  	 (RowSetIterator)rowPeriod.getAttribute("ElgbltyProfileObject");

                  rowPeriodElgblty = rsiPeriodElgblty.first();
              }
              
              //TemplateSection
              rsiSection = 
              	 (RowSetIterator)templateDefnRow.getAttribute("TemplateSectionVO");
              
              // The original section iterator is kept for updatePeriodQstnrSectionId, which uses
              // it to find the SectionDefId behind an original SectionId.
              rowSection = rsiSection.first();
              if(rowSection != null)
              {
                  //TemplateSectionItem
                  rsiSectionItem = 
                  	 (RowSetIterator)rowSection.getAttribute("TemplateSectionItem");
                                    
                  rowSectionItem = rsiSectionItem.first();
              }
              
              if(rowSection != null)
              {
                  //TemplateSectionRoleAction
                  rsiSectionRoleAction = 
                  	 (RowSetIterator)rowSection.getAttribute("TemplateRoleActionVO");
                  
                  // The section role action sample comes from the first section only, so it is
                  // null whenever the template has no sections.
                  rowSectionRoleAction = rsiSectionRoleAction.first();
              }

              // The section flex accessor yields a single Row, not an iterator, just like the
              // template's TemplateDefinitionVL.
              if(rowSection != null)
              {
                  //TemplateSectionFlex
                  rowSectionFlex =
                  	 (Row)rowSection.getAttribute("TemplateSectionVL");
              }
              
          } else if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        	// When no template row matches, every sample above stays null, so none of the child
        	// filters below is added.
        	AppsLogger.write(this, "PerformanceTemplateCopyBean - Did not retrieve the orignial TemplateDefinition", 
                                   AppsLogger.FINER);
          }
          
          // Build up the list of attributes to filter to update the IDs of the child objects properly
          if (templateDefnRowset != null) {
        	  // getTemplateArrayFilter calls first() on the rowset it receives. The map entry is
        	  // keyed by the view definition's full name, so deepCopy can find the attribute list
        	  // for each view object it copies.
        	  ArrayList filterAttrDefs = getTemplateArrayFilter(templateDefnRowset); 
        	  
              // Add attribute filter for the TemplateDefinition
              attrFilter.put(viewObjectTemplateDefn.getDefFullName(), filterAttrDefs.toArray(new String[filterAttrDefs.size()]));
          }
          
          // Entries are added only for view objects that produced a sample row. A child accessor
          // with no rows gets no entry in the map.
          if(rowTemplElgblty != null)
	      {
              ArrayList filterElgbltyAttrDefs = getElgbltyArrayFilter(rowTemplElgblty); 
              
        	  attrFilter.put(rsiTemplateElgblty.getRowSet().getViewObject().getDefFullName(),
					  filterElgbltyAttrDefs.toArray(new String[filterElgbltyAttrDefs.size()]));
          }
          
          if(rowTempFlex != null)
	      {
              ArrayList filterFlexAttrDefs = getFlexArrayFilter(rowTempFlex); 
              
        	  // Because the flex data is a single Row, its map key comes from the row's structure
        	  // definition rather than from a row set's view object.
        	  attrFilter.put(rowTempFlex.getStructureDef().getDefFullName(),
					  filterFlexAttrDefs.toArray(new String[filterFlexAttrDefs.size()]));
          }
          
          if(rowRole != null)
          {
        	  // The role list keeps TemplateRole attributes up to, but not including, the
        	  // TemplateRoleAction accessor, with the key and audit columns removed.
        	  ArrayList filterRoleAttrDefs = getRoleArrayFilter(rowRole); 
        	  
        	  // Add attribute filter for the TemplateRole
               attrFilter.put(rsiorigTemplateRole.getRowSet().getViewObject().getDefFullName(),
					  filterRoleAttrDefs.toArray(new String[filterRoleAttrDefs.size()]));
          }

          // Process step alert filters are built only when the template has a ProcessFlowId and at
          // least one ProcessStepAlert row.
          Long origProcessFlowId = (Long)templateDefnRow.getAttribute("ProcessFlowId");
          if(origProcessFlowId != null)
          {
        	  //TemplateProcessStepAlerts
              oracle.jbo.RowSetIterator rsiorigTemplateProcessFlow =
                      (RowSetIterator)templateDefnRow.getAttribute("ProcessStepAlert");
              oracle.jbo.Row rowTemplateProcessStepAlerts = rsiorigTemplateProcessFlow.first();
        	  
              if(rowTemplateProcessStepAlerts != null)
              {
                  ArrayList filterProcessFlowAttrDefs = getProcessStepAlertArrayFilter(rowTemplateProcessStepAlerts); 
                  
            	  // Add attribute filter for the TemplateProcessStepAlerts
            	  attrFilter.put(rsiorigTemplateProcessFlow.getRowSet().getViewObject().getDefFullName(),
					  filterProcessFlowAttrDefs.toArray(new String[filterProcessFlowAttrDefs.size()]));
              }              
          }

          // pcopyPeriod is compared with "true" ignoring case. The same test controls the period
          // filters, the renaming of copied periods, the questionnaire remapping, and whether the
          // copy is committed here or left for the edit flow.
          String copyPeriods =  (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pcopyPeriod}");
          if(rowPeriod != null && ("true".compareToIgnoreCase(copyPeriods) == 0)) {
              if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                  AppsLogger.write(this, "PerformanceTemplateCopyBean - Found a TemplatePeriod for the original TemplateDefinition and checkbox says to copy", 
                                   AppsLogger.FINER);
              }
        	  // The period filter and the filters for its four child view objects are added only
        	  // when period copying is requested and the template has at least one period.
        	  ArrayList filterPeriodAttrDefs = getPeriodArrayFilter(rowPeriod); 
        	  
        	  // Add attribute filter for the TemplatePeriod
               attrFilter.put(rsiPeriod.getRowSet().getViewObject().getDefFullName(),
					  filterPeriodAttrDefs.toArray(new String[filterPeriodAttrDefs.size()]));
               
               if(rowPeriodDueDate != null)
               {
            	   ArrayList filterPeriodDDAttrDefs = getPeriodDueDateArrayFilter(rowPeriodDueDate); 
            	  
            	   // Add attribute filter for the TemplatePeriodDueDate
                   attrFilter.put(rsiPeriodDueDate.getRowSet().getViewObject().getDefFullName(),
					  filterPeriodDDAttrDefs.toArray(new String[filterPeriodDDAttrDefs.size()]));
               }
               
               
               if(rowPeriodDocTypes != null)
               {
            	   ArrayList filterPeriodDocTypeAttrDefs = getPeriodDocTypesArrayFilter(rowPeriodDocTypes); 
            	  
            	   // Add attribute filter for the TemplatePeriodDocTypes
                   attrFilter.put(rsiPeriodDocTypes.getRowSet().getViewObject().getDefFullName(),
					  filterPeriodDocTypeAttrDefs.toArray(new String[filterPeriodDocTypeAttrDefs.size()]));
               }
               
               if(rowPeriodQstnr != null)
               {
            	   ArrayList filterPeriodQstnrAttrDefs = getPeriodQstnrArrayFilter(rowPeriodQstnr); 
            	  
            	   // Add attribute filter for the TemplatePeriodQuestionnaire
                   attrFilter.put(rsiPeriodQstnr.getRowSet().getViewObject().getDefFullName(),
					  filterPeriodQstnrAttrDefs.toArray(new String[filterPeriodQstnrAttrDefs.size()]));
               }
               
               if(rowPeriodElgblty != null)
               {
            	   ArrayList filterPeriodElgbltyAttrDefs = getPeriodElgbltyArrayFilter(rowPeriodElgblty); 
            	  
            	   // Add attribute filter for the TemplatePeriodEligibitityProfile
                   attrFilter.put(rsiPeriodElgblty.getRowSet().getViewObject().getDefFullName(),
					  filterPeriodElgbltyAttrDefs.toArray(new String[filterPeriodElgbltyAttrDefs.size()]));
               }
               
          }
          // Section filters do not depend on pcopyPeriod. Any template with a section gets
          // section, section item and section flex entries for whichever samples exist.
          if(rowSection != null)
          {
              if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                  AppsLogger.write(this, "PerformanceTemplateCopyBean - Found a TemplateSection for the original TemplateDefinition", 
                                   AppsLogger.FINER);
              }
        	  ArrayList filterSectAttrDefs = getSectionArrayFilter(rowSection); 
        	  
        	  // Add attribute filter for the TemplateSection
               attrFilter.put(rsiSection.getRowSet().getViewObject().getDefFullName(),
					  filterSectAttrDefs.toArray(new String[filterSectAttrDefs.size()]));
               if(rowSectionItem != null)
               {
            	   ArrayList filterSectionItemAttrDefs = getSectionItemsArrayFilter(rowSectionItem); 
            	  
            	   // Add attribute filter for the TemplateSectionItem
                   attrFilter.put(rsiSectionItem.getRowSet().getViewObject().getDefFullName(),
					  filterSectionItemAttrDefs.toArray(new String[filterSectionItemAttrDefs.size()]));
               }
               
               if(rowSectionFlex != null)
               {
            	   ArrayList filterSectionFlexAttrDefs = getSectionFlexArrayFilter(rowSectionFlex); 
            	  
            	   // Add attribute filter for the TemplateSectionFlex
      				attrFilter.put(rowSectionFlex.getStructureDef().getDefFullName(),
					  filterSectionFlexAttrDefs.toArray(new String[filterSectionFlexAttrDefs.size()]));
               }
               
               
          } 
          // rowSectionRoleAction can only be non-null when rowSection was found, so this entry
          // shares the section gating even though it sits outside that block.
          if(rowSectionRoleAction != null)
          {
        	  ArrayList filterSectionRoleActAttrDefs = getSectionRoleActionArrayFilter(rowSectionRoleAction); 
        	  
        	  // Add attribute filter for the SectionRoleAction object which is the rowSectionRoleAction
              attrFilter.put(rsiSectionRoleAction.getRowSet().getViewObject().getDefFullName(), 
                             filterSectionRoleActAttrDefs.toArray(new String[filterSectionRoleActAttrDefs.size()]));
          }         
         
          // 
          // Copy the row using the deepCopy API provided by ADF. 
          //
          if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        	  AppsLogger.write(this, "PerformanceTemplateCopyBean - calling RowSet.deepCopy()", 
                                   AppsLogger.FINER);
          }
          // deepCopy receives the full map of per-view-object attribute lists and returns a new
          // RowSet. Its first row is the copied template, with child accessors leading to the
          // copied children.
          RowSet newRowSet = (RowSet)templateDefnRowset.deepCopy(attrFilter,1);
          if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        	  AppsLogger.write(this, "PerformanceTemplateCopyBean - finished RowSet.deepCopy()", 
                                   AppsLogger.FINER);
          }

          // Update the Name
          String newTemplateName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTemplateName}");
          // Name is one of the attributes removed from the template filter, so the copy's name
          // comes only from pageFlowScope.pTemplateName, set here.
          Row rowTemplatecopy = newRowSet.first();
          rowTemplatecopy.setAttribute("Name",newTemplateName);

          // Update the TemplateId within Section to point to the newly copied TemplateRole
          // First, we need the newly generated TemplateRole RowIterator
          oracle.jbo.RowSetIterator rsiRolecopy = 
          (oracle.jbo.RowSetIterator)rowTemplatecopy.getAttribute("TemplateRole");
          	  
          // Now we need the newly generated Section RowIterator
          oracle.jbo.RowSetIterator rsiSectioncopy = 
        	  (oracle.jbo.RowSetIterator)rowTemplatecopy.getAttribute("TemplateSectionVO");
          
          // The section role action filter keeps TmplRoleId, so each copied action still points at
          // an original role until updateSectionTmplRoleIdForCopy repoints it. The loop leaves
          // rsiSectioncopy at its end; updatePeriodQstnrSectionId resets it before scanning.
          oracle.jbo.Row rowSectioncopy = null;
          while(rsiSectioncopy.hasNext())
          { 
        	  rowSectioncopy = rsiSectioncopy.next();
        	  // Call method to update approriate section TmplRoleId in the newly copied section rowset.
        	  updateSectionTmplRoleIdForCopy(rowSectioncopy,rsiorigTemplateRole,rsiRolecopy);
          }

          /*
           * For each copied TemplatePeriod, pre-pend the resource string
           * followed by a colon to the CustomaryName, and set the ShortName
           * to the upper-cased resource string truncated to its first
           * 8 characters plus a running number to keep it unique.
           */
          oracle.jbo.RowSetIterator rsiPeriodcopy = 
        	  (oracle.jbo.RowSetIterator)rowTemplatecopy.getAttribute("TemplatePeriod");
          oracle.jbo.Row rowPeriodcopy = null;
          
          // Copied periods are renamed only when periods were copied. The colon-suffixed form
          // prefixes CustomaryName, and the upper-cased form supplies ShortName.
          if(("true".compareToIgnoreCase(copyPeriods) == 0))
          {
        	  String CopyColonPrefix =
        		  TalentUIUtil.getMessage("oracle.apps.common.acr.resource.ResourcesGenBundle","AltTxt.Copy.Copyanobject") + ":";
        	  String COPYPrefix =
        		  TalentUIUtil.getMessage("oracle.apps.common.acr.resource.ResourcesGenBundle","AltTxt.Copy.Copyanobject").toUpperCase();

        	  if(COPYPrefix != null)
        	  {
        		  // The ShortName prefix is the upper-cased message cut to at most 8 characters. A
        		  // 5-character message is kept whole. A 12-character one gives its first 8, so
        		  // the first period gets those 8 characters plus 1, the second plus 2, and so on.
        		  int COPYPrefixLen = COPYPrefix.length() < 8 ? COPYPrefix.length() : 8;        		  
        		  // The counter starts at 1 and rises once per copied period, so ShortNames differ
        		  // within the copy even though every period shares the prefix.
        		  int i = 1;
		          while(rsiPeriodcopy.hasNext())
		          { 
		        	  rowPeriodcopy = rsiPeriodcopy.next();
		        	  String newTmplPeriodCustName =  (String)rowPeriodcopy.getAttribute("CustomaryName");
		        	  // A CustomaryName of Q1 becomes the message text, a colon, and then Q1.
		        	  rowPeriodcopy.setAttribute("CustomaryName",CopyColonPrefix + newTmplPeriodCustName);
		        	  rowPeriodcopy.setAttribute("ShortName", COPYPrefix.substring(0, COPYPrefixLen)
					    + i);
		        	  i = i+1;
		          }
        	  }
          }          
          
          // rowPeriodcopy is non-null only if the rename loop visited at least one copied period,
          // so this also tests that periods were copied. The reset is needed because that loop
          // left the iterator at its end.
          if((("true".compareToIgnoreCase(copyPeriods) == 0)) && (rowPeriodcopy != null)) 
          { 
	          // Walk the newly generated TemplatePeriod rows and repoint each
	          // copied period questionnaire to the copied roles and sections.
        	  rsiPeriodcopy.reset();
       	      while(rsiPeriodcopy.hasNext())
	          { 
			      rowPeriodcopy = rsiPeriodcopy.next();         	 
	
			      oracle.jbo.RowSetIterator rsiPeriodQstnrcopy = (oracle.jbo.RowSetIterator)rowPeriodcopy.getAttribute("TemplatePeriodQstnr");
			      // Every questionnaire of every copied period gets two remaps: its TmplRoleId
			      // goes to the copied role with the same RoleId, and its SectionId goes to the
			      // copied section with the same SectionDefId.
			      while(rsiPeriodQstnrcopy.hasNext())
			      {
			    	  oracle.jbo.Row rowPeriodQstnrcopy = rsiPeriodQstnrcopy.next();
			    	  // get the copy Period Questionnaire's TemplateRoleId and compare with TemplateRoleId of the TemplateRoles.
			    	  updatePeriodQstnrTmplRoleId(rowPeriodQstnrcopy,rsiorigTemplateRole,rsiRolecopy);
			    	  // get the copy Period Questionnaire's SectionId and compare with SectionId of the Sections.
			    	  updatePeriodQstnrSectionId(rowPeriodQstnrcopy,rsiSection,rsiSectioncopy);
			      }
	          }
          }
          
          // Insert the copied row
          templateDefn.insertRow(rowTemplatecopy);  
          // At this point the copy is inserted into TemplateDefinition but not committed.
          if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        	  AppsLogger.write(this, "PerformanceTemplateCopyBean - Copied Row inserted", 
                                   AppsLogger.FINER);
          }          
          // SearchTemplate1 is positioned on the inserted copy, so a following edit flow works on
          // the new template rather than the original.
          setTemplateDefnUpdateFlowRow(tmplDefnUIAMImpl, rowTemplatecopy);
          
          // Stop Here and let the "Edit" Period flow determine what to do.. save or cancel
          if(("true".compareToIgnoreCase(copyPeriods) == 0)) 
          { 
        	  // editDuplicate leaves the insert pending in the transaction. The edit flow that
        	  // follows either saves or cancels it.
        	  PerformanceUIUtil.setEL("#{pageFlowScope.pActionTaken}", 
        			  "editDuplicate");  
        	  if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            	  AppsLogger.write(this, "PerformanceTemplateCopyBean - setting action to editDuplicate", 
                                       AppsLogger.FINER);
              }
          }
          else
          {
        	  // Commit the copied template, rolling back if the commit fails
              try
              {
                  // On failure, the rollback discards the inserted copy with any other pending
                  // changes before the error is rethrown. The outer catch wraps it once more, so
                  // callers receive a JboException around a JboException.
                  templateDefn.getDBTransaction().commit();
                  if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                	  AppsLogger.write(this, "PerformanceTemplateCopyBean - committed copied TemplateDefinition", 
                                           AppsLogger.FINER);
                  }
              }
              catch(JboException e)
              {
            	  if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                	  AppsLogger.write(this, "PerformanceTemplateCopyBean - commit failed for copied TemplateDefinition, calling rollback()", 
                                           AppsLogger.FINER);
                  }
                  templateDefn.getDBTransaction().rollback();
                  throw new JboException(e);
              }
        	  
              // Refresh the search page table show to show the new row
              if(table != null) 
              {
               // resetStampState clears the table's per-row stamped state, and the partial target
               // makes the table redraw in the same request so the new row can appear.
               table.resetStampState();
               AdfFacesContext.getCurrentInstance().addPartialTarget(table);
              }
        	  PerformanceUIUtil.setEL("#{pageFlowScope.pActionTaken}", 
        			  "duplicateReturn");  
          }
          // refresh() picks up this "yes" on its next call, re-executes SearchTemplate1Iterator,
          // and then marks the flag "done".
          PerformanceUIUtil.setEL("#{pageFlowScope.forceRequery}","yes");
          
          // Reset the VO cache & fix the VO to query whole table
          viewObjectTemplateDefn.clearCache();
          // The cache is cleared first, then the single-template where clause is dropped, so later
          // executions of TemplateDefinition are no longer limited to the copied template's ID and
          // business group.
          viewObjectTemplateDefn.setWhereClause(null);  
          
          ElgbltyProfileObjectVOImpl ElgbltyPO1 = (ElgbltyProfileObjectVOImpl)tmplDefnUIAMImpl.getElgbltyProfileObject1();
          ElgbltyProfileObjectVOImpl ElgbltyPOVO = (ElgbltyProfileObjectVOImpl)tmplDefnUIAMImpl.getElgbltyProfileObjectVO();
          // Both eligibility profile view objects of the module are set to the same query mode
          // once the copy is in place.
          ElgbltyPO1.setQueryMode(12);
          ElgbltyPOVO.setQueryMode(12);
          
          // put the new Id on the pageFlow so that the search page can 
          // use the primary keys and navigate
          Long newTemplateId = (Long)rowTemplatecopy.getAttribute("TemplateDefnId");
          // The ID is read from the copied row after insertRow, and the search page reads it from
          // templateDefnId to navigate.
          PerformanceUIUtil.setEL("#{pageFlowScope.templateDefnId}", newTemplateId);         
      } catch (Exception e) {
          // Only the message text is logged, and only at FINER. Nothing else is done before the
          // exception is rethrown.
          if (AppsLogger.isEnabled(AppsLogger.FINER)) {
              AppsLogger.write(this, "PerformanceTemplateCopyBean - Exception in duplicatePerformanceTemplate method", 
                               AppsLogger.FINER);
              // Log the error message
              AppsLogger.write(this, e.getMessage(), 
                               AppsLogger.FINER);
          }
          // Wrap and re-throw original error back to the handler
          throw new JboException(e);
      }
          
      // This is reached only when no exception escaped the try block.
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "PerformanceTemplateCopyBean - Leaving duplicatePerformanceTemplate method", 
                          AppsLogger.FINER);
      }

  }
  
  /**
	 * This sets the flow row for the edit flow after duplicate has been completed
	 */
	private void setTemplateDefnUpdateFlowRow(TemplateDefinitionUIAMImpl tmplDefnUIAMImpl, 
			Row rowTemplatecopy) {
				
	    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
	        AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering setTemplateDefnUpdateFlowRow method", 
                             AppsLogger.FINER);
	    }        
        
	    // With a null row or a null module, the method only logs entry and exit.
	    if (rowTemplatecopy != null) {
	        Long templateId = (Long) rowTemplatecopy.getAttribute("TemplateDefnId");
	        Long businessGroupId = (Long) rowTemplatecopy.getAttribute("BusinessGroupId");
	        
	        // The key is taken from the copied row before SearchTemplate1 is queried, so the same
	        // key can select the fetched copy afterwards.
	        Key rowKey = rowTemplatecopy.getKey();
			
			if (tmplDefnUIAMImpl != null) {
			    //
			    // Get the SearchTemplate1 VO and set the where clause to refresh its state.
			    //
			    TalentViewObjectImpl searchTemplate1 = tmplDefnUIAMImpl.getSearchTemplate1();
			    searchTemplate1.defineNamedWhereClauseParam("TemplDefnWhereVal", templateId, null);
			    searchTemplate1.defineNamedWhereClauseParam("BusGrpWhereVal", businessGroupId, null);
			    searchTemplate1.setWhereClause(" TEMPLATE_DEFN_ID = :TemplDefnWhereVal AND BUSINESS_GROUP_ID = :BusGrpWhereVal");
			    // This query narrows SearchTemplate1 to the copy's ID and business group pair so
			    // that the copy's row is fetched. The parameters and where clause are removed
			    // afterwards, and the fetched rows stay in place for the key lookup.
			    searchTemplate1.executeQuery();
			    searchTemplate1.removeNamedWhereClauseParam("TemplDefnWhereVal");
			    searchTemplate1.removeNamedWhereClauseParam("BusGrpWhereVal");
			    
			    // Clear the where clause after the result set has been fetched.
			    searchTemplate1.setWhereClause(null);
			    
			    //Set the current row to the newly copied row.
			    searchTemplate1.findAndSetCurrentRowByKey(rowKey, -1);
			} 
	    }
	    
	    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
	    AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting setTemplateDefnUpdateFlowRow", 
                         AppsLogger.FINER);
	    }
	}

	/**
	 * Builds the attribute list copied for TemplateDefinition rows, taking the names from the
	 * iterator's first row, which first() also makes current. Key, name, version, audit and ESS
	 * request columns are removed.
	 */
	public ArrayList getTemplateArrayFilter(RowSetIterator templateRow)
	{
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
		AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering getTemplateArrayFilter method", 
                         AppsLogger.FINER);
		}
        ArrayList filterAttrDefs = new ArrayList(Arrays.asList(templateRow.first().getAttributeNames()));
        filterAttrDefs.remove("TemplateDefnId");
        filterAttrDefs.remove("BusinessGroupId");
        filterAttrDefs.remove("Name");
        filterAttrDefs.remove("ObjectVersionNumber");
        filterAttrDefs.remove("CreatedBy");
        filterAttrDefs.remove("CreationDate");
        filterAttrDefs.remove("LastUpdateDate");
        filterAttrDefs.remove("LastUpdatedBy");
        filterAttrDefs.remove("LastUpdateLogin");
        filterAttrDefs.remove("EssRequestId");
        filterAttrDefs.remove("EssRequestStatus");
        // Truncates the list starting at the TemplateRole accessor while keeping the six named
        // accessors. For A, B, TemplateRole, C, TemplatePeriod, D: the index starts at 2 and
        // TemplateRole is kept, C is removed, TemplatePeriod is kept, D is removed. The result is
        // A, B, TemplateRole, TemplatePeriod. A name that is missing from the list gives indexOf
        // -1, which never equals a valid index.
        int index = filterAttrDefs.indexOf("TemplateRole");
        // The loop stops when the index reaches the list size. It does not run at all when
        // TemplateRole is absent (-1) or first in the list (0).
        while( filterAttrDefs.size() > index && index > 0 )
        {
            // The indexOf checks are repeated on each pass because every removal shifts the later
            // names one place to the left.
            if( (index != filterAttrDefs.indexOf("TemplateRole")) && 
            		(index != filterAttrDefs.indexOf("TemplatePeriod")) && 
            		(index != filterAttrDefs.indexOf("TemplateSectionVO")) &&
            		(index != filterAttrDefs.indexOf("ProcessStepAlert")) &&
            		(index != filterAttrDefs.indexOf("ElgbltyProfileObject")) && 
            		(index != filterAttrDefs.indexOf("TemplateDefinitionVL")))
            {
                filterAttrDefs.remove(index);
            }
            else
            {
                // This code could get a little too long if we keep adding attributes.
            	// We need to make sure we do not jump over the attribute name
            	// we want to remove, so we jump over the ones we don't want to remove.
            	// Don't worry, this will peter out and end as the ArrayList is iterated over.
                index = index +1;
            }
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting getTemplateArrayFilter", 
                         AppsLogger.FINER);
        }
        
        return filterAttrDefs;
	}

	/**
	 * Builds the eligibility profile list from one row's names, removing the key, the object link,
	 * the business group, the version and the audit columns.
	 */
	public ArrayList getElgbltyArrayFilter(Row rowTempElgblty)
	{
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
		AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering getElgbltyArrayFilter method", 
                         AppsLogger.FINER);
		}
        ArrayList filterElgbltyAttrDefs = new ArrayList(Arrays.asList(rowTempElgblty.getAttributeNames()));
        filterElgbltyAttrDefs.remove("ElgbltyProfileObjectId");
        filterElgbltyAttrDefs.remove("ObjectId");
        filterElgbltyAttrDefs.remove("BusinessGroupId");
        filterElgbltyAttrDefs.remove("ObjectVersionNumber");
        filterElgbltyAttrDefs.remove("CreatedBy");
        filterElgbltyAttrDefs.remove("CreationDate");
        filterElgbltyAttrDefs.remove("LastUpdateDate");
        filterElgbltyAttrDefs.remove("LastUpdatedBy");
        filterElgbltyAttrDefs.remove("LastUpdateLogin");
        // Removing at a fixed index repeatedly drops TemplateEligibility and every name after it.
        // For A, B, TemplateEligibility, C, the result is A, B. Nothing is cut when the name is
        // absent or first.
        int index = filterElgbltyAttrDefs.indexOf("TemplateEligibility");
        while( filterElgbltyAttrDefs.size() > index && index > 0 )
        {
                filterElgbltyAttrDefs.remove(index);
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting getElgbltyArrayFilter", 
                         AppsLogger.FINER);
        }
        
        return filterElgbltyAttrDefs;
	}

	/**
	 * Only the template key and business group are removed, so every other flex attribute of the
	 * template is copied.
	 */
	public ArrayList getFlexArrayFilter(Row rowTempFlex)
	{
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
		AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering getFlexArrayFilter method", 
                         AppsLogger.FINER);
		}
        ArrayList filterFlexAttrDefs = new ArrayList(Arrays.asList(rowTempFlex.getAttributeNames()));
        filterFlexAttrDefs.remove("TemplateDefnId");
        filterFlexAttrDefs.remove("BusinessGroupId");
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting getFlexArrayFilter", 
                         AppsLogger.FINER);
        }
        
        return filterFlexAttrDefs;
	}

	/**
	 * Drops the role key, the parent template link, the business group, the version and the audit
	 * columns. RoleId stays, and the copies are matched to the originals by that value after the
	 * copy.
	 */
	public ArrayList getRoleArrayFilter(Row rowRole)
	{
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
		AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering getRoleArrayFilter method", 
                         AppsLogger.FINER);
		}
        ArrayList filterRoleAttrDefs = new ArrayList(Arrays.asList(rowRole.getAttributeNames()));
        filterRoleAttrDefs.remove("TmplRoleId");
        filterRoleAttrDefs.remove("BusinessGroupId");
        filterRoleAttrDefs.remove("TemplateDefnId");
        filterRoleAttrDefs.remove("ObjectVersionNumber");
        filterRoleAttrDefs.remove("CreatedBy");
        filterRoleAttrDefs.remove("CreationDate");
        filterRoleAttrDefs.remove("LastUpdateDate");
        filterRoleAttrDefs.remove("LastUpdatedBy");
        filterRoleAttrDefs.remove("LastUpdateLogin");
        // We have to do it this way since there can be a mix of VOs
        // in this row.        
        int index = filterRoleAttrDefs.indexOf("TemplateRoleAction");
        // The repeated remove at the same index cuts the list just before TemplateRoleAction,
        // removing that name and everything after it.
        while( filterRoleAttrDefs.size() > index && index > 0 )
        {
                filterRoleAttrDefs.remove(index);
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting getRoleArrayFilter", 
                         AppsLogger.FINER);
        }
        
        return filterRoleAttrDefs;
	}

	/**
	 * Builds the process step alert list, dropping the key, parent link, business group, version
	 * and audit columns, then everything from ProcessTaskDefnVO1 onward.
	 */
	public ArrayList getProcessStepAlertArrayFilter(Row rowProcessStepAlerts)
	{
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
		AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering getProcessStepAlertArrayFilter method", 
                         AppsLogger.FINER);
		}
        ArrayList filterProcessFlowAttrDefs = new ArrayList(Arrays.asList(rowProcessStepAlerts.getAttributeNames()));
        filterProcessFlowAttrDefs.remove("ProcessStepId");
        filterProcessFlowAttrDefs.remove("BusinessGroupId");
        filterProcessFlowAttrDefs.remove("TemplateDefnId");
        filterProcessFlowAttrDefs.remove("ObjectVersionNumber");
        filterProcessFlowAttrDefs.remove("CreatedBy");
        filterProcessFlowAttrDefs.remove("CreationDate");
        filterProcessFlowAttrDefs.remove("LastUpdateDate");
        filterProcessFlowAttrDefs.remove("LastUpdatedBy");
        filterProcessFlowAttrDefs.remove("LastUpdateLogin");
        // We have to do it this way since there can be a mix of VOs
        // in this row.        
        int index = filterProcessFlowAttrDefs.indexOf("ProcessTaskDefnVO1");
        while( filterProcessFlowAttrDefs.size() > index && index > 0 )
        {
                filterProcessFlowAttrDefs.remove(index);
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting getProcessStepAlertArrayFilter", 
                         AppsLogger.FINER);
        }
        
        return filterProcessFlowAttrDefs;
	}

	/**
	 * Builds the TemplatePeriod list, dropping the key, the parent template link, the business
	 * group, the version and the audit columns. CustomaryName and ShortName stay and are rewritten
	 * after the copy.
	 */
	public ArrayList getPeriodArrayFilter(Row rowPeriod)
	{
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
		AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering getPeriodArrayFilter method", 
                         AppsLogger.FINER);
		}
        ArrayList filterPeriodAttrDefs = new ArrayList(Arrays.asList(rowPeriod.getAttributeNames()));
        filterPeriodAttrDefs.remove("TmplPeriodId");
        filterPeriodAttrDefs.remove("BusinessGroupId");
        filterPeriodAttrDefs.remove("TemplateDefnId");
        filterPeriodAttrDefs.remove("ObjectVersionNumber");
        filterPeriodAttrDefs.remove("CreatedBy");
        filterPeriodAttrDefs.remove("CreationDate");
        filterPeriodAttrDefs.remove("LastUpdateDate");
        filterPeriodAttrDefs.remove("LastUpdatedBy");
        filterPeriodAttrDefs.remove("LastUpdateLogin");
        // We have to do it this way since there can be a mix of VOs
        // in this row.        
        int index = filterPeriodAttrDefs.indexOf("TemplatePeriodDueDate");
        while( filterPeriodAttrDefs.size() > index && index > 0 )
        {
            if( (index != filterPeriodAttrDefs.indexOf("TemplatePeriodDueDate")) && 
            		(index != filterPeriodAttrDefs.indexOf("TemplatePeriodDocTypes")) && 
            		(index != filterPeriodAttrDefs.indexOf("TemplatePeriodQstnr")) &&
            		(index != filterPeriodAttrDefs.indexOf("ElgbltyProfileObject")) &&
            		(index != filterPeriodAttrDefs.indexOf("EligibilityObject")))
            {
                filterPeriodAttrDefs.remove(index);
            }
            else
            {
                // This code could get a little too long if we keep adding attributes.
            	// We need to make sure we do not jump over the attribute name
            	// we want to remove, so we jump over the ones we don't want to remove.
            	// Don't worry, this will peter out and end as the ArrayList is iterated over.
                index = index +1;
            }
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting getPeriodArrayFilter", 
                         AppsLogger.FINER);
        }
        
        return filterPeriodAttrDefs;
	}

	/**
	 * Builds the due-date list, dropping its key, the period link, business group, version and
	 * audit columns, then cutting from ProcessTaskDefnVO1 onward.
	 */
	public ArrayList getPeriodDueDateArrayFilter(Row rowPeriodDueDate)
	{
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
		AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering getPeriodDueDateArrayFilter method", 
                         AppsLogger.FINER);
		}
        ArrayList filterPeriodDDAttrDefs = new ArrayList(Arrays.asList(rowPeriodDueDate.getAttributeNames()));
        filterPeriodDDAttrDefs.remove("TmplPeriodDateId");
        filterPeriodDDAttrDefs.remove("BusinessGroupId");
        filterPeriodDDAttrDefs.remove("TmplPeriodId");
        filterPeriodDDAttrDefs.remove("ObjectVersionNumber");
        filterPeriodDDAttrDefs.remove("CreatedBy");
        filterPeriodDDAttrDefs.remove("CreationDate");
        filterPeriodDDAttrDefs.remove("LastUpdateDate");
        filterPeriodDDAttrDefs.remove("LastUpdatedBy");
        filterPeriodDDAttrDefs.remove("LastUpdateLogin");
        // We have to do it this way since there can be a mix of VOs
        // in this row.        
        int index = filterPeriodDDAttrDefs.indexOf("ProcessTaskDefnVO1");
        while( filterPeriodDDAttrDefs.size() > index && index > 0 )
        {
                filterPeriodDDAttrDefs.remove(index);
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting getPeriodDueDateArrayFilter", 
                         AppsLogger.FINER);
        }
        
        return filterPeriodDDAttrDefs;
	}

	/**
	 * Builds the document-type list. Unlike the other child lists, BusinessGroupId is not removed
	 * here. Everything from the TemplatePeriod name onward is cut.
	 */
	public ArrayList getPeriodDocTypesArrayFilter(Row rowPeriodDocTypes)
	{
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
		AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering getPeriodDocTypesArrayFilter method", 
                         AppsLogger.FINER);
		}
        ArrayList filterPeriodDocTypesAttrDefs = new ArrayList(Arrays.asList(rowPeriodDocTypes.getAttributeNames()));
        filterPeriodDocTypesAttrDefs.remove("TmplPeriodDocTypeId");
        filterPeriodDocTypesAttrDefs.remove("TmplPeriodId");
        filterPeriodDocTypesAttrDefs.remove("ObjectVersionNumber");
        filterPeriodDocTypesAttrDefs.remove("CreatedBy");
        filterPeriodDocTypesAttrDefs.remove("CreationDate");
        filterPeriodDocTypesAttrDefs.remove("LastUpdateDate");
        filterPeriodDocTypesAttrDefs.remove("LastUpdatedBy");
        filterPeriodDocTypesAttrDefs.remove("LastUpdateLogin");
        // Drop the attributes from TemplatePeriod onward.
        int index = filterPeriodDocTypesAttrDefs.indexOf("TemplatePeriod");
        while( filterPeriodDocTypesAttrDefs.size() > index && index > 0 )
        {
                filterPeriodDocTypesAttrDefs.remove(index);
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting getPeriodDocTypesArrayFilter", 
                         AppsLogger.FINER);
        }
        
        return filterPeriodDocTypesAttrDefs;
	}

	/**
	 * Any TmplRoleId and SectionId attributes before TemplatePeriod stay in the list. The copies
	 * therefore start with the original IDs, which updatePeriodQstnrTmplRoleId and
	 * updatePeriodQstnrSectionId then replace.
	 */
	public ArrayList getPeriodQstnrArrayFilter(Row rowPeriodQstnr)
	{
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
		AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering getPeriodQstnrArrayFilter method", 
                         AppsLogger.FINER);
		}
        ArrayList filterPeriodQstnrAttrDefs = new ArrayList(Arrays.asList(rowPeriodQstnr.getAttributeNames()));
        filterPeriodQstnrAttrDefs.remove("TmplPeriodQstnrId");
        filterPeriodQstnrAttrDefs.remove("BusinessGroupId");
        filterPeriodQstnrAttrDefs.remove("TmplPeriodId");
        filterPeriodQstnrAttrDefs.remove("ObjectVersionNumber");
        filterPeriodQstnrAttrDefs.remove("CreatedBy");
        filterPeriodQstnrAttrDefs.remove("CreationDate");
        filterPeriodQstnrAttrDefs.remove("LastUpdateDate");
        filterPeriodQstnrAttrDefs.remove("LastUpdatedBy");
        filterPeriodQstnrAttrDefs.remove("LastUpdateLogin");
        int index = filterPeriodQstnrAttrDefs.indexOf("TemplatePeriod");
        while( filterPeriodQstnrAttrDefs.size() > index && index > 0 )
        {
                filterPeriodQstnrAttrDefs.remove(index);
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting getPeriodQstnrArrayFilter", 
                         AppsLogger.FINER);
        }
        
        return filterPeriodQstnrAttrDefs;
	}

	/**
	 * Same removals as getElgbltyArrayFilter, applied to the period's eligibility profile sample:
	 * key, object link, business group, version, audit columns, then everything from
	 * TemplateEligibility onward.
	 */
	public ArrayList getPeriodElgbltyArrayFilter(Row rowPeriodElgblty)
	{
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
		AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering getPeriodElgbltyArrayFilter method", 
                         AppsLogger.FINER);
		}
        ArrayList filterPeriodElgbltyAttrDefs = new ArrayList(Arrays.asList(rowPeriodElgblty.getAttributeNames()));
        filterPeriodElgbltyAttrDefs.remove("ElgbltyProfileObjectId");
        filterPeriodElgbltyAttrDefs.remove("ObjectId");
        filterPeriodElgbltyAttrDefs.remove("BusinessGroupId");
        filterPeriodElgbltyAttrDefs.remove("ObjectVersionNumber");
        filterPeriodElgbltyAttrDefs.remove("CreatedBy");
        filterPeriodElgbltyAttrDefs.remove("CreationDate");
        filterPeriodElgbltyAttrDefs.remove("LastUpdateDate");
        filterPeriodElgbltyAttrDefs.remove("LastUpdatedBy");
        filterPeriodElgbltyAttrDefs.remove("LastUpdateLogin");
        int index = filterPeriodElgbltyAttrDefs.indexOf("TemplateEligibility");
        while( filterPeriodElgbltyAttrDefs.size() > index && index > 0 )
        {
                filterPeriodElgbltyAttrDefs.remove(index);
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting getPeriodElgbltyArrayFilter", 
                         AppsLogger.FINER);
        }
        
        return filterPeriodElgbltyAttrDefs;
	}


	/**
	 * Builds the TemplateSection list, dropping the key, parent template link, business group,
	 * version and audit columns. SectionDefId stays, and copies are matched to originals by it
	 * after the copy.
	 */
	public ArrayList getSectionArrayFilter(Row rowSection)
	{
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
		AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering getSectionArrayFilter method", 
                         AppsLogger.FINER);
		}
        ArrayList filterSectAttrDefs = new ArrayList(Arrays.asList(rowSection.getAttributeNames()));
        filterSectAttrDefs.remove("SectionId");
        filterSectAttrDefs.remove("BusinessGroupId");
        filterSectAttrDefs.remove("TemplateDefnId");
        filterSectAttrDefs.remove("ObjectVersionNumber");
        filterSectAttrDefs.remove("CreatedBy");
        filterSectAttrDefs.remove("CreationDate");
        filterSectAttrDefs.remove("LastUpdateDate");
        filterSectAttrDefs.remove("LastUpdatedBy");
        filterSectAttrDefs.remove("LastUpdateLogin");

        // This code could get a little too long if we keep adding attributes.
    	// We need to make sure we do not jump over the attribute name
    	// we want to remove, so we jump over the ones we don't want to remove.
    	// Don't worry, this will peter out and end as the ArrayList is iterated over.
        // however, we cannot depend on section going last and we shouldn't.        

        int index = filterSectAttrDefs.indexOf("SectionDefinitionVO");
        while( filterSectAttrDefs.size() > index && index > 0 )
        {            
            if( (index != filterSectAttrDefs.indexOf("TemplateSectionItem")) &&
            		(index != filterSectAttrDefs.indexOf("TemplateRoleActionVO")) && 
            		(index != filterSectAttrDefs.indexOf("TemplateSectionVL")) )
            {
                filterSectAttrDefs.remove(index);
            }
            else {
            	index = index+1;
            }  
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting getSectionArrayFilter", 
                         AppsLogger.FINER);
        }
        
        return filterSectAttrDefs;
	}

	/**
	 * Builds the section item list, dropping the item key, the section link, business group,
	 * version and audit columns, then everything from TemplateSectionVO onward.
	 */
	public ArrayList getSectionItemsArrayFilter(Row rowSectionItem)
	{
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
		AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering getSectionItemsArrayFilter method", 
                         AppsLogger.FINER);
		}
        ArrayList filterSectionItemAttrDefs = new ArrayList(Arrays.asList(rowSectionItem.getAttributeNames()));
        filterSectionItemAttrDefs.remove("ItemId");
        filterSectionItemAttrDefs.remove("BusinessGroupId");
        filterSectionItemAttrDefs.remove("SectionId");
        filterSectionItemAttrDefs.remove("ObjectVersionNumber");
        filterSectionItemAttrDefs.remove("CreatedBy");
        filterSectionItemAttrDefs.remove("CreationDate");
        filterSectionItemAttrDefs.remove("LastUpdateDate");
        filterSectionItemAttrDefs.remove("LastUpdatedBy");
        filterSectionItemAttrDefs.remove("LastUpdateLogin");
        int index = filterSectionItemAttrDefs.indexOf("TemplateSectionVO");
        while( filterSectionItemAttrDefs.size() > index && index > 0 )
        {
                filterSectionItemAttrDefs.remove(index);
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting getSectionItemsArrayFilter", 
                         AppsLogger.FINER);
        }
        
        return filterSectionItemAttrDefs;
	}

	/**
	 * TmplRoleId is not removed, so copied actions keep the original role IDs until
	 * updateSectionTmplRoleIdForCopy swaps them for the copied roles' IDs.
	 */
	public ArrayList getSectionRoleActionArrayFilter(Row rowSectionRoleAction)
	{
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
		AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering getSectionRoleActionArrayFilter method", 
                         AppsLogger.FINER);
		}
        ArrayList filterSectionRoleActAttrDefs = new ArrayList(Arrays.asList(rowSectionRoleAction.getAttributeNames()));
        filterSectionRoleActAttrDefs.remove("TmplRoleActionId");
        filterSectionRoleActAttrDefs.remove("BusinessGroupId");
        filterSectionRoleActAttrDefs.remove("SectionId");
        filterSectionRoleActAttrDefs.remove("ObjectVersionNumber");
        filterSectionRoleActAttrDefs.remove("CreatedBy");
        filterSectionRoleActAttrDefs.remove("CreationDate");
        filterSectionRoleActAttrDefs.remove("LastUpdateDate");
        filterSectionRoleActAttrDefs.remove("LastUpdatedBy");
        filterSectionRoleActAttrDefs.remove("LastUpdateLogin");
        int index = filterSectionRoleActAttrDefs.indexOf("TemplateSectionVO");
        while( filterSectionRoleActAttrDefs.size() > index && index > 0 )
        {
                filterSectionRoleActAttrDefs.remove(index);
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting getSectionRoleActionArrayFilter", 
                         AppsLogger.FINER);
        }
        
        return filterSectionRoleActAttrDefs;
	}


	/**
	 * Only the section key and business group are removed, so every other section flex attribute
	 * is copied.
	 */
	public ArrayList getSectionFlexArrayFilter(Row rowSectionFlex)
	{
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
		AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering getSectionFlexArrayFilter method", 
                         AppsLogger.FINER);
		}
        ArrayList filterSectionFlexAttrDefs = new ArrayList(Arrays.asList(rowSectionFlex.getAttributeNames()));
        filterSectionFlexAttrDefs.remove("SectionId");
        filterSectionFlexAttrDefs.remove("BusinessGroupId");
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting getSectionFlexArrayFilter", 
                         AppsLogger.FINER);
        }
        
        return filterSectionFlexAttrDefs;
	}

	/**
	 * Updates the Section's TmplRoleId to point to the appropriate TmplRole
	 * in the newly copied TmplRole Row set.
	 */
	public void updateSectionTmplRoleIdForCopy(oracle.jbo.Row rowSectioncopy,oracle.jbo.RowSetIterator rsiorigTemplateRole,oracle.jbo.RowSetIterator rsiRolecopy){
	
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering updateSectionTmplRoleIdForCopy method", 
                         AppsLogger.FINER);
    }        
    
    if(rowSectioncopy != null)
	{
		// These are the role actions of one copied section. Each action's TmplRoleId still holds
		// an original role's ID when this runs.
		RowSetIterator rsiSectionRoleActioncopy = (RowSetIterator)rowSectioncopy.getAttribute("TemplateRoleActionVO");

	    while(rsiSectionRoleActioncopy.hasNext())
	    	{
	    		Row rowSectRoleActioncopy = rsiSectionRoleActioncopy.next();
	    		// Example: original role TmplRoleId 100 has RoleId 7, and the copied role with
	    		// RoleId 7 has TmplRoleId 200. An action holding 100 is found to mean RoleId 7 and
	    		// is set to 200.
	    		Long copySectionRoleAction_TmplRoleId = (Long)rowSectRoleActioncopy.getAttribute("TmplRoleId");
	    		// Find out which of the new TemplateRoles this points to.
	    		// Get the orig TemplateRole's TemplRoleId and RoleId
	    			rsiorigTemplateRole.reset();
	    			// The flag ends both scans at the first match. If no original or copied role
	    			// matches, the action keeps its TmplRoleId unchanged.
	    			int notFound = 1;
	    			while(rsiorigTemplateRole.hasNext() && notFound == 1)
	    			{
	    				Row rowOriginalTemplateRole = rsiorigTemplateRole.next();
	    				Long origTemplateRole_TmplRoleId = (Long)rowOriginalTemplateRole.getAttribute("TmplRoleId");
	    				Long origTemplateRole_RoleId = (Long)rowOriginalTemplateRole.getAttribute("RoleId");
	    				
	    				if (copySectionRoleAction_TmplRoleId.equals(origTemplateRole_TmplRoleId)) 
	    				{
	    					// Now Loop through the new template role entries
	    					// to find what has a corresponding RoleId
				   			rsiRolecopy.reset();
				   			// The copied role iterator is reset for each matching original role,
				   			// because earlier calls and scans leave it at its end.
				   			while(rsiRolecopy.hasNext() && notFound == 1)
			    			{
				   				Row rowCopyTemplRole = rsiRolecopy.next();
			    				Long copyNewTemplRole_TmplRoleId = (Long)rowCopyTemplRole.getAttribute("TmplRoleId");
			    				Long copyNewTemplRole_RoleId = (Long)rowCopyTemplRole.getAttribute("RoleId");

			    				// Copied roles with a null RoleId are skipped, so they can never
			    				// be the target of a remap.
			    				if(copyNewTemplRole_RoleId != null)
			    				{
			    					if(copyNewTemplRole_RoleId.equals(origTemplateRole_RoleId))
				    				{
			    						//Hey we found a match
			    						rowSectRoleActioncopy.setAttribute("TmplRoleId", copyNewTemplRole_TmplRoleId);
			    						notFound = 0;
				    				}
			    				}
			    			}
	    				}
	    			}
	    	}
	}
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
    AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting updateSectionTmplRoleIdForCopy", 
                     AppsLogger.FINER);
    }
}

	/**
	 * Updates the PeriodQuestionnaire's TmplRoleId to point to the appropriate TmplRole
	 * in the newly copied TmplRole Row set.
	 */
	public void updatePeriodQstnrTmplRoleId(Row rowPeriodQstnrcopy,
			RowSetIterator rsiorigTemplateRole,RowSetIterator rsiRolecopy) {

	    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
	    AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering updatePeriodQstnrTmplRoleId method", 
                         AppsLogger.FINER);
	    }        
	    
		// Same mapping as for section role actions: original TmplRoleId to its RoleId, then to the
		// copied role with that RoleId. Example: 100 with RoleId 7 becomes the 200 of the copied
		// RoleId 7.
		Long copyQstnrRoleAction_TmplRoleId = (Long)rowPeriodQstnrcopy.getAttribute("TmplRoleId");
		// Find out which of the new TemplateRoles this points to.
		// Get the orig TemplateRole's TemplRoleId and RoleId
			rsiorigTemplateRole.reset();
			int notFound = 1;
			while(rsiorigTemplateRole.hasNext() && notFound == 1)
			{
				Row rowOriginalTemplateRole = rsiorigTemplateRole.next();
				Long origTemplateRole_TmplRoleId = (Long)rowOriginalTemplateRole.getAttribute("TmplRoleId");
				Long origTemplateRole_RoleId = (Long)rowOriginalTemplateRole.getAttribute("RoleId");
				
				if (copyQstnrRoleAction_TmplRoleId.equals(origTemplateRole_TmplRoleId)) 
				{
					// Now Loop through the new template role entries
					// to find what has a corresponding RoleId
		   			rsiRolecopy.reset();
		   			while(rsiRolecopy.hasNext() && notFound == 1)
	    			{
		   				Row rowCopyTemplRole = rsiRolecopy.next();
	    				Long copyNewTemplRole_TmplRoleId = (Long)rowCopyTemplRole.getAttribute("TmplRoleId");
	    				Long copyNewTemplRole_RoleId = (Long)rowCopyTemplRole.getAttribute("RoleId");
	    				if(copyNewTemplRole_RoleId != null)
	    				{
	    					if(copyNewTemplRole_RoleId.equals(origTemplateRole_RoleId))
		    				{
	    						//Hey we found a match
	    						rowPeriodQstnrcopy.setAttribute("TmplRoleId", copyNewTemplRole_TmplRoleId);
	    						// Only the first copied role with a matching RoleId is used; any
	    						// later duplicates are ignored.
	    						notFound = 0;
		    				}
	    				}
	    			}
				}
			}
	    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
	    AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting updatePeriodQstnrTmplRoleId", 
                         AppsLogger.FINER);
	    }
		
	}

	/**
	 * Updates the PeriodQuestionnaire's SectionId to point to the appropriate Section
	 * in the newly copied Section Row set.
	 */
	public void updatePeriodQstnrSectionId(Row rowPeriodQstnrcopy,
			RowSetIterator rsiSection,RowSetIterator rsiSectioncopy) {

	    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
	    AppsLogger.write(this, "PerformanceTemplateCopyBean - Entering updatePeriodQstnrSectionId method", 
                         AppsLogger.FINER);
	    }        
	    
		// This SectionId still refers to an original section. It is translated through
		// SectionDefId: original SectionId 30 with SectionDefId 5 becomes the SectionId of the
		// copied section whose SectionDefId is 5.
		Long copyPeriodQstnr_SectionId = (Long)rowPeriodQstnrcopy.getAttribute("SectionId");
		
		// Find out which of the new Sections this points to.
		// Get the orig Section's SectionId and SectionDefId
			rsiSection.reset();
			int notsFound = 1;
			while(rsiSection.hasNext() && notsFound == 1)
			{
				Row rowSectionorig = rsiSection.next();
				Long origSection_SectionId = (Long)rowSectionorig.getAttribute("SectionId");
				Long origSection_SectionDefId = (Long)rowSectionorig.getAttribute("SectionDefId");
				
				// The reset runs on every pass of the outer loop, so the inner scan always starts
				// from the first copied section. The flag ends both loops after the first match,
				// and with no match the SectionId is left unchanged.
				rsiSectioncopy.reset();
				if (origSection_SectionId.equals(copyPeriodQstnr_SectionId)) 
				{
					// Now Loop through the new section entries
					// to find what has a corresponding SectionDefId
		   			while(rsiSectioncopy.hasNext() && notsFound == 1)
					{
						Row rowQstnrSectioncopy = rsiSectioncopy.next();
						Long copyNewTemplRole_SectionId = (Long)rowQstnrSectioncopy.getAttribute("SectionId");
						Long copyNewTemplRole_SectionDefId = (Long)rowQstnrSectioncopy.getAttribute("SectionDefId");
						if(copyNewTemplRole_SectionDefId.equals(origSection_SectionDefId))
	    				{
	    					//Hey we found a match
	    					rowPeriodQstnrcopy.setAttribute("SectionId", copyNewTemplRole_SectionId);
	    					notsFound = 0;
	    				}
					}
				}
			}
	    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
	    AppsLogger.write(this, "PerformanceTemplateCopyBean - exiting updatePeriodQstnrSectionId", 
                         AppsLogger.FINER);
	    }
		
	}

    /**
     * Called by the page to inject the table binding read by duplicatePerformanceTemplate and
     * resubmitEssJob.
     */
    public void setTable(RichTable table) {
        this.table = table;
    }

    public RichTable getTable() {
        return table;
    }
    
    /**
     * Create or Reset scope on Dynamic flow bean based on row selection and search context
     * @param selectionEvent
     */
    public void rowSelectedAction(SelectionEvent selectionEvent) {
        // The table selection is applied through the collection model first, so
        // SearchTemplate1Iterator's current row below is the row just selected.
        ProfileUIUtil.invokeEL("#{bindings.SearchTemplate1.collectionModel.makeCurrent}",
                               new Class[] {SelectionEvent.class },
                               new Object[] { selectionEvent });      

        // Outside SEARCH mode, selection only changes the current row, and the setup flow scope is
        // left alone.
        String fsmMode = (String) AdfFacesContext.getCurrentInstance().getPageFlowScope().get("fsmMode");
        if (!"SEARCH".equals(fsmMode)) {
            return;
        }
        
        SetupDynamicFlowBean setupDynamicFlowBean = (SetupDynamicFlowBean)ProfileUIUtil.evaluateEL("#{pageFlowScope.setupDynamicFlowBean}");
        DCBindingContainer binding = (DCBindingContainer) ProfileUIUtil.evaluateEL("#{bindings}");
        Row currentRow =
            binding.findIteratorBinding("SearchTemplate1Iterator").getCurrentRow();
        
        if (currentRow != null) {
            Long surrogateKeyValue = (Long) currentRow.getAttribute("TemplateDefnId");
            String alternateKeyValue = (String) currentRow.getAttribute("Name");
            // The scope is given the surrogate key name, its value as text, and the template Name
            // as the alternate key.
            setupDynamicFlowBean.setSelectedScopeInfo("TemplateDefnId", 
                                                      surrogateKeyValue.toString(), 
                                                      alternateKeyValue);
        }
        else {
            // With no current row, the scope is cleared by passing null for all three values.
            setupDynamicFlowBean.setSelectedScopeInfo(null, null, null);
        }
    }

    /**
     * Create or Reset scope on Dynamic flow bean based on row selection and search context
     * @param queryEvent
     */
    public void queryAction(QueryEvent queryEvent) {
        // The query runs before the scope is read, so the current row reflects the new results,
        // and an empty result clears the scope.
        ProfileUIUtil.invokeEL("#{bindings.SearchTemplateByNameQuery.processQuery}",
                               new Class[] {QueryEvent.class },
                               new Object[] { queryEvent });      
        
        String fsmMode = (String) AdfFacesContext.getCurrentInstance().getPageFlowScope().get("fsmMode");
        if (!"SEARCH".equals(fsmMode)) {
            return;
        }

        SetupDynamicFlowBean setupDynamicFlowBean = (SetupDynamicFlowBean)ProfileUIUtil.evaluateEL("#{pageFlowScope.setupDynamicFlowBean}");

        DCBindingContainer binding = (DCBindingContainer) ProfileUIUtil.evaluateEL("#{bindings}");
        Row currentRow =
            binding.findIteratorBinding("SearchTemplate1Iterator").getCurrentRow();
        
        if (currentRow != null) {
            Long surrogateKeyValue = (Long) currentRow.getAttribute("TemplateDefnId");
            String alternateKeyValue = (String) currentRow.getAttribute("Name");
            setupDynamicFlowBean.setSelectedScopeInfo("TemplateDefnId", 
                                                      surrogateKeyValue.toString(), 
                                                      alternateKeyValue);
        }
        else {
            setupDynamicFlowBean.setSelectedScopeInfo(null, null, null);
        }
    }
    
    /**
     * This method handles the navigation on Edit. However, if the template is in an 
     * INPROG or ERROR state the appropriate warning popup will be displayed.
     * 
     * @param actionEvent
     */
    public void navigateEditTemplate(ActionEvent actionEvent) {

        DCBindingContainer binding = (DCBindingContainer) ProfileUIUtil.evaluateEL("#{bindings}");
        Row currentRow = binding.findIteratorBinding("SearchTemplate1Iterator").getCurrentRow();
     
        if (currentRow == null)
            return;
        
        // Only ERROR and INPROG trigger a popup. A null or any other status goes straight to edit
        // navigation.
        String templateEssStatus = (String) currentRow.getAttribute("EssRequestStatus");
        
        // The request ID is stored before a popup opens, because getInProgEssMessageDetail and
        // getErrorEssMessageDetail read it from page flow scope.
        PerformanceUIUtil.setEL("#{pageFlowScope.EssRequestId}", currentRow.getAttribute("EssRequestId"));
               
        if ("ERROR".equals(templateEssStatus))
        {
            PatternsPublicUtil.invokePopup(getErrorEssPopup(), null);
        }
        else if("INPROG".equals(templateEssStatus))
        {
            PatternsPublicUtil.invokePopup(getInProgEssPopup(), null);
        }        
        else {
            performEditNavigation();           
        }              
    }

    /**
     * This method is invoked as a result of user action from inProgEssPopup
     * 
     * @param dialogEvent
     */
    public void proceedEditNavigation(DialogEvent dialogEvent) {
        // Only the OK outcome navigates; any other outcome leaves the user on the search page.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
            performEditNavigation();
        }
    }
    
    public String getInProgEssMessageDetail()
    {
        Map<String, Object> pTokenMap; 
        pTokenMap = new HashMap<String, Object>();
        
        // The in-progress message uses the ESS_JOB_NUM token, while the error message below uses
        // JOB_NUM. Each token must match its own message.
        pTokenMap.put("ESS_JOB_NUM",  PerformanceUIUtil.evaluateEL("#{pageFlowScope.EssRequestId}"));
               
        return  PerformanceUIUtil.getFormattedMessage("HRA:::HRA_SETUP_TMP_UPD_ESS_RN_WRN", pTokenMap);        
    }

    public String getErrorEssMessageDetail()
    {
        Map<String, Object> pTokenMap; 
        pTokenMap = new HashMap<String, Object>();

        pTokenMap.put("JOB_NUM",  PerformanceUIUtil.evaluateEL("#{pageFlowScope.EssRequestId}"));
        
        return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_SETUP_TMP_UPD_ESS_RSBT_WRN", pTokenMap);
    }
    
    public String getFailEssSubmitMessage()
    {
        // A fixed message with no tokens, used as the text for the submit-failure popup.
        return PerformanceUIUtil.getMessage("HRA:::HRA_SETUP_TMP_UPD_SBT_ESS_ERR");
    }
    
    /**
     * Positions the given TemplateDefinition view object on the template currently selected in
     * SearchTemplate1Iterator, matching both ID and business group. Returns false when the
     * iterator binding is missing or no template row matches. The where clause is cleared right
     * after the query, so later queries are unrestricted, while the fetched row remains current.
     */
    public boolean setCurrentTemplateRow(TalentViewObjectImpl templateDefn)
    {
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bindings.findIteratorBinding("SearchTemplate1Iterator");
        if(iter == null)
            return false;

        Row row = iter.getCurrentRow();
        Long templateId = (Long)row.getAttribute("TemplateDefnId");
        Long businessGroupId = (Long)row.getAttribute("BusinessGroupId");
        
        templateDefn.defineNamedWhereClauseParam("TemplDefnWhereVal", templateId, null);
        templateDefn.defineNamedWhereClauseParam("BusGrpWhereVal", businessGroupId, null);
        templateDefn.setWhereClause(" TEMPLATE_DEFN_ID = :TemplDefnWhereVal AND BUSINESS_GROUP_ID = :BusGrpWhereVal");
        templateDefn.executeQuery();
        templateDefn.removeNamedWhereClauseParam("TemplDefnWhereVal");
        templateDefn.removeNamedWhereClauseParam("BusGrpWhereVal");
        templateDefn.setWhereClause(null);
        Row templateDefnRow = templateDefn.first();
        if (templateDefnRow == null)
            return false;
        
        templateDefn.setCurrentRow(templateDefnRow);
        return true;
    }
    
    public void resubmitEssJob(DialogEvent dialogEvent)
    {
        // Any outcome other than OK leaves the template and transaction untouched.
        if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {                                    
            TemplateDefinitionUIAMImpl tmplDefnUIAMImpl =
                (TemplateDefinitionUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("TemplateDefinitionUIAMDataControl").getApplicationModule();
    
            TalentViewObjectImpl templateDefn = tmplDefnUIAMImpl.getTemplateDefinition();
            
            boolean currentRowSet = setCurrentTemplateRow(templateDefn);
            
            if(!currentRowSet)
            {
                PatternsPublicUtil.invokePopup(getEssFailPopup(), null);
                // After a positioning failure, the fail popup opens and TemplateDefinition is
                // queried again, with no submission and no commit.
                templateDefn.executeQuery();
            }
            else
            {
                // The module submits the request for the current template row, which is why
                // setCurrentTemplateRow must succeed first. A null or -1 result counts as failure;
                // the int literal makes the comparison by value.
                Long essRequestId = tmplDefnUIAMImpl.submitEssRequestForTemplate();
    
                if ((essRequestId != null) && (essRequestId != -1))
                {
                    PerformanceUIUtil.setEL("#{pageFlowScope.EssRequestId}", essRequestId);
                    PatternsPublicUtil.invokePopup(getEssConfirmationPopup(), null);
                }
                else
                {
                    PatternsPublicUtil.invokePopup(getEssFailPopup(), null);             
                }
    
                // The commit runs whether or not the submission succeeded, and is followed by a
                // requery and a forced search refresh.
                templateDefn.getDBTransaction().commit();
                templateDefn.executeQuery();
                PerformanceUIUtil.setEL("#{pageFlowScope.forceRequery}",
                                        "yes");
                // Refresh the search page table show to show the updated row
                if (table != null) 
                    AdfFacesContext.getCurrentInstance().addPartialTarget(table); 

                // Because forceRequery was just set to "yes", this call re-executes
                // SearchTemplate1Iterator at once and leaves the flag "done".
                refresh();
            }
        }
    }
    
    private void performEditNavigation()
    {
        RichCommandButton button = getEditNavigateButton();
        // Queuing an ActionEvent with the bound edit button as its source runs that button's
        // action in the normal event cycle, as if it had been clicked. The binding must be set,
        // because an event needs a non-null source.
        ActionEvent editEvent = new ActionEvent(button);
        editEvent.queue();
    }
    
    /**
     * If flow source is FS then return control to FS. Otherwise
     * close task flow via task flow return.
     * @param actionEvent
     */
    public void clickDone(ActionEvent actionEvent) {
        // With no SetupDynamicFlowBean instance, neither path runs. The FS source returns control
        // to setup, and any other source closes the task flow through the closeMainTask binding.
        SetupDynamicFlowBean setupDynamicFlowBean = SetupDynamicFlowBean.getInstance();
        String fsSource = null;
        if (setupDynamicFlowBean != null) {
            fsSource = setupDynamicFlowBean.getSetupParameterBean().getSource();
            if ((fsSource != null) && ("FS".equals(fsSource))) {
                setupDynamicFlowBean.returnControlToSetup();
            } else {
                ProfileUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
            }
        }
    }

    /**
     * Popup and button setters are called by the page to inject the bindings that
     * navigateEditTemplate, resubmitEssJob and performEditNavigation use.
     */
    public void setInProgEssPopup(RichPopup inProgEssPopup) {
        this.inProgEssPopup = inProgEssPopup;
    }

    public RichPopup getInProgEssPopup() {
        return inProgEssPopup;
    }

    public void setErrorEssPopup(RichPopup errorEssPopup) {
        this.errorEssPopup = errorEssPopup;
    }

    public RichPopup getErrorEssPopup() {
        return errorEssPopup;
    }

    public void setEditNavigateButton(RichCommandButton editNavigateButton) {
        this.editNavigateButton = editNavigateButton;
    }

    public RichCommandButton getEditNavigateButton() {
        return editNavigateButton;
    }

    public void setEssConfirmationPopup(RichPopup essConfirmationPopup) {
        this.essConfirmationPopup = essConfirmationPopup;
    }

    public RichPopup getEssConfirmationPopup() {
        return essConfirmationPopup;
    }

    public void setEssFailPopup(RichPopup essFailPopup) {
        this.essFailPopup = essFailPopup;
    }

    public RichPopup getEssFailPopup() {
        return essFailPopup;
    }
}
