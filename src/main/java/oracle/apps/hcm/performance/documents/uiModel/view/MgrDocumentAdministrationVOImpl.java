package oracle.apps.hcm.performance.documents.uiModel.view;

import oracle.jbo.server.ViewObjectImpl;

public class MgrDocumentAdministrationVOImpl extends ViewObjectImpl {
}
