package oracle.apps.hcm.performance.documents.protectedUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;

/**
 * A row of the analytics filter.
 */
public class TemplatePeriodLOVVORowImpl extends TalentViewRowImpl {
}
