/*
 * Returns an empty map from the manager overview refresh event method, logging entry and exit at
 * FINER level when that level is enabled.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.HashMap;

import oracle.apps.fnd.applcore.log.AppsLogger;

public class PerfTaskUpdateBean {

  public HashMap raiseHraRefreshMgrOverviewRegionsEvent() {

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering raiseHraRefreshMgrOverviewRegionsEvent method", AppsLogger.FINER);
    }

    HashMap returnMap = new HashMap();

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving raiseHraRefreshMgrOverviewRegionsEvent method", AppsLogger.FINER);
    }
    return returnMap;
  }
}
