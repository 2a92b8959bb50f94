/*
 * Supplies the marker text for the performance and potential group graph. For each marker it reads
 * the evaluation id from the marker attributes, places that id in page flow scope, runs the
 * getHoverDetails binding and returns the worker name from the result. The name is shortened to
 * fit only when a graph and a positive box count have been set through the setters; otherwise it
 * is returned in full. Markers without an evaluation id get an empty string.
 */
package oracle.apps.hcm.performance.documents.publicUi.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.publicUi.bean.GraphUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.graph.CustomMarkerTextCallback;

/**
 * Callback class for Markers in PerformancePotentialGroup View
 */
public class PerfPotentialGrpViewMarkerTextCallback implements CustomMarkerTextCallback,
                                                                    Serializable {

    /**
     * Transient, so the graph is dropped on serialization and is null after deserialization until
     * set again; while it is null, no truncation happens.
     */
    private transient UIGraph cmGraph;
    /**
     * Number of x-axis boxes used to size the truncated text; the default 0 turns truncation off.
     */
    private int numXBoxes=0;

    

    /**
     * Constructor
     */
    public PerfPotentialGrpViewMarkerTextCallback() {
    }

    //custom serialization hooks
    private void writeObject(ObjectOutputStream out) throws IOException {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering writeObject", AppsLogger.FINER);
        // Default serialization writes only numXBoxes, since cmGraph is transient.
        out.defaultWriteObject();
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving writeObject", AppsLogger.FINER);
    }

    private void readObject(ObjectInputStream in) throws IOException,
                                                         ClassNotFoundException {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering readObject", AppsLogger.FINER);
        in.defaultReadObject();
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving readObject", AppsLogger.FINER);
    }

    /**
     * getMarkerText
     * @param defaultText - orgString
     * @param componentHandle - Handle Object associated with the Marker data
     * @return String returned
     */
    public String getMarkerText(String defaultText,
                                ComponentHandle componentHandle) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getMarkerText", AppsLogger.FINER);


        //Title is set to workerName from DC.
        String markerText="";
        // A new GraphUtil is created for each call to extract the attributes carried by the marker
        // handle.
        GraphUtil graphUtil = new GraphUtil();
        HashMap markerAttribs =
            graphUtil.getMarkerAttributes(componentHandle);
        Long keyValue = (Long) markerAttribs.get("EvaluationId");

        if (keyValue != null) {

            // The evaluation id is placed in page flow scope before getHoverDetails is executed,
            // so the call sees the id of the marker being rendered.
            TalentUIUtil.setEL("#{pageFlowScope.EvaluationId}", keyValue);
            
            HashMap markerDetails =
                (HashMap)PerformanceUIUtil.invokeEL("#{bindings.getHoverDetails.execute}");

            // If getHoverDetails returns null, the marker text stays empty.
            if (markerDetails != null) {
                markerText = (String)markerDetails.get("WorkerName");
            }

            // Truncation needs both a graph and at least one box. For example, numXBoxes 0 returns
            // the full worker name.
            if (this.cmGraph != null && this.numXBoxes > 0) {
                  markerText = GraphUtil.getTruncatedMarkerText(cmGraph, markerText, 
                                                                        numXBoxes);

            }
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getMarkerText", AppsLogger.FINER);
        return markerText;
    }

      /**
       * Must be called again after deserialization, because the transient graph is restored as
       * null.
       */
      public void setCmGraph(UIGraph cmGraph) {
        this.cmGraph = cmGraph;
    }

    /**
     * Getter for cmGraph
     * @return cm-Graph
     */
    public UIGraph getCmGraph() {
        return cmGraph;
    }

    /**
     * setter for numXBOxes
     * @param numXBoxes
     */
    public void setNumXBoxes(int numXBoxes) {
        this.numXBoxes = numXBoxes;
    }
    
    /**
     * Getter for numXBoxes
     * @return numXBoxes
     */
    public int getNumXBoxes() {
        return numXBoxes;
    }

}
