package oracle.apps.hcm.performance.documents.checkInUiModel.applicationModule;

import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of the check-in document list and its management pages.
 */
public class ManageCheckInDocumentsAMImpl extends ApplicationModuleImpl {
}
