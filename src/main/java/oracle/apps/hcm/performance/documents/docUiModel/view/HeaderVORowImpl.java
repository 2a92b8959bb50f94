package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;

/**
 * Row of HeaderVO.
 */
public class HeaderVORowImpl extends TalentViewRowImpl {
}
