package oracle.apps.hcm.performance.documents.docUiModel.applicationModule;

import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of the performance document evaluation pages: the document header, its sections,
 * items, ratings and participants.
 */
public class PerformanceDocumentUIAMImpl extends ApplicationModuleImpl {
}
