package oracle.apps.hcm.performance.documents.uiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

/**
 * The direct reports of a manager.
 */
public class ManagerVOImpl extends TalentViewObjectImpl {
}
