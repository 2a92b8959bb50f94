package oracle.apps.hcm.performance.documents.protectedUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

/**
 * The worker's assignments, each with its documents.
 */
public class WorkerAssignmentsVOImpl extends TalentViewObjectImpl {
    /** Filters the documents of the current assignment by name, as the worker list does; null clears it. */
    public void filterByPerfDocName(String name) {
        WorkerListVOImpl.filter(getCurrentRow(), name);
    }
}
