package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;

/**
 * Row of EvalSectionVO.
 */
public class EvalSectionVORowImpl extends TalentViewRowImpl {
}
