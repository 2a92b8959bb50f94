package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

/**
 * The ratings of an evaluation's items and sections.
 */
public class EvalRatingVOImpl extends TalentViewObjectImpl {
}
