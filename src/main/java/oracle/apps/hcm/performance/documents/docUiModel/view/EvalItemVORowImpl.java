package oracle.apps.hcm.performance.documents.docUiModel.view;

import java.util.Collections;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;
import oracle.jbo.RowSet;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;

/**
 * Row of EvalItemVO: an item (goal, competency, question) of an evaluation section.
 */
public class EvalItemVORowImpl extends TalentViewRowImpl {
    /** The ratings of this item (view link EvalItemId to EvalRatingVO). */
    public RowSet getEvalRating() {
        // Builds a new row set on every call, over EvalRatingVO, with this item's EvalItemId as
        // the only entry of the map.
        return new ViewRowSetImpl((ViewObjectImpl)getViewObject().getApplicationModule().findViewObject("EvalRatingVO"),
                                  Collections.singletonMap("EvalItemId", getAttribute("EvalItemId")));
    }
}
