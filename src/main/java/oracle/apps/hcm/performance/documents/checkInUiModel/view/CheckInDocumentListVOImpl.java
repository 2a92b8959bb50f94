package oracle.apps.hcm.performance.documents.checkInUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.jbo.SortCriteria;

/**
 * The check-in documents (meetings) of a worker and assignment.
 */
public class CheckInDocumentListVOImpl extends TalentViewObjectImpl {

    /**
     * Re-queries the documents of the worker's assignment for the review period, of the check-in
     * manager where one is given, in the order of the sort criteria.
     */
    public void initDocumentList(Long reviewPeriodId, Long workerId, Long workerAssignmentId, Long managerPersonId,
                                 SortCriteria[] sortCriteria) {
        // All four binds are set on every call, so a null manager replaces any manager left over
        // from an earlier call.
        setNamedWhereClauseParam("bindReviewPeriodId", reviewPeriodId);
        setNamedWhereClauseParam("bindWorkerPersonId", workerId);
        setNamedWhereClauseParam("bindWorkerAssignmentId", workerAssignmentId);
        setNamedWhereClauseParam("bindManagerPersonId", managerPersonId);
        StringBuilder order = new StringBuilder();
        // Null sort criteria give an empty order.
        for (SortCriteria sc : sortCriteria == null ? new SortCriteria[0] : sortCriteria) {
            // For example, Name ascending and StartDate descending give "Name,StartDate desc".
            order.append(order.length() > 0 ? "," : "").append(sc.getAttributeName()).append(sc.isDescending() ? " desc" : "");
        }
        // Null clears any order set by an earlier call.
        setSortBy(order.length() > 0 ? order.toString() : null);
        executeQuery();
    }
}
