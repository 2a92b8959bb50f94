package oracle.apps.hcm.performance.documents.checkInUiModel.applicationModule;

import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of the check-in meeting pages.
 */
public class CheckInMeetingUIAMImpl extends ApplicationModuleImpl {
}
