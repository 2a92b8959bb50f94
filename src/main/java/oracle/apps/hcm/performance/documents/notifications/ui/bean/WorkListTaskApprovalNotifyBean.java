package oracle.apps.hcm.performance.documents.notifications.ui.bean;

import oracle.apps.fnd.applcore.common.ApplSessionUtil;

public class WorkListTaskApprovalNotifyBean {
  private String UPTZ = "UTC";

  /**
   * Falls back to UTC when there is no session or the session time zone is null or empty, so
   * callers always get a non-empty zone.
   */
  public String getUPTZ() {
      if (ApplSessionUtil.getSession() == null ){
          //if session is empty then return UTC.
          return UPTZ;
      }
      String tz = ApplSessionUtil.getTimeZone();
      if (tz == null || "".equals(tz)) {
          //If timezone is empty then return UTC
          return UPTZ;
      } else {
          //else return time zone
          return tz;
      }
      
  }
  
}
