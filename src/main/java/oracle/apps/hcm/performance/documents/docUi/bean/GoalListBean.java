/*
 * Sorts the goal list of a performance document, both from a select control and from a mobile
 * popup menu. Both sort handlers store the user's choice in two page flow entries, append a
 * secondary sort key, ask the performance document application module (from the inherited
 * getPerformanceDocumentUIAM) to reload the goal items of the section in pEvalSectionId, and
 * refresh the bound list view. onShowSortMenuMobile only opens the mobile sort popup next to the
 * pressed control.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

/**
 * Bean class for the goal list and its sorting. Extends PerformanceDocumentBean.
 *
 */
public class GoalListBean extends PerformanceDocumentBean
{
  private RichListView     goalsListView;
  private RichPopup       sortMenuPopup;
  /**
   * Sort specifications of the form attribute plus direction; the handlers compare the incoming
   * choice against the two date values to pick the secondary key.
   */
  public static final String GOALDATEASC         = "GoalLastModifiedDate asc";
  public static final String GOALDATEDESC        = "GoalLastModifiedDate desc";
  public static final String GOALNAMEASC         = "Name asc";


  public GoalListBean()
  {
  }
  
  public void onSortByChange(ValueChangeEvent valueChangeEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering onSortByChange", AppsLogger.FINER);

    String newSortBy = valueChangeEvent.getNewValue().toString();
    Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    // The section id must be stored as a Long, or the cast fails.
    Long evalSectionId = (Long)pageFlowScope.get("pEvalSectionId");
    
    PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
    // Both entries receive the choice before the secondary key is appended, so a selector shows
    // "Name asc" rather than "Name asc, GoalLastModifiedDate desc".
    PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInSort}",newSortBy);
    PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInMobSort}",newSortBy);
    /* add secondary sort criteria based on new input */
    if(newSortBy.equals(GOALDATEASC) || newSortBy.equals(GOALDATEDESC))
      newSortBy = newSortBy + ", " + GOALNAMEASC;
    else
      newSortBy = newSortBy + ", " + GOALDATEDESC;
    // For example, "GoalLastModifiedDate desc" becomes "GoalLastModifiedDate desc, Name asc",
    // while "Name asc" or any other choice becomes "Name asc, GoalLastModifiedDate desc".
    perfDocAM.initEvalItemsForGoalList(evalSectionId, newSortBy);
    
    AdfFacesContext.getCurrentInstance().addPartialTarget(getGoalsListView());

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving onSortByChange", AppsLogger.FINER);
  }
  
  /**
   * Same steps as onSortByChange, but the choice comes from the pressed component's
   * "valueSelected" attribute instead of a value change.
   */
  public void onSortByMobile(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering onSortByMobile", AppsLogger.FINER);

    // The attribute must be a non-null String, because the cast and the later equals calls depend
    // on it.
    String newSortBy = (String)actionEvent.getComponent().getAttributes().get("valueSelected");
    Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    Long evalSectionId = (Long)pageFlowScope.get("pEvalSectionId");
    
    PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
    PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInSort}",newSortBy);
    PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInMobSort}",newSortBy);
    /* add secondary sort criteria based on new input */
    if(newSortBy.equals(GOALDATEASC) || newSortBy.equals(GOALDATEDESC))
      newSortBy = newSortBy + ", " + GOALNAMEASC;
    else
      newSortBy = newSortBy + ", " + GOALDATEDESC;
    perfDocAM.initEvalItemsForGoalList(evalSectionId, newSortBy);
    
    AdfFacesContext.getCurrentInstance().addPartialTarget(getGoalsListView()); 

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving onSortByMobile", AppsLogger.FINER);
  }

  /**
   * Launches the sort popup from the pressed component and aligns it after that component's start
   * edge.
   */
  public void onShowSortMenuMobile(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering onShowSortMenuMobile", AppsLogger.FINER);
    
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, actionEvent.getComponent());
    hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
    hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
    PatternsPublicUtil.invokePopup(getSortMenuPopup(), hints);

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving onShowSortMenuMobile", AppsLogger.FINER);
  }
  /**
   * Bound by the page; both sort handlers add this view as a partial target after reloading the
   * goals.
   */
  public void setGoalsListView(RichListView goalsListView) {
    this.goalsListView = goalsListView;
  }

  public RichListView getGoalsListView() {
    return goalsListView;
  }

  public void setSortMenuPopup(RichPopup sortMenuPopup) {
    this.sortMenuPopup = sortMenuPopup;
  }

  public RichPopup getSortMenuPopup() {
    return sortMenuPopup;
  }
}
