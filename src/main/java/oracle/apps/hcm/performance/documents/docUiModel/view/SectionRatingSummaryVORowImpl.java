package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;

/**
 * Row of SectionRatingSummaryVO.
 */
public class SectionRatingSummaryVORowImpl extends TalentViewRowImpl {
}
