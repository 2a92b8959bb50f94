package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;

/**
 * Row of HeaderVO: the worker and document shown in the evaluation header.
 */
public class HeaderVORowImpl extends TalentViewRowImpl {
    /**
     * A null WorkerId comes back as null. Any value that is not a Long fails the cast.
     */
    public Long getWorkerId() {
        return (Long)getAttribute("WorkerId");
    }

    public String getDisplayName() {
        return (String)getAttribute("DisplayName");
    }

    public String getCustomaryName() {
        return (String)getAttribute("CustomaryName");
    }
}
