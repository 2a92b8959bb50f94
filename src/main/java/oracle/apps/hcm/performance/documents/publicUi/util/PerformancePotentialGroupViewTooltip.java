/*
 * Builds hover tooltips for the performance and potential group graph. For a marker that carries
 * an evaluation id, it places that id in page flow scope, runs the getHoverDetails binding and
 * formats the returned map as one localized label-and-value line per field. The labels come from
 * the attribute and general resource bundles in the view root's locale. Markers without an id, or
 * with no details returned, get an empty tooltip.
 */
package oracle.apps.hcm.performance.documents.publicUi.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.publicUi.bean.GraphUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.graph.CustomToolTipCallback;
import oracle.javatools.resourcebundle.BundleFactory;

/**
 * Callback class for tooltips for graphs in Performance Document Analytics
 * Page.
 */
public class PerformancePotentialGroupViewTooltip implements CustomToolTipCallback,
                                                             Serializable {
    
    /**
     * Constructor
     */
    public PerformancePotentialGroupViewTooltip() {
    }
    
    /**
     * The class has no fields, so default serialization writes only the object itself, with
     * logging around it.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering writeObject", AppsLogger.FINER);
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
     * This method is invoked by the Graph component for every mouse hover card displayed.
     * @param defaultToolTipText
     * @param handle for the graph model
     * @return String tooltip text
     */
    public String getToolTipText(String defaultToolTipText,
                                 ComponentHandle handle) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getToolTipText", AppsLogger.FINER);
        // Both bundles are loaded on every hover in the current view root's locale, so the labels
        // follow a locale change without caching.
        Locale locale =
            FacesContext.getCurrentInstance().getViewRoot().getLocale();
        ResourceBundle bundle = BundleFactory
                                    .getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle",
                                               locale);
        // The general bundle supplies only the manager label; all other labels come from the
        // attribute bundle.
        ResourceBundle genBundle = BundleFactory
                                    .getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                               locale);
   
        // The result stays an empty string unless hover details are returned.
        String toolTip="";
        StringBuilder tooltip = new StringBuilder("");
     
        GraphUtil graphUtil = new GraphUtil();
        HashMap markerAttribs =
            graphUtil.getMarkerAttributes(handle);
        // The marker attributes must map EvaluationId to a Long, or nothing is looked up.
        Long keyValue = (Long) markerAttribs.get("EvaluationId");

        if (keyValue != null) {

            // The id is set before getHoverDetails runs, so the details belong to the hovered
            // marker.
            TalentUIUtil.setEL("#{pageFlowScope.EvaluationId}", keyValue);
            
            HashMap markerDetails =
                (HashMap)PerformanceUIUtil.invokeEL("#{bindings.getHoverDetails.execute}");
           
            if (markerDetails != null) {

                new HashMap();
               
                // Each line is "label: value" followed by a newline, so the tooltip ends with a
                // newline. A null value in an always-shown line is appended as the text null by
                // StringBuilder.
                tooltip.append(bundle.getString("ColAttr.Worker.WorkerName.PerformancePotentialGroupViewV.WorkerName")).append(": ").append(markerDetails.get("WorkerName")).append("\n");
                tooltip.append(bundle.getString("ColAttr.JobTitle.WorkerJobTitle.PerformancePotentialGroupViewV.JobName")).append(": ").append(markerDetails.get("JobName")).append("\n");
                tooltip.append(bundle.getString("ColAttr.Grade.WorkerSalaryGrade.PerformancePotentialGroupViewV.GradeName")).append(": ").append(markerDetails.get("GradeName")).append("\n");
                // Department and document name lines appear only when those values are present. A
                // worker with neither gets 6 lines instead of 8.
                if(markerDetails.get("DepartmentName")!=null){
                    tooltip.append(bundle.getString("ColAttr.Department.DepartmentName.PerformancePotentialGroupViewV.DepartmentName")).append(": ").append(markerDetails.get("DepartmentName")).append("\n");
                }
                if(markerDetails.get("CustomaryName")!=null){
                    tooltip.append(bundle.getString("ColAttr.PerformanceDocument.PerformanceDocumentName.PerformancePotentialGroupViewV.CustomaryName")).append(": ").append(markerDetails.get("CustomaryName")).append("\n");
                }
                // The manager line is always added, with its label taken from the general bundle.
                tooltip.append(genBundle.getString("OLabel.Manager.ManagerName1")).append(": ").append(markerDetails.get("ManagerDisplayName")).append("\n");
                tooltip.append(bundle.getString("ColAttr.PerformanceRating.OverallPerformanceRating.PerformancePotentialGroupViewV.Performance")).append(": ").append(markerDetails.get("PerformanceShortDescr")).append("\n");
                tooltip.append(bundle.getString("ColAttr.PotentialRating.PerformancePotentialGroupViewV.Potential")).append(": ").append(markerDetails.get("PotentialShortDescr")).append("\n");

                toolTip = tooltip.toString();
            }
            
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getToolTipText", AppsLogger.FINER);
        // Returns the empty string when the marker had no evaluation id or getHoverDetails
        // returned null.
        return toolTip;
    }
    
}
