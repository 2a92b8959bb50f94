package oracle.apps.hcm.performance.documents.docUiModel.applicationModule;

import oracle.jbo.server.ApplicationModuleImpl;

public class AdminAndMonitoringUIAMImpl extends ApplicationModuleImpl {
}
