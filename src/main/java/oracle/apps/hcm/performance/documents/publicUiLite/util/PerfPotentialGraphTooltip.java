/*
 * Builds the hover tooltip for a graph marker. getToolTipText resolves the evaluation id from the
 * marker's handle, stores it in page flow scope, invokes the getHoverDetails binding and turns the
 * returned map into newline-separated "label: value" lines, with labels read from two resource
 * bundles in the current view's locale.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.graph.CustomToolTipCallback;
import oracle.javatools.resourcebundle.BundleFactory;

public class PerfPotentialGraphTooltip
  implements CustomToolTipCallback, Serializable
{
    /**
     * Default serialization with entry and exit logging; the class declares no fields, so only the
     * object itself is written.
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
    public String getToolTipText(String defaultToolTipText, ComponentHandle componentHandle)
    {
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
         AppsLogger.write(this, "Entering getToolTipText", AppsLogger.FINER);
      }
      // Needs a current Faces request, since the locale comes from its view root.
      Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
      ResourceBundle bundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle",locale);
      ResourceBundle genBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",locale);
      String  toolTip = "";
      StringBuilder tooltip = new StringBuilder("");
      GraphUtil graphUtil = new GraphUtil();
      HashMap markerAttribs = graphUtil.getMarkerAttributes(componentHandle);
      Long keyValue = (Long)markerAttribs.get("EvaluationId");
       // No id, or a null details map, leaves the tooltip as the empty string.
       if (keyValue != null)
       {
           TalentUIUtil.setEL("#{pageFlowScope.EvaluationId}", keyValue);
           HashMap hashMap = (HashMap) PerformanceUIUtil.invokeEL("#{bindings.getHoverDetails.execute}");
           if(hashMap != null)
           {
             HashMap<String, String> hoverDetails = new HashMap<String, String>();            
             // Worker name, job, grade, manager, performance and potential lines are always added;
             // a missing value prints as "null" because StringBuilder appends null that way.
             tooltip.append(bundle.getString("ColAttr.Worker.WorkerName.PerformancePotentialGroupViewV.WorkerName")).append(": ").append(hashMap.get("WorkerName")).append("\n");
            tooltip.append(bundle.getString("ColAttr.JobTitle.WorkerJobTitle.PerformancePotentialGroupViewV.JobName")).append(": ").append(hashMap.get("JobName")).append("\n");
             tooltip.append(bundle.getString("ColAttr.Grade.WorkerSalaryGrade.PerformancePotentialGroupViewV.GradeName")).append(": ").append(hashMap.get("GradeName")).append("\n");
             // Department and document name lines appear only when the details map holds a
             // non-null value for them.
             if(hashMap.get("DepartmentName") != null){
               tooltip.append(bundle.getString("ColAttr.Department.DepartmentName.PerformancePotentialGroupViewV.DepartmentName")).append(": ").append(hashMap.get("DepartmentName")).append("\n");
             }                         
             if(hashMap.get("CustomaryName") != null){
             tooltip.append(bundle.getString("ColAttr.PerformanceDocument.PerformanceDocumentName.PerformancePotentialGroupViewV.CustomaryName")).append(": ").append(hashMap.get("CustomaryName")).append("\n");
             }
             // The manager label comes from the general bundle while every other label comes from
             // the attribute bundle; a missing key makes getString throw MissingResourceException.
             tooltip.append(genBundle.getString("OLabel.Manager.ManagerName1")).append(": ").append(hashMap.get("ManagerDisplayName")).append("\n");
             tooltip.append(bundle.getString("ColAttr.PerformanceRating.OverallPerformanceRating.PerformancePotentialGroupViewV.Performance")).append(": ").append(hashMap.get("PerformanceShortDescr")).append("\n");
             tooltip.append(bundle.getString("ColAttr.PotentialRating.PerformancePotentialGroupViewV.Potential")).append(": ").append(hashMap.get("PotentialShortDescr")).append("\n");
             // Each line, the last included, ends with a newline, so the text carries a trailing
             // line break.
             toolTip = tooltip.toString();
           }
    }
  if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving getToolTipText", AppsLogger.FINER);
   }
     return toolTip;
  }

 }
