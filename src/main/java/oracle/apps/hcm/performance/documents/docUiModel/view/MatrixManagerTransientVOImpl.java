package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

/**
 * The matrix managers that may be asked for feedback on a document.
 */
public class MatrixManagerTransientVOImpl extends TalentViewObjectImpl {
}
