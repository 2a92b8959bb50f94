/*
 * Typed accessors over an evaluation item's row attributes. Each one reads or writes the attribute
 * of the same name through the generic row methods, and the manager comments are typed as a CLOB.
 */
package oracle.apps.hcm.performance.documents.uiModel.view;

import oracle.jbo.domain.ClobDomain;
import oracle.jbo.server.ViewRowImpl;

/**
 * An item of an evaluation section.
 */
public class EvalItemVORowImpl extends ViewRowImpl {
    public ClobDomain getMgrComments() {
        return (ClobDomain)getAttribute("MgrComments");
    }

    public void setMgrComments(ClobDomain value) {
        setAttribute("MgrComments", value);
    }

    public void setDisclosed(String value) {
        setAttribute("Disclosed", value);
    }

    public void setExpandBehavior(String value) {
        setAttribute("ExpandBehavior", value);
    }
}
