package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.jbo.server.ViewObjectImpl;

public class HrDocumentChangeDueDateVOImpl extends ViewObjectImpl {
}
