package oracle.apps.hcm.performance.setup.uiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

/**
 * The eligibility profiles attached to templates and their periods.
 */
public class ElgbltyProfileObjectVOImpl extends TalentViewObjectImpl {
    private int queryMode;

    /** Where the rows are read from on the next query (database, view rows, entity cache: mode flags). */
    public void setQueryMode(int queryMode) {
        // Each call replaces the earlier mode; flags are not combined with a previously set value.
        this.queryMode = queryMode;
    }
}
