package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;

/**
 * Row of EvalRatingVO: the rating and comments that one role gave an item.
 */
public class EvalRatingVORowImpl extends TalentViewRowImpl {
    /**
     * A null value comes back as null. A value that is not a String fails the cast.
     */
    public String getRoleTypeCode() {
        return (String)getAttribute("RoleTypeCode");
    }

    public String getCalibrationStatus() {
        return (String)getAttribute("CalibrationStatus");
    }
}
