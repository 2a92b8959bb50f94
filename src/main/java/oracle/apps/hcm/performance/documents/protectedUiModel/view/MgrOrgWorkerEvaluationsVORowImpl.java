package oracle.apps.hcm.performance.documents.protectedUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;

/**
 * Row of MgrOrgWorkerEvaluationsVO: an evaluation of a worker of the manager's organization.
 */
public class MgrOrgWorkerEvaluationsVORowImpl extends TalentViewRowImpl {
}
