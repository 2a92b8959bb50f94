package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

/**
 * The people recently asked for feedback.
 */
public class RecentTransientVOImpl extends TalentViewObjectImpl {
}
