/*
 * Reads two section attributes by name through getAttribute, casting each to the getter's declared
 * type.
 */
package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;

/**
 * Row of EvalSectionVO: a section of an evaluation.
 */
public class EvalSectionVORowImpl extends TalentViewRowImpl {
    /**
     * Null when the attribute is unset; a value of another type makes the cast throw.
     */
    public Long getReferenceSectionId() {
        return (Long)getAttribute("ReferenceSectionId");
    }

    public String getIncludeQstnrScoringFlag() {
        return (String)getAttribute("IncludeQstnrScoringFlag");
    }
}
