package oracle.apps.hcm.performance.documents.publicUi.bean;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.apps.financials.commonModules.shared.common.model.utils.RowCountHelper;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.RatingDistributionUIAMImpl;
import oracle.apps.hcm.performance.documents.publicUi.util.RatingDistnTickLabelCallback;
import oracle.apps.hcm.performance.documents.publicUi.util.RatingDistributionTooltip;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.jbo.Row;

/**
 * Bean for Rating Distribution graph present in Performance Document Analytics
 * Page.
 */
public class RatingDistributionBean extends oracle.apps.hcm.performance.documents.publicUi.bean.BaseAnalyticsBean {

    /**
     * Held only as a reference for the page; the tooltip callback is attached to it in setGraph.
     */
    private UIGraph graph;
    /**
     * Never set to true in this class, so every non-null graph passed to setGraph gets a fresh
     * tooltip callback.
     */
    boolean isExecuted = false;
    private RatingDistnTickLabelCallback tickLabelCallback;

    /*
     * Default Constructor
     */
    public RatingDistributionBean() {
    }

    /**
     * This method is used to get the labels from the resource bundle for the
     * Rating Distributions graph. It retrieves the label for Actual Number
     * Employees graph from the resource bundle and returns it.
     * @return actualEmpCount - Labels for the Actual Number of Worker Graph
     */
    public String getActualRatingLabel() {
        // The entry log text names a different method than the one it sits in; search logs by both
        // names.
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getFinalRatingLabel method",
                             AppsLogger.FINER);
        Locale locale =
            FacesContext.getCurrentInstance().getViewRoot().getLocale();
        ResourceBundle bundle = BundleFactory
                                    .getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                               locale);


        // Throws MissingResourceException if the key is absent for the view locale and its
        // fallbacks.
        String actualEmpCount =
            bundle.getString("OLabel.ActualNumberofDocuments");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getACTUALRatingLabel method",
                             AppsLogger.FINER);
        return actualEmpCount;
    }

    /**
     * This method is used to get the labels from the resource bundle for the
     * Rating Distributions graph. It retrieves the label for Desired Number
     * Employees from the resource bundle and returns it.
     * @return desiredEmpCount - Labels for Desired number of Workers
     */
    public String getDesiredRatingLabel() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getDesiredRatingLabel method",
                             AppsLogger.FINER);
        Locale locale =
            FacesContext.getCurrentInstance().getViewRoot().getLocale();
        ResourceBundle bundle = BundleFactory
                                    .getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                               locale);
        String desiredEmpCount =
            bundle.getString("OLabel.TargetedNumberofDocuments");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getDesiredRatingLabel method",
                             AppsLogger.FINER);
        return desiredEmpCount;
    }

    /**
     * This method is used to get the labels from the resource bundle for the
     * Rating Distributions graph. It retrieves the label for Rating X axis from
     * the resource bundle and returns it.
     * @return numericRating - Labels for Rating
     */
    public String getNumericRatingLabel() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getNumericRatingLabel method",
                             AppsLogger.FINER);
        Locale locale =
            FacesContext.getCurrentInstance().getViewRoot().getLocale();
        ResourceBundle bundle = BundleFactory
                                    .getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                               locale);
        String numericRating =
            bundle.getString("OLabel.PerformanceRating.OverallPerformanceRating");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getNumericRatingLabel method",
                             AppsLogger.FINER);
        return numericRating;
    }

    /**
     * Looks the data control up by application definition name in the shared DataBindings.cpx, so
     * it works without a current page binding container. Throws NullPointerException if the
     * control is not found.
     */
    private RatingDistributionUIAMImpl getRatingDistributionAM() {

        RatingDistributionUIAMImpl am = null;
        FacesContext context = FacesContext.getCurrentInstance();
        ValueBinding vb = context.getApplication().createValueBinding("#{data}");
        BindingContext bc = (BindingContext) vb.getValue(context);
        DCDataControl dc =
            bc.findDataControlUsingAppDefname("RatingDistributionUIAMDataControl",
                                              "oracle.apps.hcm.performance.documents.publicUi.DataBindings.cpx");

        am = (RatingDistributionUIAMImpl) dc.getDataProvider();
        return am;
    }

    /**
     * Sets the graph property.
     * @param graph
     */
    public void setGraph(UIGraph graph) {
        // The graph is stored before the check so getGraph returns it even when no callback is
        // attached.
        this.graph = graph;
        if (!isExecuted && graph != null) {
            // A new callback is set on each call because the component may be rebuilt, for example
            // on re-render, and the old one would be lost.
            this.graph.setCustomToolTipCallback(new RatingDistributionTooltip());
        }
    }

    /**
     * Allows level changes, i.e. All Levels or Direct Reports only.
     */
    @Override
    public void handleLevelChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleLevelChange method",
                             AppsLogger.FINER);
        // The base class handles the shared level change first; this override only pushes the
        // chosen level into the period LOV row.
        super.handleLevelChange(valueChangeEvent);
        DCBindingContainer bindingContainer =
            (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        // Unlike getRatingDistributionAM, this resolves the control from the current binding
        // container, so it depends on the page bindings being active.
        DCDataControl dc =
            bindingContainer.findDataControl("RatingDistributionUIAMDataControl");
        RatingDistributionUIAMImpl am =
            (RatingDistributionUIAMImpl) dc.getDataProvider();

        if (am != null) {
            TalentViewObjectImpl tmplPeriodsVO =
                am.getTemplatePeriodLOVVO();


            // With no template period rows there is no row to hold Level, so the change is
            // ignored.
            if (!RowCountHelper.containsNoRows(tmplPeriodsVO)) {
                Row transientLOVRow =
                    (TalentViewRowImpl) tmplPeriodsVO.first();


                // The new value must be a Long; any other numeric type throws ClassCastException
                // here.
                if (valueChangeEvent != null &&
                    valueChangeEvent.getNewValue() != null &&
                    ((Long) valueChangeEvent.getNewValue()).longValue() ==
                    1) {
                    //Level == 1 represents the direct reports only view
                    transientLOVRow.setAttribute("Level", 1l);
                } else {
                    // Any value other than 1, including null, means all levels; 99999 serves as a
                    // depth large enough to include every level.
                    transientLOVRow.setAttribute("Level", 99999l);
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleLevelChange method",
                             AppsLogger.FINER);
    }

    /**
     * Getter for graph.
     * @return Graph
     */
    public UIGraph getGraph() {
        return graph;
    }
}
