package oracle.apps.hcm.performance.documents.protectedUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;
import oracle.jbo.RowSet;

/**
 * Row of WorkerAssignmentsVO: an assignment of the worker.
 */
public class WorkerAssignmentsVORowImpl extends TalentViewRowImpl {
    /** The assignment's documents (view link AssignmentId), in the template periods and filtered by name as the worker list's. */
    public RowSet getPersonDocumentList() {
        return WorkerListVORowImpl.documents(this, "AssignmentId");
    }
}
