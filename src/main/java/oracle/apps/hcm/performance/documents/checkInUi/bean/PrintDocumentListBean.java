package oracle.apps.hcm.performance.documents.checkInUi.bean;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmBIPReportUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

/**
 * Class to generate BIP URL
 */
public class PrintDocumentListBean {

  private String selectedCheckInReportPath =
    "/Human Capital Management/Career/Performance/SelectedCheckInReport.xdo";

  /**
   * Returns the report path for the Check in Document
   */
  public String getReportId() {
    return selectedCheckInReportPath;
  }

  /**
   * This method will process the url for generating the report parameters.
   * @param parameters
   * @return url
   */
  public String processUrl(Map<String, String> parameters) {
    String url = null;
    String PDF_TEMPLATE_LOCATION = getReportId();
    // The URL is built from the fixed SelectedCheckInReport path plus the given parameter map.
    url = HcmBIPReportUtil.getUrl(PDF_TEMPLATE_LOCATION, parameters);
    return url;
  }

  /**
   * This method is used to declare the name params and corresponding value parameter in key value pairs
   * @return
   */
  public Map<String, String> getParameters() {

    Map<String, String> mParameters = new HashMap<String, String>();

    // Throws NullPointerException if the current row has no CheckInMeetingId, because toString is
    // called on the EL result.
    String pCheckInMeetingId =
      TalentUIUtil.evaluateEL("#{row.bindings.CheckInMeetingId.inputValue}").toString();

    mParameters.put("pCheckInMeetingId", pCheckInMeetingId);
    return mParameters;
  }

  /**
   * This method is used to return the BIP Report URL for the the menu from CheckIn Document page
   * @return
   */
  public String getBIPReportURLFromMenu() {
    FacesContext context = FacesContext.getCurrentInstance();
    Map<String, String> parameters =
      context.getExternalContext().getRequestParameterMap();

    // The EL value must be a Long, or the cast fails.
    Long pSelectedCheckInIdLong =
      (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pCheckInMeetingId}");
    String pSelectedCheckInId = null;
    // A meeting id in pageFlowScope takes precedence over the request parameter. If neither is
    // present, a null value is passed to the report.
    if (pSelectedCheckInIdLong == null) {
      pSelectedCheckInId = parameters.get("pCheckInMeetingId");

    } else {
      pSelectedCheckInId = pSelectedCheckInIdLong.toString();
    }
    Map<String, String> mParameters = new HashMap<String, String>();

    mParameters.put("pCheckInMeetingId", pSelectedCheckInId);


    String url = processUrl(mParameters);

    return url;
  }

  /**
   * This method is used to return the BIP Report URL for the print link from CheckIn document list
   * @return
   */
  public String getBIPReportURLFromLink() {
    Long pCheckInMeetingId =
      (Long)TalentUIUtil.evaluateEL("#{row.bindings.CheckInMeetingId.inputValue}");
    // There is no null check, so a row without CheckInMeetingId throws NullPointerException here.
    String pSelectedCheckInId = pCheckInMeetingId.toString();
    Map<String, String> parameters = new HashMap<String, String>();
    parameters.put("pCheckInMeetingId", pSelectedCheckInId);
    String url = processUrl(parameters);
    return url;
  }

}
