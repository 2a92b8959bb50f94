/*
 * Supplies the text drawn on each graph marker. getMarkerText pulls the evaluation id from the
 * marker's handle through GraphUtil.getMarkerAttributes, places it in page flow scope, then
 * invokes the getHoverDetails binding and shows the returned WorkerName. When a graph and a
 * positive column count have been set, the name is shortened to fit its box.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.graph.CustomMarkerTextCallback;

public class PerfPotentialGraphMarkerCallback
  implements CustomMarkerTextCallback, Serializable
   {
    /**
     * Transient, so a deserialized callback has no graph and returns names untrimmed until
     * setCmGraph is called again.
     */
    transient private UIGraph cmGraph;
    /**
     * Serialized with the callback; the default 0 turns truncation off.
     */
    private int numXBoxes = 0;

    /**
     * Default serialization writes only numXBoxes, since cmGraph is transient.
     */
    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
     if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Entering writeObject", AppsLogger.FINER);
     }
      out.defaultWriteObject();
     if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Leaving writeObject", AppsLogger.FINER);
     }
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering readObject", AppsLogger.FINER);
    }
     in.defaultReadObject();
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Leaving readObject", AppsLogger.FINER);
    }
    }

    public String getMarkerText(String defaultMarkerText, ComponentHandle componentHandle)
    {
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Entering getMarkerText", AppsLogger.FINER);
      }
      String markerText = "";
      GraphUtil graphUtil = new GraphUtil();
      HashMap markerAttribs = graphUtil.getMarkerAttributes(componentHandle);
      Long keyValue = (Long)markerAttribs.get("EvaluationId");
      if (keyValue != null  )
        {
            // The id is stored in page flow scope before the binding runs; a handle without an id
            // skips both and yields empty text.
            TalentUIUtil.setEL("#{pageFlowScope.EvaluationId}", keyValue);
            HashMap markerDetails = (HashMap) PerformanceUIUtil.invokeEL("#{bindings.getHoverDetails.execute}");
            // A null result from getHoverDetails leaves the marker text empty.
            if (markerDetails != null) {
              markerText = (String)markerDetails.get("WorkerName");
              if (cmGraph != null && numXBoxes > 0)
                markerText =  GraphUtil.getTruncatedMarkerText(cmGraph, markerText, numXBoxes);
            }
       }
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Leaving getMarkerText", AppsLogger.FINER);
      }
      return markerText;
    }

    public void setCmGraph(UIGraph cmGraph) {
      this.cmGraph = cmGraph;
    }

    public UIGraph getCmGraph() {
      return cmGraph;
    }

    public void setNumXBoxes(int numXBoxes) {
      this.numXBoxes = numXBoxes;
    }

    public int getNumXBoxes() {
      return numXBoxes;
    }
  }
