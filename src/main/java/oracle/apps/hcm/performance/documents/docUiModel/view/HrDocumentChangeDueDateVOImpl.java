package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.jbo.server.ViewObjectImpl;

/**
 * The tasks of one template period with their current and new due dates.
 */
public class HrDocumentChangeDueDateVOImpl extends ViewObjectImpl {
}
