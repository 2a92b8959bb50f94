package oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule;

import oracle.jbo.server.ApplicationModuleImpl;

public class TaskCompletionStatusUIAMImpl extends ApplicationModuleImpl {
}
