/*
 * Supplies the text and graph wiring for a rating distribution analytics view. The three label
 * getters each look up a key in the performance generic resource bundle for the current JSF view
 * locale. setGraph keeps the bound graph component and installs a custom tooltip callback on it.
 * getWarningMessage reads page binding values and builds at most a combined warning string: one of
 * two section warnings, or the rating-model and rating-distribution mismatch messages.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.publicUiLite.util.RatingDistributionAnalyticsTooltip;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.javatools.resourcebundle.BundleFactory;

public class RatingDistributionAnalyticsBean {
    /**
     * Graph component bound from the page; getGraph returns whatever setGraph last stored,
     * including null.
     */
    private UIGraph graph;
    /**
     * Guards the tooltip setup in setGraph: while false, every non-null graph passed in gets a new
     * tooltip callback.
     */
    boolean isExecuted=false;
    /**
     * gets Label for and Actual rating distribution Access Performance Documents Rating Distribution
     */
    public String getActualRatingLabel() {
          if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getFinalRatingLabel method", AppsLogger.FINER);      
          // Must run inside a JSF request with a view root, because the locale is read without
          // null checks.
          Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
          ResourceBundle bundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
          // ResourceBundle.getString throws MissingResourceException if the key is absent from the
          // bundle, so a missing key fails the getter rather than returning a blank label.
          String label = bundle.getString("OLabel.ActualNumberofDocuments");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving getACTUALRatingLabel method", AppsLogger.FINER);      
          return label;
    }

    /**
     * gets Label for and desired rating distribution Access Performance Documents Rating Distribution
     */
    public String getDesiredRatingLabel()  {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getDesiredRatingLabel method", AppsLogger.FINER);      
          Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
          ResourceBundle bundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
          String label = bundle.getString("OLabel.TargetedNumberofDocuments");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving getDesiredRatingLabel method", AppsLogger.FINER);
          return label;
    }

    /**
     * gets Label for and Numeric rating distribution Access Performance Documents Rating Distribution
     */
    public String getNumericRatingLabel(){
         if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering getNumericRatingLabel method", AppsLogger.FINER);      
          Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();          
          ResourceBundle bundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
          String label = bundle.getString("OLabel.PerformanceRating.OverallPerformanceRating");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving getNumericRatingLabel method", AppsLogger.FINER);
          return label;
    }
    
    /**
     * Stores the graph first, so a null graph is still recorded and simply skips the tooltip step.
     */
    public void setGraph(UIGraph graph) {
        this.graph = graph;
        if (!isExecuted) {
           // Only attach the tooltip callback when a graph instance is provided
           if(graph!=null)
           {        graph.setCustomToolTipCallback(new RatingDistributionAnalyticsTooltip());
           }
        }
    }

    public UIGraph getGraph() {
        return graph;
    }

    
    /**
     * Returns an empty string unless one of the checks below chooses a message; the binding values
     * are read fresh on each call.
     */
    public String  getWarningMessage(){
        String msg = "" ;
        // Both flags are unboxed by the checks below, so HasOSSection and RateOSSection must
        // resolve to non-null Booleans or a NullPointerException is thrown.
        Boolean hasOSSection = (Boolean) TalentUIUtil.evaluateEL("#{bindings.HasOSSection.inputValue}") ; 
        Boolean rateSectionFlag = (Boolean) TalentUIUtil.evaluateEL("#{bindings.RateOSSection.inputValue}") ;
        String pdsWithDiffRatingModel = (String)TalentUIUtil.evaluateEL("#{bindings.IncompatiblePerfDocs.inputValue}");
        String pdsWithDiffRatingDist = (String)TalentUIUtil.evaluateEL("#{bindings.DiffRatingDistPerfDocs.inputValue}");
        String masterPD = (String)TalentUIUtil.evaluateEL("#{bindings.MasterPerfDoc.inputValue}") ;
        // A missing overall summary section takes precedence; the rating flag is only consulted
        // when the section exists.
        if(!hasOSSection){
            HashMap<String,Object> m = new HashMap<>() ;
            m.put("PERF_DOC_NAME", masterPD) ;
            msg = PerformanceUIUtil.getMessage("HRA:::HRA_NO_OVERALL_SUMMARY", m) ;
        }else if(!rateSectionFlag){
            HashMap<String,Object> m = new HashMap<>() ;
            m.put("PERF_DOC_NAME", masterPD) ;
            msg = PerformanceUIUtil.getMessage("HRA:::HRA_NO_RATINGS", m) ;
        } 
        // Runs only when both flags are true, so msg is still empty here and the two section
        // warnings never combine with the mismatch messages.
        if(hasOSSection && rateSectionFlag && pdsWithDiffRatingModel != null && !pdsWithDiffRatingModel.isEmpty()){
            HashMap<String,Object> m = new HashMap<>() ;
            m.put("PD_MAIN", masterPD) ;
            // isEmpty is tested before trim, so a whitespace-only list passes the check and
            // substitutes an empty PD_OTHER.
            m.put("PD_OTHER", pdsWithDiffRatingModel.trim()) ;
            msg = PerformanceUIUtil.getMessage("HRA:::HRA_PERF_POT_RATING_MODEL", m) ;
        }
        if(hasOSSection && rateSectionFlag && pdsWithDiffRatingDist != null && !pdsWithDiffRatingDist.isEmpty()){
            HashMap<String,Object> m = new HashMap<>() ;
            m.put("PD_MAIN", masterPD) ;
            m.put("PD_OTHER", pdsWithDiffRatingDist.trim()) ;
            // Appends rather than replaces: with both lists non-empty, the result is the
            // rating-model message followed directly by this one, with no separator.
            msg += PerformanceUIUtil.getMessage("HRA:::HRA_DIFF_RATING_DISTRIBUTION", m) ;
        }
        return msg ;
    }
 }
