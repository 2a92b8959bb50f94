package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

import oracle.jbo.Row;

/**
 * The interim feedback of an evaluation item: one row a rating or comment, with its RoleTypeCode.
 */
public class InterimFeedbackVOImpl extends TalentViewObjectImpl {
    private boolean given(String roleTypeCode) {
        for (Row r : getAllRowsInRange()) {
            if (roleTypeCode.equals(r.getAttribute("RoleTypeCode"))) {
                return true;
            }
        }
        return false;
    }

    public Boolean showMgrCommentsAndRatings() {
        return given("MANAGER");
    }

    public Boolean showEmpCommentsAndRatings() {
        return given("WORKER");
    }
}
