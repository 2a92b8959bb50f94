package oracle.apps.hcm.performance.documents.protectedUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

/**
 * The analytics filter row (manager, period, department, hierarchy level) that the graph pages edit.
 */
public class TemplatePeriodLOVVOImpl extends TalentViewObjectImpl {
}
