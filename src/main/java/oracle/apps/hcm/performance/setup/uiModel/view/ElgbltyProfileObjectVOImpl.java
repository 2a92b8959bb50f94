package oracle.apps.hcm.performance.setup.uiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

/**
 * The eligibility profiles attached to a template.
 */
public class ElgbltyProfileObjectVOImpl extends TalentViewObjectImpl {
}
