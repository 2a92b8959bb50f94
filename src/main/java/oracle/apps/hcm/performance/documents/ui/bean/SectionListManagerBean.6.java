package oracle.apps.hcm.performance.documents.ui.bean;

import java.math.BigDecimal;
import java.util.HashMap;
import javax.faces.event.ActionEvent;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.RegionNavigationEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.EvalItemVOImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.EvalItemVORowImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.SectionRatingSummaryVORowImpl;
import oracle.apps.hcm.profiles.contentLibrary.publicUi.util.FeedbackSuggestionReturnHandler;
import oracle.apps.hcm.talent.common.publicUi.component.bean.SectionItemComp;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.jbo.domain.ClobDomain;

public class SectionListManagerBean extends SectionBean {
 
    /**
     * Returns the manager's performance rating for the info tile, preferring the calculated
     * section rating when calculation is switched on.
     */
    public Long getInfoTileMgrPerfRatingId() {
        Long perfRatingId = (Long)PerformanceUIUtil.evaluateEL("#{sections.MgrSectionRtgVO.PerformanceRatingId}");   
        Boolean calculateRatings = toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
        Long evalSectionId = (Long)PerformanceUIUtil.evaluateEL("#{sections.EvalSectionId}");
        
        // When calculated ratings are on, the rating from the section's summary row replaces the
        // one read from the manager section rating, but only if a summary row exists for this
        // section id; otherwise the manager value is returned unchanged.
        if (calculateRatings){
            ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            // The summary rows are keyed by evaluation section id, so the lookup uses the id read
            // from the current section.
            HashMap<Long, SectionRatingSummaryVORowImpl> m = conductEvaluationUIAM.getSectionRatingSummaryRows();
            SectionRatingSummaryVORowImpl r = m.get(evalSectionId);
            BigDecimal cr = null;
            if (r != null){
                cr = r.getCalculatedRating();
                perfRatingId = r.getPerformanceRatingId();
            }
        }
        
        return perfRatingId;
    }
    
    /**
     * Writes the section rating straight to the bound attribute of the current section.
     */
    public void setSectionMgrPerfRatingId(Long performanceRatingId) {
        PerformanceUIUtil.setEL("#{bindings.PerformanceRatingId.inputValue}", performanceRatingId);
    }
    
    public Long getSectionMgrPerfRatingId() {
        Long perfRatingId = null;
            perfRatingId =
              (Long) PerformanceUIUtil.evaluateEL("#{bindings.PerformanceRatingId.inputValue}");
   
        return perfRatingId;
    }
  
  
    /**
     * Copies the employee's section comments into the manager's section comments.
     */
    public void sectionCopyComToMgr(ActionEvent actionEvent) {
        ClobDomain mgrComments =
            (ClobDomain) PerformanceUIUtil.evaluateEL("#{bindings.CommentText.inputValue}");
        ClobDomain empComments =
            (ClobDomain) PerformanceUIUtil.evaluateEL("#{bindings.CommentText1.inputValue}");
        
        // Employee comments are appended directly after the manager comments, with no separator;
        // when the manager has none, the employee comments are copied in as a new value.
        if (mgrComments != null) {
            char[] charArray1 = mgrComments.toCharArray();
            char[] charArray2 = empComments.toCharArray();
            char[] result =
                new char[charArray1.length + charArray2.length];
            System.arraycopy(charArray1, 0, result, 0, charArray1.length);
            System.arraycopy(charArray2, 0, result, charArray1.length,
                             charArray2.length);
            mgrComments = new ClobDomain(result);
            
            PerformanceUIUtil.setEL("#{bindings.CommentText.inputValue}",
                                    mgrComments);
        } else {
            ClobDomain empComments1 =
                new ClobDomain(empComments.toCharArray());
        
            PerformanceUIUtil.setEL("#{bindings.CommentText.inputValue}",
                                    empComments1);
        }
        // Partial refresh of the overall section so the copied comments appear without a full page
        // reload.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getOverallSection());
    }
    
