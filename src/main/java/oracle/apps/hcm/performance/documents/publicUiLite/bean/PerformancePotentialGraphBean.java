/*
 * Configures a performance-versus-potential bubble graph and supplies its tooltip, box
 * annotations, warning text and marker-name toggle. getOtherProperties triggers
 * setGraphProperties. That method does nothing until setGraph has bound a component, and
 * isExecuted stops it from running again after one full pass. Boundaries and tick sizes come from
 * page bindings through EL, while box counts and axis labels come from the application module
 * behind the data control.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.faces.bi.component.graph.ReferenceObject;
import oracle.adf.view.faces.bi.component.graph.ReferenceObjectSet;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.PerformancePotentialGraphUIAMImpl;
import oracle.apps.hcm.performance.documents.publicUiLite.util.GraphTickLabelCallback;
import oracle.apps.hcm.performance.documents.publicUiLite.util.GraphUtil;
import oracle.apps.hcm.performance.documents.publicUiLite.util.PerfPotentialGraphMarkerCallback;
import oracle.apps.hcm.performance.documents.publicUiLite.util.PerfPotentialGraphTooltip;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.dss.graph.CommonGraph;
import oracle.dss.graph.CustomToolTipCallback;
import oracle.dss.graph.GraphConstants;

import org.apache.myfaces.trinidad.util.ComponentReference;

public class PerformancePotentialGraphBean {
    
    public PerformancePotentialGraphBean() {
    }
    /**
     * Graph XML returned with the other properties; it turns the quadrant line off.
     */
    @SuppressWarnings("compatibility:568897366796143248")
    static final String m_other_properties = 
            "<Graph version='4.0.0.0'><QuadrantLine visible='false'/></Graph>";
    
    /**
     * Applies the graph properties, then returns the extra XML properties of the graph.
     */
    public String getOtherProperties()
    {
      // Calling setup from this getter configures the graph whenever the page reads the property.
      // Repeated reads cost little because setGraphProperties returns early after its first full
      // run.
      setGraphProperties();
      return m_other_properties;
    }


    // Holds reference to the UIGraph component
    private ComponentReference<UIGraph> graph;
    /**
     * Built during setup with the graph and the X box count, then installed on the image view.
     */
    private PerfPotentialGraphMarkerCallback markerTextCallback; 
    private PerfPotentialGraphTooltip tooltipCallback;
    private boolean isExecuted = false;   //Set once the graph properties have been applied
 
    /**
     * Axis labels from the application module, handed to the tick label callbacks built during
     * setup.
     */
    private ArrayList xLabels = null;
    private ArrayList yLabels = null;
   

    // Gets the application module behind the graph's data control
    private PerformancePotentialGraphUIAMImpl getPerformancePotentialGraphAM() {
        // The page's bindings must include the data control named below for this lookup to yield
        // the module.
        DCBindingContainer bindingContainer =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl dc = bindingContainer.findDataControl("PerformancePotentialGraphUIAMDataControl");
        return (PerformancePotentialGraphUIAMImpl)dc.getDataProvider();
    }

    //Apply tool tip to the graph
    public CustomToolTipCallback getToolTipCallback(){
        // Created on first read and reused after that.
        if (tooltipCallback == null){
            tooltipCallback = new PerfPotentialGraphTooltip();
        }
        return tooltipCallback;
    }

    public void setGraphProperties()
    {
       if(AppsLogger.isEnabled(AppsLogger.FINER)){
           AppsLogger.write(this, "Entering setGraphProperties method", AppsLogger.FINER);
       }
        // Setup runs once per bean instance; later calls only log and return.
        if(isExecuted){
            if(AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "Leaving setGraphProperties method", AppsLogger.FINER);
            }
            return;
        }
        // Until setGraph binds a component nothing is configured and isExecuted stays false, so a
        // later call tries again.
        if (getGraph() != null) {
            if(AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "Able to access the graph", AppsLogger.FINER);
            }
            CommonGraph cmnGraph = (CommonGraph)getGraph().getImageView();
            cmnGraph.setBubbleMarkerSizing(GraphConstants.BubbleMarkerSizing.VIRTUAL);
            Double xLowerBoundary, xUpperBoundary, xMinorTick, yLowerBoundary, yUpperBoundary, yMinorTick;
            // Each of these may be null; they are used only together, for the reference lines
            // below.
            xLowerBoundary = (Double)TalentUIUtil.evaluateEL("#{bindings.XLowerBoundary.inputValue}");
            xUpperBoundary = (Double)TalentUIUtil.evaluateEL("#{bindings.XUpperBoundary.inputValue}");
            xMinorTick = (Double)TalentUIUtil.evaluateEL("#{bindings.XMinorTick.inputValue}");
            yLowerBoundary = (Double)TalentUIUtil.evaluateEL("#{bindings.YLowerBoundary.inputValue}");
            yUpperBoundary = (Double)TalentUIUtil.evaluateEL("#{bindings.YUpperBoundary.inputValue}");
            yMinorTick = (Double)TalentUIUtil.evaluateEL("#{bindings.YMinorTick.inputValue}");

            PerformancePotentialGraphUIAMImpl am = getPerformancePotentialGraphAM();
            int numXBoxes = am.getNumberOfXBoxes();
            xLabels = am.getXLabels();
            yLabels = am.getYLabels();
            markerTextCallback = new PerfPotentialGraphMarkerCallback();
            markerTextCallback.setCmGraph(getGraph());
            markerTextCallback.setNumXBoxes(numXBoxes);
            cmnGraph.setCustomMarkerTextCallback(markerTextCallback);

            
            // Grid lines are added only when all six values are present; otherwise the reference
            // object set is left as it was.
            if (xLowerBoundary != null && xUpperBoundary != null && xMinorTick != null && 
                yLowerBoundary != null && yUpperBoundary != null && yMinorTick != null) {
                getGraph().setReferenceObjectSet(initReferenceObjectSet(xLowerBoundary,xUpperBoundary,xMinorTick,yLowerBoundary,yUpperBoundary,yMinorTick));
            }
            cmnGraph.getX1TickLabel().setTickLabelStaggered(true);
            cmnGraph.getY1TickLabel().setTickLabelStaggered(true);

            getGraph().setX1TickLabelCallback(new GraphTickLabelCallback(xLabels));
            getGraph().setY1TickLabelCallback(new GraphTickLabelCallback(yLabels));
            // Set last, so if any step above throws, the flag stays false and the next call
            // repeats the setup.
            isExecuted = true;
        }
           if(AppsLogger.isEnabled(AppsLogger.FINER)){
               AppsLogger.write(this, "Leaving setGraphProperties method", AppsLogger.FINER);
           }
    }
         
    /**
     * Adds a black line at every second minor tick strictly inside each axis range, X lines with
     * association 41 and Y lines with 46. Keys start at 2 because counter is incremented before
     * each put and is shared by both loops. Example: xLow 0, xUp 3, xTick 0.5 gives lines at 1.0
     * and 2.0 (3.0 fails i < xUp) under keys 2 and 3, and the Y lines continue from key 4.
     */
    public ReferenceObjectSet initReferenceObjectSet(Double xLow, Double xUp, Double xTick, Double yLow, Double yUp, Double yTick) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "Entering initReferenceObjectSet method", AppsLogger.FINER);
        }
        ReferenceObjectSet ros = new ReferenceObjectSet();
        Map referenceObjectMap = ros.getReferenceObjectMap();
        Double i;
        int counter = 1;
            
        if (xLow != null && xUp != null && xTick != null && yLow != null && yUp != null && yTick != null) {
            // A new set may have no map yet, so one is attached before lines are put into it.
            if (referenceObjectMap == null) {
                referenceObjectMap = new HashMap();
                ros.setReferenceObjectMap(referenceObjectMap);
            }
                
            for (i=xLow+2*xTick; i<xUp; i+=(2*xTick)) {
                ReferenceObject ro = new ReferenceObject();        
                ro.setAssociation(41);
                ro.setLineValue(i);
                ro.setColor(new Color(0,0,0));
                referenceObjectMap.put(new Integer( ++counter), ro );                    
            }
                
            for (i=yLow+2*yTick; i<yUp; i+=(2*yTick)) {
                ReferenceObject ro = new ReferenceObject();        
                ro.setAssociation(46);
                ro.setLineValue(i);
                ro.setColor(new Color(0,0,0));
                referenceObjectMap.put(new Integer( ++counter), ro );
            }      
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "Leaving initReferenceObjectSet method", AppsLogger.FINER);
        }
        return ros;
    }
    /**
     * Shows or hides marker text to match the event's new value, which must be a non-null Boolean
     * because it is unboxed. When the graph has no image view, nothing changes.
     */
    public void handleShowNamesChange(ValueChangeEvent valueChangeEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "Entering handleShowNamesChange Bean method", AppsLogger.FINER);
        }
        Boolean showNames = (Boolean)valueChangeEvent.getNewValue();
        if (showNames) {
            markerTextCallback = new PerfPotentialGraphMarkerCallback();
            markerTextCallback.setCmGraph(getGraph());
            CommonGraph cmnGraph = (CommonGraph)getGraph().getImageView();
            if(cmnGraph != null){
                cmnGraph.getMarkerText().setVisible(true);            
            }
        }
        else{
            CommonGraph cmnGraph = (CommonGraph)getGraph().getImageView();
            if(cmnGraph != null){
                cmnGraph.getMarkerText().setVisible(false);            
            }
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "Leaving handleShowNamesChange Bean method", AppsLogger.FINER);
        }        
    }    
    /**
     * Builds a label and a marker count for each box, both using one font size computed from the
     * graph and the labels. The counts get numXBoxes*numYBoxes as their start argument where the
     * labels get 0, for example 9 on a 3 by 3 grid. With no labels or no marker sets the map is
     * returned empty.
     */
    public Map getAnnotationMap() {
         if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "Entering getGraphAnnotationMap", AppsLogger.FINER);
        }
        PerformancePotentialGraphUIAMImpl am = getPerformancePotentialGraphAM();
        int numXBoxes =  am.getNumberOfXBoxes();
        int numYBoxes = am.getNumberOfYBoxes();
        HashMap annotationMap = new HashMap();
        String boxLabels[] = am.getBoxLabels();     
        HashSet[] boxMarkers  = am.getBoxMarkers();
        if(boxLabels!=null && boxLabels.length>0 && boxMarkers!=null) {
            int fontSize = 
                GraphUtil.getIdealFontSizeForBoxLabels(getGraph(),boxLabels ,numXBoxes, numYBoxes);
            GraphUtil.initializeLabelAnnotation(annotationMap, boxLabels, 
                                                -1, fontSize, 
                                                0, numXBoxes, numYBoxes);
            GraphUtil.initializeCountAnnotation(annotationMap, boxMarkers, 
                                                -1, fontSize, 
                                                numXBoxes*numYBoxes, numXBoxes, numYBoxes);
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "Leaving getGraphAnnotationMap", AppsLogger.FINER);
        }
        return annotationMap;

    }
    /**
     * A missing overall summary section takes precedence over an unrated one. Both flags must
     * evaluate to non-null Booleans because they are unboxed. With no problem found, the empty
     * string is returned.
     */
    public String getWarningMessage(){          
        String msg = "";
        Boolean hasOSSection = (Boolean)TalentUIUtil.evaluateEL("#{bindings.HasOSSection.inputValue}");
        Boolean rateSectionFlag = (Boolean)TalentUIUtil.evaluateEL("#{bindings.RateOSSection.inputValue}");
        String incompatiblePDs = (String)TalentUIUtil.evaluateEL("#{bindings.IncompatiblePerfDocs.inputValue}");
        String masterPD = (String)TalentUIUtil.evaluateEL("#{bindings.MasterPerfDoc.inputValue}");
        if (!hasOSSection) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("PERF_DOC_NAME", masterPD);        
            msg = PerformanceUIUtil.getMessage("HRA:::HRA_NO_OVERALL_SUMMARY", m);
        }
        else if (!rateSectionFlag) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("PERF_DOC_NAME", masterPD);        
            msg = PerformanceUIUtil.getMessage("HRA:::HRA_NO_RATINGS", m);
        }
        // Applies only when both flags are true, so it never overrides the two messages above; the
        // document list is trimmed first.
        if (hasOSSection && rateSectionFlag && incompatiblePDs!=null && !incompatiblePDs.isEmpty()) {
            HashMap<String, Object> m = new HashMap<String, Object>();
            m.put("PD_MAIN", masterPD);
            m.put("PD_OTHER", incompatiblePDs.trim());
            msg = PerformanceUIUtil.getMessage("HRA:::HRA_PERF_POT_RATING_MODEL", m);
        }	
        return msg;
    }        

    /**
     * Only the first component is kept and later calls are ignored. A ComponentReference is
     * stored, and getComponent resolves it when the graph is read.
     */
    public void setGraph(UIGraph graph) {
        if (this.graph == null) {
            this.graph =  ComponentReference.newUIComponentReference(graph);
        }
    }

    /**
     * Returns null until setGraph has run, which setGraphProperties checks before configuring.
     */
    public UIGraph getGraph() {
        return this.graph == null ? null : this.graph.getComponent();
    }
}
