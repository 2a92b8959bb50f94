package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.jbo.server.ViewRowImpl;

public class HrDocumentChangeDueDateVORowImpl extends ViewRowImpl {
}
