/*
 * Backing bean for two ADF bubble graphs that plot people on a grid of boxes: the group view graph
 * and the pc graph. Reading getOtherProperties or getPcOtherProperties configures the matching
 * graph with bubble sizing, a marker-text callback, tick-label callbacks built from application
 * module labels, and black reference lines on every second minor tick. The annotation-map getters
 * return box labels and marker counts. The value-change handlers show or hide marker text. The
 * label lists and the marker-text callback are shared fields, so whichever graph was set up last
 * determines their contents.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.faces.bi.component.graph.ReferenceObject;
import oracle.adf.view.faces.bi.component.graph.ReferenceObjectSet;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.PerformancePotentialUIAMImpl;
import oracle.apps.hcm.performance.documents.publicUi.util.PerfPotentialGrpViewMarkerTextCallback;
import oracle.apps.hcm.performance.documents.publicUi.util.PerformancePotentialGroupViewTooltip;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.dss.graph.CommonGraph;
import oracle.dss.graph.CustomToolTipCallback;
import oracle.dss.graph.GraphConstants;

import org.apache.myfaces.trinidad.util.ComponentReference;

public class PerformancePotentialGraphBean implements Serializable{
    /**
     * Held through a Trinidad ComponentReference rather than as the UIGraph itself, so the
     * Serializable bean does not store the component and the component is looked up again from the
     * current view.
     */
    private ComponentReference<UIGraph> groupViewGraph;
    private ComponentReference<UIGraph> pcGraph;
    /**
     * Axis label lists taken from the application module and passed to the tick-label callbacks.
     * Either setup method overwrites both this list and yLabels.
     */
    private ArrayList xLabels = null;
    private ArrayList yLabels = null;

    /**
     * Created on the first getToolTipCallback call and returned on every later call.
     */
    private PerformancePotentialGroupViewTooltip tooltipCallback;
    /**
     * Replaced with a new instance by each setup method and whenever names are switched on.
     */
    private PerfPotentialGrpViewMarkerTextCallback markerTextCallback;
    /**
     * Set to true by either setup method once a graph has been configured. Nothing in this class
     * sets it back to false.
     */
    boolean isExecuted = false;
    /**
     * Graph XML returned by both property getters. It hides the quadrant lines.
     */
    static final String m_other_properties =
        "<Graph version='4.0.0.0'><QuadrantLine visible='false'/></Graph>";

    /** Default Constructor */
    public PerformancePotentialGraphBean() {
        super();
    }

    /**
     * Reading this property reconfigures the group view graph, so every evaluation of the property
     * repeats the whole setup before the constant XML is returned.
     */
    public String getOtherProperties() {
        setGraphProperties();
        return m_other_properties;
    }
    
    /**
     * Same hook as getOtherProperties, but it configures the pc graph.
     */
    public String getPcOtherProperties() {
        setPcGraphProperties();
        return m_other_properties;
    }

    /**
     * Only the first graph component bound here is kept. Later calls are ignored, so the reference
     * keeps pointing at the first component.
     */
    public void setGraph(UIGraph groupViewGraph) {
        if (this.groupViewGraph == null) {
            this.groupViewGraph =
                    ComponentReference.newUIComponentReference(groupViewGraph);
        }
    }
    
    /**
     * Resolves #{data} to the ADF BindingContext, finds the data control by its name within the
     * given DataBindings.cpx, and casts its data provider to the application module
     * implementation. It needs a current FacesContext, so it only works during a faces request.
     */
    private PerformancePotentialUIAMImpl getPerformancePotentialAM() {
        FacesContext context = FacesContext.getCurrentInstance();
        ValueBinding vb =
            context.getApplication().createValueBinding("#{data}");
        BindingContext bc = (BindingContext)vb.getValue(context);
        DCDataControl dc =
            bc.findDataControlUsingAppDefname("PerformancePotentialUIAMDataControl",
                                              "oracle.apps.hcm.performance.documents.publicUi.DataBindings.cpx");
        return (PerformancePotentialUIAMImpl)dc.getDataProvider();
    }

    public void setGraphProperties() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering setGraphProperties method",
                             AppsLogger.FINER);
        // If no graph has been bound yet, the method only logs entry and exit.
        if (getGraph() != null) {
            if (AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, "Able to access the graph",
                                 AppsLogger.FINER);
            CommonGraph cmnGraph =
                (CommonGraph)getGraph().getImageView();
            cmnGraph.setBubbleMarkerSizing(GraphConstants.BubbleMarkerSizing.VIRTUAL);

            // All six boundary and tick values come from page bindings. A missing value only skips
            // the reference lines; the callbacks and tick labels are still set.
            Double xLowerBoundary =
                (Double)TalentUIUtil.evaluateEL("#{bindings.XLowerBoundary.inputValue}");
            Double xUpperBoundary =
                (Double)TalentUIUtil.evaluateEL("#{bindings.XUpperBoundary.inputValue}");
            Double xMinorTick =
                (Double)TalentUIUtil.evaluateEL("#{bindings.XMinorTick.inputValue}");

            Double yLowerBoundary =
                (Double)TalentUIUtil.evaluateEL("#{bindings.YLowerBoundary.inputValue}");
            Double yUpperBoundary =
                (Double)TalentUIUtil.evaluateEL("#{bindings.YUpperBoundary.inputValue}");
            Double yMinorTick =
                (Double)TalentUIUtil.evaluateEL("#{bindings.YMinorTick.inputValue}");
            
            // Box count and axis labels are read fresh from the application module on each call,
            // so changes in the model appear the next time the graph renders.
            PerformancePotentialUIAMImpl am = getPerformancePotentialAM();
            int numXBoxes = am.getNumberOfXBoxes();
            xLabels = am.getXLabels();
            yLabels = am.getYLabels();
            // A new callback is attached on every call. It is given the graph and the number of x
            // boxes.
            markerTextCallback = new PerfPotentialGrpViewMarkerTextCallback();
            markerTextCallback.setCmGraph(getGraph());
            markerTextCallback.setNumXBoxes(numXBoxes);
            cmnGraph.setCustomMarkerTextCallback(markerTextCallback);
            
            if (xLowerBoundary != null && xUpperBoundary != null &&
                xMinorTick != null && yLowerBoundary != null &&
                yUpperBoundary != null && yMinorTick != null) {
                getGraph().setReferenceObjectSet(initReferenceObjectSet(xLowerBoundary,
                                                                        xUpperBoundary,
                                                                        xMinorTick,
                                                                        yLowerBoundary,
                                                                        yUpperBoundary,
                                                                        yMinorTick));
            }
            // Tick labels are staggered, and the callbacks replace the numeric tick values with
            // entries from the label lists.
            cmnGraph.getX1TickLabel().setTickLabelStaggered(true);
            cmnGraph.getY1TickLabel().setTickLabelStaggered(true);
            getGraph().setX1TickLabelCallback(new GraphTickLabelCallback(xLabels));
            getGraph().setY1TickLabelCallback(new GraphTickLabelCallback(yLabels));
            isExecuted = true;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving setGraphProperties method",
                             AppsLogger.FINER);
    }
    
    /**
     * Same steps as setGraphProperties, but applied to the pc graph. It writes the same shared
     * label fields and the same callback field.
     */
    public void setPcGraphProperties() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering setPcGraphProperties method",
                             AppsLogger.FINER);
        if (getPcGraph() != null) {
            if (AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, "Able to access the graph",
                                 AppsLogger.FINER);
            CommonGraph cmnGraph =
                (CommonGraph)getPcGraph().getImageView();
            cmnGraph.setBubbleMarkerSizing(GraphConstants.BubbleMarkerSizing.VIRTUAL);

            Double xLowerBoundary =
                (Double)TalentUIUtil.evaluateEL("#{bindings.XLowerBoundary.inputValue}");
            Double xUpperBoundary =
                (Double)TalentUIUtil.evaluateEL("#{bindings.XUpperBoundary.inputValue}");
            Double xMinorTick =
                (Double)TalentUIUtil.evaluateEL("#{bindings.XMinorTick.inputValue}");

            Double yLowerBoundary =
                (Double)TalentUIUtil.evaluateEL("#{bindings.YLowerBoundary.inputValue}");
            Double yUpperBoundary =
                (Double)TalentUIUtil.evaluateEL("#{bindings.YUpperBoundary.inputValue}");
            Double yMinorTick =
                (Double)TalentUIUtil.evaluateEL("#{bindings.YMinorTick.inputValue}");
            
            PerformancePotentialUIAMImpl am = getPerformancePotentialAM();
            int numXBoxes = am.getNumberOfXBoxes();
            xLabels = am.getXLabels();
            yLabels = am.getYLabels();
            markerTextCallback = new PerfPotentialGrpViewMarkerTextCallback();
            markerTextCallback.setCmGraph(getPcGraph());
            markerTextCallback.setNumXBoxes(numXBoxes);
            cmnGraph.setCustomMarkerTextCallback(markerTextCallback);
            
            // As with the group view graph, reference lines are added only when all six binding
            // values are present.
            if (xLowerBoundary != null && xUpperBoundary != null &&
                xMinorTick != null && yLowerBoundary != null &&
                yUpperBoundary != null && yMinorTick != null) {
                getPcGraph().setReferenceObjectSet(initReferenceObjectSet(xLowerBoundary,
                                                                                 xUpperBoundary,
                                                                                 xMinorTick,
                                                                                 yLowerBoundary,
                                                                                 yUpperBoundary,
                                                                                 yMinorTick));
            }
            cmnGraph.getX1TickLabel().setTickLabelStaggered(true);
            cmnGraph.getY1TickLabel().setTickLabelStaggered(true);
            getPcGraph().setX1TickLabelCallback(new GraphTickLabelCallback(xLabels));
            getPcGraph().setY1TickLabelCallback(new GraphTickLabelCallback(yLabels));
            isExecuted = true;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving setPcGraphProperties method",
                             AppsLogger.FINER);
    }

    /**
     * Reads the ShowPanelHeader binding. The value falls back to false when it is null or not a
     * Boolean.
     */
    public void setGraphPropertiesDataControlMethod() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering setGraphPropertiesDataControlMethod method",
                             AppsLogger.FINER);
        Boolean showPanelHeader = false;
        Object tempValue =
            PerformanceUIUtil.evaluateEL("#{bindings.ShowPanelHeader.inputValue}");
        if (null != tempValue && tempValue instanceof Boolean) {
            showPanelHeader = (Boolean)tempValue;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving setGraphPropertiesDataControlMethod method",
                             AppsLogger.FINER);
    }

    /**
     * Returns a set with one black line at each second minor tick strictly inside each axis range.
     * For example, xLow 0, xUp 3 and xTick 0.5 give x lines at 1.0 and 2.0; 3.0 is excluded
     * because the test is strict. If any argument is null, an empty set is returned. Ticks must be
     * positive, or i never reaches the upper bound.
     */
    public ReferenceObjectSet initReferenceObjectSet(Double xLow, Double xUp,
                                                     Double xTick, Double yLow,
                                                     Double yUp, Double yTick) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering initReferenceObjectSet method",
                             AppsLogger.FINER);
        Map referenceObjectMap = null;
        ReferenceObjectSet ros = new ReferenceObjectSet();
        ReferenceObject ro = null;
        // A new set may have no map yet, so one is created and attached before lines are added.
        referenceObjectMap = ros.getReferenceObjectMap();
        if (xLow != null && xUp != null && xTick != null && yLow != null &&
            yUp != null && yTick != null) {
            if (referenceObjectMap == null) {
                referenceObjectMap = new HashMap();
                ros.setReferenceObjectMap(referenceObjectMap);
            }
            // The counter starts at 1 and is pre-incremented, so the first key is 2. X and y lines
            // share the counter, so their keys never collide: two x lines take 2 and 3, and the y
            // lines continue from 4.
            int counter = 1;
            // Draw a reference line at every second minor tick on each axis
            for (Double i = xLow + 2.0 * xTick; i < xUp;
                 i = i + 2.0 * xTick) {
                ro = new ReferenceObject();
                // X-axis lines use association 41 and y-axis lines use 46. The only difference
                // between the two loops is this value and the axis bounds.
                ro.setAssociation(41);
                ro.setLineValue(i);
                ro.setColor(new Color(0, 0, 0));
                referenceObjectMap.put(new Integer(++counter), ro);
            }

            for (Double i = yLow + 2.0 * yTick; i < yUp;
                 i = i + 2.0 * yTick) {
                ro = new ReferenceObject();
                ro.setAssociation(46);
                ro.setLineValue(i);
                ro.setColor(new Color(0, 0, 0));
                referenceObjectMap.put(new Integer(++counter), ro);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving initReferenceObjectSet method",
                             AppsLogger.FINER);
        return ros;
    }

    /**
     * Returns null until setGraph has stored a reference.
     */
    public UIGraph getGraph() {
        return groupViewGraph == null ?
               null : groupViewGraph.getComponent();
    }

    /**
     * Builds box-label and marker-count annotations for the group view graph. One font size,
     * computed from the graph, the labels and the grid size, is used for both kinds of annotation.
     * The label call receives 0 and the count call receives numXBoxes * numYBoxes, which is 9 for
     * a 3x3 grid. The map stays empty when the labels are null or empty or the markers are null.
     */
    public Map getAnnotationMap() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getGraphAnnotationMap",
                             AppsLogger.FINER);
        PerformancePotentialUIAMImpl am = getPerformancePotentialAM();
        int numXBoxes = am.getNumberOfXBoxes();
        int numYBoxes = am.getNumberOfYBoxes();
        HashMap annotationMap = new HashMap();
        String[] boxLabels = am.getBoxLabels();
        HashSet[] boxMarkers = am.getBoxMarkers();
        if (boxLabels != null && boxLabels.length > 0 && boxMarkers != null) {
            int fontSize =
                GraphUtil.getIdealFontSizeForBoxLabels(getGraph(),
                                                       boxLabels, numXBoxes,
                                                       numYBoxes);
            GraphUtil.initializeLabelAnnotation(annotationMap, boxLabels,
                                                -1,
                                                fontSize, 0, numXBoxes,
                                                numYBoxes);
            GraphUtil.initializeCountAnnotation(annotationMap, boxMarkers,
                                                -1,
                                                fontSize,
                                                numXBoxes * numYBoxes,
                                                numXBoxes, numYBoxes);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getGraphAnnotationMap",
                             AppsLogger.FINER);
        return annotationMap;
    }
    
    /**
     * Same as getAnnotationMap except that the font size is computed against the pc graph. The
     * labels and counts come from the same application module data.
     */
    public Map getPcAnnotationMap() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getGraphAnnotationMap",
                             AppsLogger.FINER);
        PerformancePotentialUIAMImpl am = getPerformancePotentialAM();
        int numXBoxes = am.getNumberOfXBoxes();
        int numYBoxes = am.getNumberOfYBoxes();
        HashMap annotationMap = new HashMap();
        String[] boxLabels = am.getBoxLabels();
        HashSet[] boxMarkers = am.getBoxMarkers();
        if (boxLabels != null && boxLabels.length > 0 && boxMarkers != null) {
            int fontSize =
                GraphUtil.getIdealFontSizeForBoxLabels(getPcGraph(),
                                                       boxLabels, numXBoxes,
                                                       numYBoxes);
            GraphUtil.initializeLabelAnnotation(annotationMap, boxLabels,
                                                -1,
                                                fontSize, 0, numXBoxes,
                                                numYBoxes);
            GraphUtil.initializeCountAnnotation(annotationMap, boxMarkers,
                                                -1,
                                                fontSize,
                                                numXBoxes * numYBoxes,
                                                numXBoxes, numYBoxes);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getGraphAnnotationMap",
                             AppsLogger.FINER);
        return annotationMap;
    }

    /**
     * The tooltip callback is created lazily and reused across requests.
     */
    public CustomToolTipCallback getToolTipCallback() {
        if(tooltipCallback == null) {
            tooltipCallback = new PerformancePotentialGroupViewTooltip();
        }
        return tooltipCallback;
    }
    
    /**
     * Chooses which graph to change from the page-flow worker parameters. When neither pWorkerId
     * nor pWorkerAssignmentId resolves to a Long, or to a String that is parsed into one, the
     * group view graph is used. Otherwise the pc graph is used. For example, a pWorkerId of "123"
     * becomes 123L and selects the pc graph. A non-numeric String makes new Long throw
     * NumberFormatException.
     */
    public void handleShowNamesChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering handleShowNamesChange Bean method",
                             AppsLogger.FINER);
        CommonGraph cmnGraph = null;
        UIGraph ug = null;
        // The new value must be a non-null Boolean, because it is unboxed in the showNames test
        // below.
        Boolean showNames = (Boolean)valueChangeEvent.getNewValue();
        Long wkrId = null;
        if (TalentUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}") instanceof Long) {
            wkrId =
                    (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
        } else if (TalentUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}") instanceof String) {
            wkrId =
                    new Long((String)TalentUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        }
        Long wkrAssignId = null;
        if (TalentUIUtil.evaluateEL("#{pageFlowScope.pWorkerAssignmentId}") instanceof Long) {
            wkrAssignId =
                    (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pWorkerAssignmentId}");
        } else if (TalentUIUtil.evaluateEL("#{pageFlowScope.pWorkerAssignmentId}") instanceof String) {
            wkrAssignId =
                    new Long((String)TalentUIUtil.evaluateEL("#{pageFlowScope.pWorkerAssignmentId}"));
        }
        // In the chosen branch the graph must already be bound, because its getImageView is called
        // without a null check.
        if(wkrId == null && wkrAssignId == null){
            cmnGraph =
                    (CommonGraph)getGraph().getImageView();
            ug = getGraph();
        }else{
            cmnGraph =
                    (CommonGraph)getPcGraph().getImageView();
            ug = getPcGraph();
        }  
        // Showing names creates a fresh callback for the chosen graph and makes the marker text
        // visible. Hiding names only makes the marker text invisible.
        if (showNames) {
            markerTextCallback = new PerfPotentialGrpViewMarkerTextCallback();
            markerTextCallback.setCmGraph(ug);
            // Enable (make visible) Marker Text.
            if (cmnGraph != null) {
                cmnGraph.getMarkerText().setVisible(true);
            }
        } else {
            // Turn off or disable (make invisible) Marker Text.
            if (cmnGraph != null) {
                cmnGraph.getMarkerText().setVisible(false);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving handleShowNamesChange Bean method",
                             AppsLogger.FINER);
    }
    
    /**
     * Same toggle as handleShowNamesChange, but it always acts on the pc graph and ignores the
     * worker parameters. The pc graph must already be bound.
     */
    public void handlePCShowNamesChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering handleShowNamesChange Bean method",
                             AppsLogger.FINER);
        Boolean showNames = (Boolean)valueChangeEvent.getNewValue();
        if (showNames) {
            markerTextCallback = new PerfPotentialGrpViewMarkerTextCallback();
            markerTextCallback.setCmGraph(getPcGraph());
            CommonGraph cmnGraph = (CommonGraph)getPcGraph().getImageView();
            // Enable (make visible) Marker Text.
            if (cmnGraph != null) {
                cmnGraph.getMarkerText().setVisible(true);
            }
        } else {
            CommonGraph cmnGraph = (CommonGraph)getPcGraph().getImageView();
            // Turn off or disable (make invisible) Marker Text.
            if (cmnGraph != null) {
                cmnGraph.getMarkerText().setVisible(false);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving handleShowNamesChange Bean method",
                             AppsLogger.FINER);
    }

    /**
     * Like setGraph: only the first pc graph component bound here is kept.
     */
    public void setPcGraph(UIGraph pcGraph) {
        if(this.pcGraph==null) {
            this.pcGraph=ComponentReference.newUIComponentReference(pcGraph);
        }
    }

    /**
     * Returns null until setPcGraph has stored a reference.
     */
    public UIGraph getPcGraph() {
        return pcGraph == null ? null : pcGraph.getComponent();

    }
}
