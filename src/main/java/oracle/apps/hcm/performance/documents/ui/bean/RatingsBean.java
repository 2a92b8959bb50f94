/*
 * Backs the rating and comments region of a performance document. Rating changes from the star
 * control or from a value change both run the raiseRefreshRatedIndicatorEvent binding;
 * raiseRefreshRatedIndicatorEvent builds a map holding the page-flow section type code.
 * showFeedbackComments copies the current row's keys into page-flow scope, stores a
 * FeedbackSuggestionReturnHandler there and opens the suggestion popup. closeSuggestCommentsPopup
 * later reads that same handler back and appends the chosen suggestions to the manager comments.
 * copyComToMgr appends the employee comments the same way, and both methods then reset the bound
 * rich text editor so it shows the new model value.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.HashMap;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.RegionNavigationEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.profiles.contentLibrary.publicUi.util.FeedbackSuggestionReturnHandler;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.jbo.domain.ClobDomain;

public class RatingsBean {
  private RichPopup suggestCommentsPopup;
  /**
   * Editor bound to the manager comments. Whenever this bean changes the MgrComments model value,
   * it clears the editor's submitted value so the editor does not keep showing the text it last
   * posted.
   */
  private RichTextEditor mgrCommentsWithAssistance;

  private RichPanelLabelAndMessage commentPanelLabelAndMessage;

  public RatingsBean() {
    super();
  }

  /**
   * Builds the payload for the refresh event. It is a map with the single key pSectionTypeCode,
   * holding whatever the page-flow expression yields at call time.
   */
  public HashMap raiseRefreshRatedIndicatorEvent() {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this,
                       "Entering raiseRefreshRatedIndicatorEvent method",
                       AppsLogger.FINER);
    }
    HashMap returnMap = new HashMap();
    String sectionTypeCode =
      (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
    returnMap.put("pSectionTypeCode", sectionTypeCode);
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this,
                       "Leaving raiseRefreshRatedIndicatorEvent method",
                       AppsLogger.FINER);
    }
    return returnMap;
  }

  /**
   * The star control and the value change listener below invoke the same binding, so either way of
   * rating leads to the same refresh.
   */
  public void starRatingActionListener(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this,
                       "Entering starRatingActionListener method",
                       AppsLogger.FINER);
    }
    PerformanceUIUtil.invokeEL("#{bindings.raiseRefreshRatedIndicatorEvent.execute}");
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this,
                       "Leaving starRatingActionListener method",
                       AppsLogger.FINER);
    }
  }

  public void ratingsValueChangeListener(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this,
                       "Entering ratingsValueChangeListener method",
                       AppsLogger.FINER);
    }
    PerformanceUIUtil.invokeEL("#{bindings.raiseRefreshRatedIndicatorEvent.execute}");
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this,
                       "Leaving ratingsValueChangeListener method",
                       AppsLogger.FINER);
    }
  }

  /**
   * Method to invoke the suggestion popup for the comments.
   * @param actionEvent
   */
  public void showFeedbackComments(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this,
                       "Entering showFeedbackComments method",
                       AppsLogger.FINER);
    }

    Long pReferenceItemId =
      (Long)PerformanceUIUtil.evaluateEL("#{bindings.ReferenceItemId.inputValue}");

    Long pProficiencyLevel =
      (Long)PerformanceUIUtil.evaluateEL("#{bindings.MgrProfRatingIdList.attributeValue}");

    Long pContentTypeId =
      (Long)PerformanceUIUtil.evaluateEL("#{bindings.ContentTypeId.inputValue}");

    String pRateItemFlag =
      (String)PerformanceUIUtil.evaluateEL("#{bindings.RateItemFlag.inputValue}");

    String pRatingTypeCode =
      (String)PerformanceUIUtil.evaluateEL("#{bindings.RatingTypeCode.inputValue}");

    ClobDomain workerComments =
      (ClobDomain)PerformanceUIUtil.evaluateEL("#{bindings.EmpComments.inputValue}");

    Long pEmpProficiencyLevel =
      (Long)PerformanceUIUtil.evaluateEL("#{bindings.EmpProfRatingIdList.attributeValue}");

    // Because && binds tighter than ||, this branch runs when RateItemFlag is N, or when it is Y
    // and RatingTypeCode is PER. Any other case falls to the rating-level branch, including a null
    // flag or Y with another type code.
    if (pRateItemFlag != null && pRateItemFlag.equals("N") ||
        pRateItemFlag != null && pRateItemFlag.equals("Y") &&
        pRatingTypeCode != null && pRatingTypeCode.equals("PER")) {
      // Suggestions are keyed to the content item: content type id first, reference item id
      // second.
      PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey1}",
                              pContentTypeId);
      PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey2}",
                              pReferenceItemId);
      PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssoc}",
                              "CONTENTITEM");
    } else {
      PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey1}",
                              pReferenceItemId);

      // With no manager rating chosen, the key falls back to whatever getMaxProficiencyLevel
      // returns, so the rating-level lookup still gets a second key.
      pProficiencyLevel =
          pProficiencyLevel == null ? (Long)PerformanceUIUtil.invokeEL("#{bindings.getMaxProficiencyLevel.execute}") : pProficiencyLevel;
      PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey2}",
                              pProficiencyLevel);
      PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssoc}",
                              "RATINGLEVEL");
    }


    // Register the suggestion return handler in page flow scope
    FeedbackSuggestionReturnHandler handler =
      new FeedbackSuggestionReturnHandler();
    PerformanceUIUtil.setEL("#{pageFlowScope.pFBSuggestionReturnHandler}",
                            handler);
    // These request-scope flags are set to YES only for this request, as the popup is about to be
    // refreshed and shown.
    PerformanceUIUtil.setEL("#{requestScope.activateSuggestComments}", "YES");
    PerformanceUIUtil.setEL("#{requestScope.refreshSuggestComments}", "YES");
    // This is cleared first so that worker comments from an earlier opening do not carry over when
    // the employee has no rating this time.
    PerformanceUIUtil.setEL("#{pageFlowScope.pFBSuggestionFromSource}", null);

    // Worker comments and the employee's level are passed only when the employee has given a
    // rating.
    if (pEmpProficiencyLevel != null) {
      PerformanceUIUtil.setEL("#{pageFlowScope.pFBSuggestionFromSource}",
                              workerComments);
      PerformanceUIUtil.setEL("#{pageFlowScope.pFBAssocKey2FromSource}",
                              pEmpProficiencyLevel);
    }
    // The region is refreshed before the popup opens so that it picks up the page-flow parameters
    // set above.
    PerformanceUIUtil.refreshRegion(this.getSuggestCommentsPopup());
    PatternsPublicUtil.invokePopup(this.getSuggestCommentsPopup(), null);
    FeedbackSuggestionReturnHandler feedbackSuggestionReturnHandler =
      (FeedbackSuggestionReturnHandler)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFBSuggestionReturnHandler}");
    feedbackSuggestionReturnHandler.getSelectedSuggestions();

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this,
                       "Leaving showFeedbackComments method",
                       AppsLogger.FINER);
    }
  }
  /**
    Method to hide the suggest comments popup and append the selected suggestions to the manager comments.
   */
  public void closeSuggestCommentsPopup(RegionNavigationEvent event) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this,
                       "Entering closeSuggestCommentsPopup method",
                       AppsLogger.FINER);
    }
    // The popup is hidden only when the new view id is null, which for a region navigation event
    // means the region's flow has ended. Navigation between views inside the region leaves it
    // open.
    if (event.getNewViewId() == null) {
      PatternsPublicUtil.hidePopup(this.getSuggestCommentsPopup());
    }
    FeedbackSuggestionReturnHandler feedbackSuggestionReturnHandler =
      (FeedbackSuggestionReturnHandler)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFBSuggestionReturnHandler}");

    // With no handler in page-flow scope, the manager comments and the editor are left as they
    // are.
    if (feedbackSuggestionReturnHandler != null) {
      ClobDomain mgrComments =
        (ClobDomain)PerformanceUIUtil.evaluateEL("#{bindings.MgrComments.inputValue}");
      String selectedSuggestions =
        feedbackSuggestionReturnHandler.getSelectedSuggestions();

      if (selectedSuggestions != null) {
        // Existing text gets one space before the suggestions: "Good work" plus "Keep it up" gives
        // "Good work Keep it up". Null or zero-length comments are replaced by the suggestions
        // alone, with no leading space.
        if (mgrComments != null && mgrComments.getLength() > 0)
        {
          selectedSuggestions=' ' + selectedSuggestions;
          char cbuf[] = mgrComments.toCharArray();
          char cselectedSug[] = selectedSuggestions.toCharArray();
          char ctotal[] =
            new char[cbuf.length + cselectedSug.length];
          System.arraycopy(cbuf, 0, ctotal, 0, cbuf.length);
          System.arraycopy(cselectedSug, 0, ctotal, cbuf.length,
                           cselectedSug.length);

          mgrComments = new ClobDomain(ctotal);
        } else
          mgrComments = new ClobDomain(selectedSuggestions);
        PerformanceUIUtil.setEL("#{bindings.MgrComments.inputValue}",
                                mgrComments);
      }

      // Clearing the submitted value and resetting makes the editor render the updated model
      // value. Adding it as a partial target repaints just that component.
      RichTextEditor textEditor = this.getMgrCommentsWithAssistance();
      if (textEditor != null) {
        textEditor.setSubmittedValue(null);
        textEditor.resetValue();
        AdfFacesContext.getCurrentInstance().addPartialTarget(textEditor);
      }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this,
                       "Leaving closeSuggestCommentsPopup method",
                       AppsLogger.FINER);
    }
  }

  public void setSuggestCommentsPopup(RichPopup suggestCommentsPopup) {
    this.suggestCommentsPopup = suggestCommentsPopup;
  }

  public RichPopup getSuggestCommentsPopup() {
    return suggestCommentsPopup;
  }

  public void copyComToMgr(ActionEvent actionEvent) {
    ClobDomain mgrComments =
      (ClobDomain)PerformanceUIUtil.evaluateEL("#{bindings.MgrComments.inputValue}");
    ClobDomain empComments =
      (ClobDomain)PerformanceUIUtil.evaluateEL("#{bindings.EmpComments.inputValue}");
    // Employee comments are appended straight after the manager text with no separator. For
    // example, "Done" plus "Agreed" gives "DoneAgreed". With no manager comments, the employee
    // text becomes the whole value. With no employee comments, nothing is copied.
    if (empComments == null) {
      return;
    }
    if (mgrComments != null) {
      char cbuf[] = mgrComments.toCharArray();
      char cselectedSug[] = empComments.toCharArray();
      char ctotal[] = new char[cbuf.length + cselectedSug.length];
      System.arraycopy(cbuf, 0, ctotal, 0, cbuf.length);
      System.arraycopy(cselectedSug, 0, ctotal, cbuf.length,
                       cselectedSug.length);
      mgrComments = new ClobDomain(ctotal);
      PerformanceUIUtil.setEL("#{bindings.MgrComments.inputValue}",
                              mgrComments);
    } else {
      ClobDomain mgrcomments =
        new ClobDomain(empComments.toCharArray());

      PerformanceUIUtil.setEL("#{bindings.MgrComments.inputValue}",
                              mgrcomments);
    }
    // This uses the same editor reset as closeSuggestCommentsPopup, so the copied text appears
    // without a full page refresh.
    RichTextEditor textEditor = this.getMgrCommentsWithAssistance();
    if (textEditor != null) {
      textEditor.setSubmittedValue(null);
      textEditor.resetValue();
      AdfFacesContext.getCurrentInstance().addPartialTarget(textEditor);
    }
  }

  public void setMgrCommentsWithAssistance(RichTextEditor mgrCommentsWithAssistance) {
    this.mgrCommentsWithAssistance=mgrCommentsWithAssistance;
  }

  public RichTextEditor getMgrCommentsWithAssistance() {
    return this.mgrCommentsWithAssistance;
  }

  public void setCommentPanelLabelAndMessage(RichPanelLabelAndMessage commentPanelLabelAndMessage) {
    this.commentPanelLabelAndMessage = commentPanelLabelAndMessage;
  }

  public RichPanelLabelAndMessage getCommentPanelLabelAndMessage() {
    return commentPanelLabelAndMessage;
  }

  public boolean getIsPcpnRatingsExposedToEval() {
    // The binding's result is cast to Boolean and unboxed, so the bound method must return a
    // Boolean.
    return (Boolean)PerformanceUIUtil.invokeEL("#{bindings.isPcpnRegionExposedToEvaluator.execute}");
  }
}
