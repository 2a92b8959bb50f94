package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

/**
 * The performance documents of a worker, and the anytime document being created.
 */
public class PerformanceDocumentVOImpl extends TalentViewObjectImpl {
}
