package oracle.apps.hcm.performance.setup.uiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;

/**
 * A row of TemplateSectionVO.
 */
public class TemplateSectionVORowImpl extends TalentViewRowImpl {
}
