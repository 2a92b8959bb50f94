/*
 * Builds a five-line hover tooltip for a graph data marker. It takes the marker's row key, puts
 * the key's first attribute into page-flow scope as pKeyEvaluationId, and runs the getHoverDetails
 * binding. It then pairs localized labels from two resource bundles with the values in the map
 * that binding returns. Any handle that is not a data handle, a missing row key, or a null details
 * map yields an empty string, and the default tooltip text passed in is not used. The
 * displayLabels flag is kept beside this through its setter and getter.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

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

public class CustomDVTToolTip implements CustomToolTipCallback {

    /**
     * Read and written only through setDisplayLabels and getDisplayLabels.
     */
    private boolean displayLabels;

    /**
     * Override to provide custom tooltips in a DVT graph. The default tooltip is passed in. The vector handles passed in
     * are valid only during this callback, so do not try to save them and query the properties at a different time. The
     * function returns a string. If you return the default string passed in, it will refresh the tooltip with the latest
     * information. If you return NULL, the tooltip will be empty.
     * @param defaultToolTipText
     * @param handle
     * @return @see CustomToolTipCallback#getToolTipText(String, ComponentHandle)
     */
    public String getToolTipText(String defaultToolTipText, ComponentHandle handle) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getToolTipText method", AppsLogger.FINER);
        }
        // Returned unchanged on every path that builds no text, so the graph gets an empty string
        // rather than null.
        String toolTip = "";
        StringBuilder tooltip = new StringBuilder("");
        String ratingShortDescr = null;
        String perfDocName = null;
        String evaluatedBy = null;
        String jobTitle = null;
        String deptName = null;
        Key key = null;
        if (handle instanceof DataComponentHandle) {
            DataComponentHandle markerHandle = (DataComponentHandle)handle;
            // A data handle with no "dataRowKey" value gets an empty tooltip.
            key = (Key)markerHandle.getValue("dataRowKey");
            if (key == null) {
                return toolTip;
            }
            // The id is put into page-flow scope before getHoverDetails runs, so it is already
            // there when that binding executes. If attribute 0 is null, whatever pKeyEvaluationId
            // already holds stays in place. A non-Long attribute fails the cast.
            if (key.getAttribute(0) != null) {
                Long firstKeyValue = (Long)key.getAttribute(0);
                TalentUIUtil.setEL("#{pageFlowScope.pKeyEvaluationId}", firstKeyValue);
            }
            // The result must be a HashMap keyed by the attribute names read below, or this cast
            // throws.
            HashMap markerDetails =
                (HashMap)TalentUIUtil.invokeEL("#{bindings.getHoverDetails.execute}");
            if (markerDetails != null) {
                // The bundles are looked up in the view root's locale, so the labels follow the
                // language of the rendered page.
                Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
                ResourceBundle bundle =
                    BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                            locale);
                ResourceBundle attrBundle =
                    BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle",
                                            locale);
                String perfDocLabel =
                    bundle.getString("OLabel.PerformanceDocument.PerformanceDocumentName");
                String ratingShortDescrLabel =
                    bundle.getString("OLabel.PerformanceRating.OverallPerformanceRating");
                String evaluatedByLabel =
                    bundle.getString("AltTxt.EvaluatedBy.PerformanceDocumentEvaluatedBy");
                String jobTitleLabel = bundle.getString("AltTxt.Job.WorkerJobTitle");
                String deptNameLabel =
                    attrBundle.getString("ColAttr.Department.HrPerfDocumentVO.OrganizationId");

                // Each null label becomes empty, because appending a null String to a
                // StringBuilder writes the text "null".
                perfDocLabel = perfDocLabel == null ? "" : perfDocLabel;
                ratingShortDescrLabel =
                        ratingShortDescrLabel == null ? "" : ratingShortDescrLabel;
                evaluatedByLabel = evaluatedByLabel == null ? "" : evaluatedByLabel;
                jobTitleLabel = jobTitleLabel == null ? "" : jobTitleLabel;
                deptNameLabel = deptNameLabel == null ? "" : deptNameLabel;

                // A missing or null value becomes empty, so its line still appears as the label
                // followed by ": " and nothing after it.
                perfDocName =
                        markerDetails.get("CustomaryName") == null ? "" : (String)markerDetails.get("CustomaryName");
                ratingShortDescr =
                        markerDetails.get("RatingDescription") == null ? "" : (String)markerDetails.get("RatingDescription");
                evaluatedBy =
                        markerDetails.get("EvaluatedBy") == null ? "" : (String)markerDetails.get("EvaluatedBy");
                jobTitle =
                        markerDetails.get("JobTitle") == null ? "" : (String)markerDetails.get("JobTitle");
                deptName =
                        markerDetails.get("DepartmentName") == null ? "" : (String)markerDetails.get("DepartmentName");
                // Lines are appended in a fixed order: document, rating, job, department,
                // evaluated-by. This differs from the order of extraction above. For example, a
                // job label "Job" with JobTitle "Analyst" adds "Job: Analyst\n", and every line
                // ends with a newline, including the last.
                tooltip.append(perfDocLabel).append(": ").append(perfDocName).append("\n");
                tooltip.append(ratingShortDescrLabel).append(": ").append(ratingShortDescr).append("\n");
                tooltip.append(jobTitleLabel).append(": ").append(jobTitle).append("\n");
                tooltip.append(deptNameLabel).append(": ").append(deptName).append("\n");
                tooltip.append(evaluatedByLabel).append(": ").append(evaluatedBy).append("\n");
                toolTip = tooltip.toString();
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getToolTipText method", AppsLogger.FINER);
        }

        return toolTip;
    }

    /**
     * The argument is unboxed into the primitive field, so it must not be null.
     */
    public void setDisplayLabels(Boolean pDisplayLabels) {
        this.displayLabels = pDisplayLabels;
    }

    public boolean getDisplayLabels() {
        return displayLabels;
    }
}
