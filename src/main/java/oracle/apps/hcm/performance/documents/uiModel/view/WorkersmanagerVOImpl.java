package oracle.apps.hcm.performance.documents.uiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

/**
 * The managers of workers (by manager and assignment), offered when documents are created or mailed.
 */
public class WorkersmanagerVOImpl extends TalentViewObjectImpl {
}
