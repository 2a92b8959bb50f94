package oracle.apps.hcm.performance.setup.uiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

/**
 * The check-in templates.
 */
public class CheckInTemplateVOImpl extends TalentViewObjectImpl {
}
