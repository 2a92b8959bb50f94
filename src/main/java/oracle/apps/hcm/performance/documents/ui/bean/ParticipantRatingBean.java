/*
 * Drives the participant-rating region of an evaluation page: it decides whether participant
 * details, names and roles are shown to the evaluator, toggles an expanded view, and picks the
 * rating column label. The participant-details getter asks the application module for fresh flags
 * only when the bound section type, item or evaluation section differs from the one last
 * remembered in page flow scope. Otherwise it reuses the flags cached there. The show-more and
 * show-less actions flip a boolean and re-render the panel box bound through
 * setParticipantsRating.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.javatools.resourcebundle.BundleFactory;

/**
 * Backing bean for participants rating.
 */
public class ParticipantRatingBean {
  private boolean showFlag;
  private RichPanelBox participantsRating;
  private String showPcpnDetailsToEvaluator;
  /**
   * Name and role flags start as "Y" until retrieveParticipantDetails sets them. Their getters do
   * not trigger retrieval, so they reflect whatever the last getShowPcpnDetailsToEvaluator call
   * computed.
   */
  private String viewPcpnNameToEvaluator = "Y";
  private String viewPcpnRoleToEvaluator = "Y";
  
  public ParticipantRatingBean() {
    super();
  }
  public void setShowFlag(boolean showFlag) {
    this.showFlag = showFlag;
  }

  public boolean isShowFlag() {
    return showFlag;
  }

  /**
   * Sets the flag and refreshes the bound panel box so the page re-reads isShowFlag and renders
   * the expanded details.
   */
  public void showMorePcpnDetails() {
    setShowFlag(true);
    PerformanceUIUtil.refreshRegion(participantsRating);
  }

  /**
   * Mirror of showMorePcpnDetails: clears the flag and refreshes the same region.
   */
  public void showLessPcpnDetails() {
    setShowFlag(false);
    PerformanceUIUtil.refreshRegion(participantsRating);
  }


    public void setParticipantsRating(RichPanelBox participantsRating) {
        this.participantsRating = participantsRating;
    }

    public RichPanelBox getParticipantsRating() {
        return participantsRating;
    }
    public void setShowPcpnDetailsToEvaluator(String showPcpnDetailsToEvaluator) {
        this.showPcpnDetailsToEvaluator = showPcpnDetailsToEvaluator;
    }

    /**
     * Each call recomputes or reloads all three flags as a side effect, so evaluating this getter
     * is what keeps the name and role getters current.
     */
    public String getShowPcpnDetailsToEvaluator() {
       retrieveParticipantDetails();
       return showPcpnDetailsToEvaluator;
    }
    
    /**
     * Uses page flow scope as a per-section cache so the application module is queried once per
     * section rather than on every getter evaluation.
     */
    private void retrieveParticipantDetails() {
       Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
       String currentSection = (String)PerformanceUIUtil.evaluateEL("#{bindings.SectionTypeCode.inputValue}");
       Long currentEvalSectionId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvalSectionId.inputValue}");
       Long currentSectionItem = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}");
       String sectionTypeInScope = (String)pageFlowScope.get("pSectionType");
       Long sectionItemInScope = (Long)pageFlowScope.get("pSectionItem");
       // A null current value never counts as a change. For example, scope type "OS" with item 7,
       // and bindings "OS" with item 5, triggers a recompute. If all three bindings are null, the
       // cached flags are reused even if they were never stored.
       Long evalSectionIdInScope = (Long)pageFlowScope.get("pEvalSectionId");
       // compare current section / item / evalsection with that from scope
       // if any of these values are different, then treat as new section
       if ((currentSection != null && !currentSection.equals(sectionTypeInScope)) ||
           (currentSectionItem != null && !currentSectionItem.equals(sectionItemInScope)) || 
           (currentEvalSectionId != null && !currentEvalSectionId.equals(evalSectionIdInScope))) {
           // Defaults to "N" and becomes "Y" only if the module reports the region is exposed for
           // this evaluator role and section type.
           showPcpnDetailsToEvaluator = "N";
           ConductEvaluationUIAMImpl conductEvaluationUIAMImpl = (ConductEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
           String evaluatorType = (String)pageFlowScope.get("pRoleTypeCode");
           String sectionTypeCode = (String)PerformanceUIUtil.evaluateEL("#{bindings.SectionTypeCode.inputValue}");
           if (conductEvaluationUIAMImpl.isPcpnRegionExposedToEvaluator(evaluatorType, sectionTypeCode)) {
               showPcpnDetailsToEvaluator = "Y";
           }
           pageFlowScope.put("showPcpnDetailsToEvaluator", showPcpnDetailsToEvaluator);
           Long evalSectionId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvalSectionId.inputValue}");
           HashMap returnMap = conductEvaluationUIAMImpl.pcpnNameAndRoleViewedByEvaluator(evaluatorType, evalSectionId);
           // A key missing from the returned map leaves the field null, unlike the "N" default
           // applied in ParticipantRatingSummaryBean.
           viewPcpnNameToEvaluator = (String)returnMap.get("pViewPcpnNameFlag");
           viewPcpnRoleToEvaluator = (String)returnMap.get("pViewPcpnRoleFlag");
           pageFlowScope.put("viewPcpnNameToEvaluator", viewPcpnNameToEvaluator);
           pageFlowScope.put("viewPcpnRoleToEvaluator", viewPcpnRoleToEvaluator);
       } else {
           showPcpnDetailsToEvaluator = (String)pageFlowScope.get("showPcpnDetailsToEvaluator");
           viewPcpnNameToEvaluator = (String)pageFlowScope.get("viewPcpnNameToEvaluator");
           viewPcpnRoleToEvaluator = (String)pageFlowScope.get("viewPcpnRoleToEvaluator");
       }
       // Stored on both branches, including null values, so the next call compares against this
       // section.
       pageFlowScope.put("pSectionType", currentSection);
       pageFlowScope.put("pSectionItem", currentSectionItem); 
       pageFlowScope.put("pEvalSectionId", currentEvalSectionId);                  
    }

    public void setViewPcpnNameToEvaluator(String viewPcpnNameToEvaluator) {
        this.viewPcpnNameToEvaluator = viewPcpnNameToEvaluator;
    }

    public String getViewPcpnNameToEvaluator() {
        return viewPcpnNameToEvaluator;
    }

    public void setViewPcpnRoleToEvaluator(String viewPcpnRoleToEvaluator) {
        this.viewPcpnRoleToEvaluator = viewPcpnRoleToEvaluator;
    }

    public String getViewPcpnRoleToEvaluator() {
        return viewPcpnRoleToEvaluator;
    }
    
    /**
     * The "OS" section type gets the localized Header.OverallRating text in the view root's
     * locale. Any other type, including null, uses the label of the current row's
     * PerformanceRatingId binding.
     */
    public String getRatingLabel() {
        String label = "";
        String sectionTypeCode = 
            (String)PerformanceUIUtil.evaluateEL("#{bindings.SectionTypeCode.inputValue}");
        if ("OS".equals(sectionTypeCode)) {
            Locale locale =
                FacesContext.getCurrentInstance().getViewRoot().getLocale();
            ResourceBundle genBundle =  
                BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                        locale);
            label = genBundle.getString("Header.OverallRating");
        } else {
            label = 
                (String)PerformanceUIUtil.evaluateEL("#{row.bindings.PerformanceRatingId.label}");
        }
       return label;
    }
}