    /**
     * Opens the suggested comments popup for the current section, setting the keys that select
     * which suggestions it offers.
     */
    public void sectionShowFeedbackComments(ActionEvent actionEvent) 
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering sectionShowFeedbackComments method", AppsLogger.FINER);
        }
        
        
        Long pReferenceItemId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvalSectionId.inputValue}");
        Long pProficiencyLevel = (Long)PerformanceUIUtil.evaluateEL("#{bindings.MgrPerfRatingIdList.attributeValue}");
        Long pContentTypeId = (Long) PerformanceUIUtil.evaluateEL("#{bindings.ContentTypeId.inputValue}");
        String pRateItemFlag = (String) PerformanceUIUtil.evaluateEL("#{bindings.RateItemFlag.inputValue}"); //item flag
        String pRatingTypeCode = (String) PerformanceUIUtil.evaluateEL("#{bindings.RatingTypeCode.inputValue}"); //item type PER for performance area
        ClobDomain workerComments = (ClobDomain) PerformanceUIUtil.evaluateEL("#{bindings.CommentText1.inputValue}");
        Long pEmpProficiencyLevel  = (Long)PerformanceUIUtil.evaluateEL("#{bindings.PerformanceRatingId11.attributeValue}"); // section rating for employee         
        
        // Unrated items, and rated items of type PER, take suggestions keyed by content type and
        // item; every other case is keyed by item and rating level. A null flag always falls to
        // the rating-level branch.
        if (((pRateItemFlag != null) && pRateItemFlag.equals("N")) ||
            ((pRateItemFlag != null) &&
             (pRateItemFlag.equals("Y") && pRatingTypeCode != null &&
              pRatingTypeCode.equals("PER")))) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey1}",
                                    (pContentTypeId));
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey2}",
                                    (pReferenceItemId));
        
           PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssoc}",
                                    "CONTENTITEM");
        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey1}",
                                    (pReferenceItemId));
            // If the manager has not picked a rating yet, the highest proficiency level is used so
            // the popup still has a level to key suggestions on.
            pProficiencyLevel  = (pProficiencyLevel==null)?(Long)PerformanceUIUtil.invokeEL("#{bindings.getMaxProficiencyLevel.execute}"):pProficiencyLevel;
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey2}",
                                    (pProficiencyLevel));
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssoc}",
                                    "RATINGLEVEL");
        }


        FeedbackSuggestionReturnHandler handler = new FeedbackSuggestionReturnHandler();
        // The handler is placed in page flow scope so the close listener can read the selected
        // suggestions back after the popup returns.
        PerformanceUIUtil.setEL("#{pageFlowScope.pFBSuggestionReturnHandler}", handler);
        PerformanceUIUtil.setEL("#{requestScope.activateSuggestComments}", "YES");
        PerformanceUIUtil.setEL("#{requestScope.refreshSuggestComments}", "YES");
        // The source comments are cleared first so worker text from an earlier popup does not
        // carry over when the employee has no rating.
        PerformanceUIUtil.setEL("#{pageFlowScope.pFBSuggestionFromSource}", null);
        // Set workers comments and associated additional key to page flow scope
        if (pEmpProficiencyLevel != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pFBSuggestionFromSource}", workerComments); 
            PerformanceUIUtil.setEL("#{pageFlowScope.pFBAssocKey2FromSource}",(pEmpProficiencyLevel));
        }
        // The region is refreshed before opening so it picks up the keys just written to page flow
        // scope.
        PerformanceUIUtil.refreshRegion(getSectionSuggestCommentsPopup());
        PatternsPublicUtil.invokePopup(getSectionSuggestCommentsPopup(), null);

        FeedbackSuggestionReturnHandler feedbackSuggestionReturnHandler =
            (FeedbackSuggestionReturnHandler)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFBSuggestionReturnHandler}");
        feedbackSuggestionReturnHandler.getSelectedSuggestions();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving sectionShowFeedbackComments method", AppsLogger.FINER);
        }
        
    }

    /**
     * Handles navigation out of the section suggestions popup and appends any selected suggestions
     * to the manager's section comments.
     */
    public void sectionCloseSuggestCommentsPopup(RegionNavigationEvent event) 
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering sectionCloseSuggestCommentsPopup method", AppsLogger.FINER);
        }
               
        // A null new view id means the popup's task flow has ended, so the popup is hidden; other
        // navigations keep it open.
        if (event.getNewViewId() == null)
            PatternsPublicUtil.hidePopup(getSectionSuggestCommentsPopup());    
        FeedbackSuggestionReturnHandler feedbackSuggestionReturnHandler =
            (FeedbackSuggestionReturnHandler)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFBSuggestionReturnHandler}");
        // With no handler in page flow scope the popup was never opened from here, so comments are
        // left unchanged.
        if (feedbackSuggestionReturnHandler != null)
        {
          
            ClobDomain mgrComments = (ClobDomain) PerformanceUIUtil.evaluateEL("#{bindings.CommentText.inputValue}");
            String selectedSuggestions =
                feedbackSuggestionReturnHandler.getSelectedSuggestions();
            if (selectedSuggestions != null)
            {
              if (mgrComments != null && mgrComments.getLength() > 0){
                  // A single space separates the existing manager comments from the appended
                  // suggestions, so "Good work" plus "Keep it up" becomes "Good work Keep it up";
                  // with no existing text the suggestions are stored without the leading space.
                  selectedSuggestions = " " + selectedSuggestions;
                  char[] charArray1 = mgrComments.toCharArray();
                  char[] charArray2 = selectedSuggestions.toCharArray();
                  char[] result = new char[charArray1.length + charArray2.length];
                  System.arraycopy(charArray1, 0, result, 0, charArray1.length);
                  System.arraycopy(charArray2, 0, result, charArray1.length, charArray2.length);
                  mgrComments = new ClobDomain(result);
              }else{
                  mgrComments = new ClobDomain(selectedSuggestions);
              }      
              PerformanceUIUtil.setEL("#{bindings.CommentText.inputValue}", mgrComments);
            }
            SectionItemComp secItemComp = this.getSectionItem();
            if (secItemComp != null)
            {            
                RichTextEditor mgrRte = secItemComp.getMgrCommentsBinding();
                if (mgrRte != null)
                {
                    // The editor's submitted value is discarded and reset so it shows the updated
                    // binding value rather than the text typed before the popup.
                    mgrRte.setSubmittedValue(null);
                    mgrRte.resetValue();
                    AdfFacesContext.getCurrentInstance().addPartialTarget(mgrRte);
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving sectionCloseSuggestCommentsPopup method", AppsLogger.FINER);
        }
    }
    
    
    /**
     * Item-level counterpart of the section copy, working on the current evaluation item's manager
     * and employee comments.
     */
    @Override
    public void copyComToMgr(ActionEvent actionEvent) {
        ClobDomain mgrComments =
            (ClobDomain) PerformanceUIUtil.evaluateEL("#{evalItems.bindings.MgrComments.inputValue}");
        ClobDomain empComments =
            (ClobDomain) PerformanceUIUtil.evaluateEL("#{evalItems.bindings.EmpComments.inputValue}");
        
        // Employee comments are appended to the manager comments with no separator, e.g. "abc"
        // plus "de" gives "abcde"; without manager comments the employee text becomes the manager
        // text.
        if (mgrComments != null) {
            char[] charArray1 = mgrComments.toCharArray();
            char[] charArray2 = empComments.toCharArray();
            char[] result =
                new char[charArray1.length + charArray2.length];
            System.arraycopy(charArray1, 0, result, 0, charArray1.length);
            System.arraycopy(charArray2, 0, result, charArray1.length,
                             charArray2.length);
            mgrComments = new ClobDomain(result);
            
            PerformanceUIUtil.setEL("#{evalItems.bindings.MgrComments.inputValue}",
                                    mgrComments);
        } else {
            ClobDomain empComments1 =
                new ClobDomain(empComments.toCharArray());
        
            PerformanceUIUtil.setEL("#{evalItems.bindings.MgrComments.inputValue}",
                                    empComments1);
        }
        // Refreshes the item list so the copied comments show on the current item.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getSectionItemListView());
    }
    
    /**
     * Opens the suggested comments popup for the current evaluation item.
     */
    public void showFeedbackComments(ActionEvent actionEvent) 
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering showFeedbackComments method", AppsLogger.FINER);
        }
    
        Long pReferenceItemId = (Long)PerformanceUIUtil.evaluateEL("#{evalItems.ReferenceItemId}"); // rateable item ID
        Long pProficiencyLevel = (Long)PerformanceUIUtil.evaluateEL("#{evalItems.bindings.MgrProfRatingId.attributeValue}");
        Long pContentTypeId = (Long) PerformanceUIUtil.evaluateEL("#{bindings.ContentTypeId.inputValue}");
        String pRateItemFlag = (String) PerformanceUIUtil.evaluateEL("#{bindings.RateItemFlag.inputValue}"); //item flag
        String pRatingTypeCode = (String) PerformanceUIUtil.evaluateEL("#{bindings.RatingTypeCode.inputValue}"); //item type PER for performance area
        ClobDomain workerComments = (ClobDomain) PerformanceUIUtil.evaluateEL("#{evalItems.EmpComments}");
        Long pEmpProficiencyLevel  = (Long)PerformanceUIUtil.evaluateEL("#{evalItems.bindings.EmpProfRatingId.attributeValue}"); // rating level ID for employee         
        
        // Same branching as the section popup, but the reference id is the rateable item of the
        // current row rather than the section.
        if (((pRateItemFlag != null) && pRateItemFlag.equals("N")) ||
            ((pRateItemFlag != null) &&
             (pRateItemFlag.equals("Y") && pRatingTypeCode != null &&
              pRatingTypeCode.equals("PER")))) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey1}",
                                    (pContentTypeId));
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey2}",
                                    (pReferenceItemId));
        
           PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssoc}",
                                    "CONTENTITEM");
        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey1}",
                                    (pReferenceItemId));
            // With no manager rating on the item, suggestions fall back to the highest proficiency
            // level.
            pProficiencyLevel  = (pProficiencyLevel==null)?(Long)PerformanceUIUtil.invokeEL("#{bindings.getMaxProficiencyLevel.execute}"):pProficiencyLevel;
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey2}",
                                    (pProficiencyLevel));
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssoc}",
                                    "RATINGLEVEL");
        }


        FeedbackSuggestionReturnHandler handler = new FeedbackSuggestionReturnHandler();
        PerformanceUIUtil.setEL("#{pageFlowScope.pFBSuggestionReturnHandler}", handler);
        PerformanceUIUtil.setEL("#{requestScope.activateSuggestComments}", "YES");
        PerformanceUIUtil.setEL("#{requestScope.refreshSuggestComments}", "YES");
        // Cleared first so a previous item's worker comments never show for an item the employee
        // has not rated.
        PerformanceUIUtil.setEL("#{pageFlowScope.pFBSuggestionFromSource}", null);
        // Set workers comments and associated additional key to page flow scope
        if (pEmpProficiencyLevel != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pFBSuggestionFromSource}", workerComments); 
            PerformanceUIUtil.setEL("#{pageFlowScope.pFBAssocKey2FromSource}",(pEmpProficiencyLevel));
        }
        PerformanceUIUtil.refreshRegion(getSuggestCommentsPopup());
        PatternsPublicUtil.invokePopup(getSuggestCommentsPopup(), null);

        FeedbackSuggestionReturnHandler feedbackSuggestionReturnHandler =
            (FeedbackSuggestionReturnHandler)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFBSuggestionReturnHandler}");
        feedbackSuggestionReturnHandler.getSelectedSuggestions();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving showFeedbackComments method", AppsLogger.FINER);
        }
        
    }

    /**
     * Appends selected suggestions to the current item's manager comments when the item popup
     * closes.
     */
    public void closeSuggestCommentsPopup(RegionNavigationEvent event) 
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering closeSuggestCommentsPopup method", AppsLogger.FINER);
        }
               
        // The popup is hidden only when the region's flow has ended, signalled by a null new view
        // id.
        if (event.getNewViewId() == null)
            PatternsPublicUtil.hidePopup(getSuggestCommentsPopup());    
        FeedbackSuggestionReturnHandler feedbackSuggestionReturnHandler =
            (FeedbackSuggestionReturnHandler)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFBSuggestionReturnHandler}");
        if (feedbackSuggestionReturnHandler != null)
        {
            // The comments are written straight to the current item row of the iterator, not
            // through the page binding, so they land on the item the popup was opened for.
            DCBindingContainer bindings =
                (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding evalItems = bindings.findIteratorBinding("EvalItemVOIterator");
            EvalItemVOImpl evalItemsVO = (EvalItemVOImpl) evalItems.getViewObject();

            EvalItemVORowImpl evalItemRow = null;
            evalItemRow =
                    (EvalItemVORowImpl) evalItemsVO.getCurrentRow();
            
          ClobDomain mgrComments = null;
            if (evalItemRow != null)
                    mgrComments = evalItemRow.getMgrComments();
            String selectedSuggestions =
                feedbackSuggestionReturnHandler.getSelectedSuggestions();
            if (selectedSuggestions != null)
            {
              if (mgrComments != null && mgrComments.getLength() > 0){
                  // Same joining rule as the section popup: a space goes between non-empty
                  // existing comments and the suggestions, so a 9-character comment plus a
                  // 10-character suggestion yields 20 characters.
                  selectedSuggestions = " " + selectedSuggestions;
                  char[] charArray1 = mgrComments.toCharArray();
                  char[] charArray2 = selectedSuggestions.toCharArray();
                  char[] result = new char[charArray1.length + charArray2.length];
                  System.arraycopy(charArray1, 0, result, 0, charArray1.length);
                  System.arraycopy(charArray2, 0, result, charArray1.length, charArray2.length);
                  mgrComments = new ClobDomain(result);
              }else{
                  mgrComments = new ClobDomain(selectedSuggestions);
              }      
              // No current item row means there is nowhere to store the comments
              if (evalItemRow != null)
                  evalItemRow.setMgrComments(mgrComments);
            }
            // The item list is refreshed whether or not suggestions were chosen, so the row
            // reflects its current state.
            AdfFacesContext.getCurrentInstance().addPartialTarget(getSectionItemListView());
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving closeSuggestCommentsPopup method", AppsLogger.FINER);
        }
    }
  
}
