/*
 * Builds the hover text for a graph marker. For a data marker with a row key, the key's first
 * attribute is put into pageFlowScope.pKeyEvaluationId. The getHoverDetails binding is then
 * executed, and its map of details is paired with labels from two resource bundles in the view's
 * locale. Any other handle, a missing key or a null detail map yields an empty string. The
 * displayLabels flag is read and written only through its own setter and getter.
 */
package oracle.apps.hcm.performance.documents.publicUiFuse.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.graph.CustomToolTipCallback;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.jbo.Key;

/**
 * Custom tool tip class for DVT graphs.
 */
public class CustomDVTToolTip implements CustomToolTipCallback
{
  private boolean displayLabels;

  public String getToolTipText(String defaultToolTipText, ComponentHandle handle)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Entering getToolTipText method", AppsLogger.FINER); }    
    String toolTip = "";
    StringBuilder tooltip = new StringBuilder("");
    String ratingShortDescr = null, perfDocName = null,evaluatedBy = null,jobTitle = null,deptName= null;
    Key key = null;
    if(handle instanceof DataComponentHandle)
    {            
        DataComponentHandle markerHandle = (DataComponentHandle)handle;
        // A marker without a row key gets an empty tooltip.
        key = (Key)markerHandle.getValue("dataRowKey");
        if(key == null) {
          return toolTip;
        }
        // A null first attribute skips the write, so pKeyEvaluationId keeps whatever it already
        // held while the binding below still runs. A first attribute that is not a Long fails the
        // cast with ClassCastException.
        if(key.getAttribute(0) != null) {
          Long firstKeyValue = (Long)key.getAttribute(0);
          TalentUIUtil.setEL("#{pageFlowScope.pKeyEvaluationId}", firstKeyValue);
        }
        // Runs after the key is stored, so this marker's id is already in page flow scope when the
        // binding executes. The result must be a HashMap or null.
        HashMap markerDetails = (HashMap)TalentUIUtil.invokeEL("#{bindings.getHoverDetails.execute}");
        if (markerDetails != null) {
          Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
          ResourceBundle bundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
          ResourceBundle attrBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle", locale);
          String perfDocLabel = bundle.getString("OLabel.PerformanceDocument.PerformanceDocumentName");
          String ratingShortDescrLabel = bundle.getString("OLabel.PerformanceRating.OverallPerformanceRating");
          String evaluatedByLabel = bundle.getString("AltTxt.EvaluatedBy.PerformanceDocumentEvaluatedBy");
          String jobTitleLabel = bundle.getString("AltTxt.Job.WorkerJobTitle");
          String deptNameLabel  = attrBundle.getString("ColAttr.Department.HrPerfDocumentVO.OrganizationId");
          
          // Null labels become empty strings, so a line still reads ": value" rather than "null:
          // value".
          perfDocLabel = perfDocLabel == null ? "" : perfDocLabel;
          ratingShortDescrLabel = ratingShortDescrLabel == null ? "" : ratingShortDescrLabel;
          evaluatedByLabel = evaluatedByLabel == null ? "" : evaluatedByLabel;
          jobTitleLabel = jobTitleLabel == null ? "" : jobTitleLabel;
          deptNameLabel = deptNameLabel == null ? "" : deptNameLabel;
          
          // Absent or null entries become empty strings. Present entries are cast to String, so a
          // value of another type throws ClassCastException.
          perfDocName = markerDetails.get("CustomaryName") == null ? "" : (String)markerDetails.get("CustomaryName");
          ratingShortDescr = markerDetails.get("RatingDescription") == null ? "" : (String)markerDetails.get("RatingDescription");
          evaluatedBy = markerDetails.get("EvaluatedBy") == null ? "" : (String)markerDetails.get("EvaluatedBy");
          jobTitle= markerDetails.get("JobTitle") == null ? "" : (String)markerDetails.get("JobTitle");
          deptName = markerDetails.get("DepartmentName") == null ? "" : (String)markerDetails.get("DepartmentName");
          
          // Writes five lines in a fixed order, each ending in a newline, so the text ends with
          // one. For example, a map with RatingDescription "Meets" gives the second line "rating
          // label: Meets".
          tooltip.append(perfDocLabel).append(": ").append(perfDocName).append("\n");
          tooltip.append(ratingShortDescrLabel).append(": ").append(ratingShortDescr).append("\n");
          tooltip.append(jobTitleLabel).append(": ").append(jobTitle).append("\n");
          tooltip.append(deptNameLabel).append(": ").append(deptName).append("\n");
          tooltip.append(evaluatedByLabel).append(": ").append(evaluatedBy).append("\n");
          toolTip= tooltip.toString();
        }
    }
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Leaving getToolTipText method", AppsLogger.FINER); }
    return toolTip;
  }


  public void setDisplayLabels(Boolean pDisplayLabels)
  {
    // Unboxes the Boolean, so passing null throws NullPointerException.
    this.displayLabels = pDisplayLabels;
  }

  public boolean getDisplayLabels()
  {
    return this.displayLabels;
  }

}
