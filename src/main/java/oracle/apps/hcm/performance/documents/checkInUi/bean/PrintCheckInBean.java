package oracle.apps.hcm.performance.documents.checkInUi.bean;

import java.util.Hashtable;
import java.util.Properties;

import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;

/**
 * To generate the Report
 */
public class PrintCheckInBean {
  /**
   * This path field is not read by any method here; the report id returned comes from
   * selectedReportId.
   */
  private String selectedCheckInDocumentReportPath =
    "/Human Capital Management/Career/Performance/SelectedCheckIn.xdo";
  private String selectedReportId = "/Human Capital Management/Career/Performance/SelectedCheckIn.xdo";
  private String selectedTemplateId = "SelectedPerformanceCheckInReport";

  /**
   * Builds a fresh map on every call and reads the "ReportId" entry from it.
   */
  public String getReportId() {
    String reportId =
      (String)getReportAndTemplateId().get("ReportId");
    return reportId;
  }

  public String getTemplateId() {
    String templateId =
      (String)getReportAndTemplateId().get("TemplateId");
    return templateId;
  }

  /**
   * Retrieves the Report Id and Template Id for the
   * Check in Document
   */
  public Hashtable getReportAndTemplateId() {

    // Properties extends Hashtable, so it satisfies the Hashtable return type. The getters depend
    // on the exact keys "ReportId" and "TemplateId".
    Properties mReportParameters = new Properties();
    mReportParameters.put("ReportId", selectedReportId);
    mReportParameters.put("TemplateId", selectedTemplateId);
    return mReportParameters;

  }

  /**
   *  Method to get reportFormat type from pageFlowScope
   * @return the report format as a String
   */
  public String getOutputFormat() {

    // Returns null when "reportFormat" has not been put in pageFlowScope.
    return((String)GoalUIUtil.getPageFlowScope().get("reportFormat"));
  }

  public Hashtable getParameters() {
    // The pageFlowScope value must be a Properties instance or the cast throws. A missing entry
    // comes back as null.
    Properties mParameters =
      (Properties)GoalUIUtil.getPageFlowScope().get("mParameters");
    return mParameters;
  }
}
