package oracle.apps.hcm.performance.documents.uiModel.applicationModule;

import oracle.jbo.server.ApplicationModuleImpl;

public class AdminAndMonitoringUIAMImpl extends ApplicationModuleImpl {
}
