package oracle.apps.hcm.performance.documents.docUiModel.applicationModule;

import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of the worker's performance documents.
 */
public class WorkerDocumentUIAMImpl extends ApplicationModuleImpl {
}
