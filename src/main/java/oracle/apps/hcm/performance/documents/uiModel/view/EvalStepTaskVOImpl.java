package oracle.apps.hcm.performance.documents.uiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

/**
 * The steps (tasks) of performance documents that administrators move forward or back.
 */
public class EvalStepTaskVOImpl extends TalentViewObjectImpl {
}
