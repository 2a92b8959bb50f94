package oracle.apps.hcm.performance.setup.uiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;

/**
 * A row of TemplatePeriodVO.
 */
public class TemplatePeriodVORowImpl extends TalentViewRowImpl {
}
