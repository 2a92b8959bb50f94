/*
 * Sets and reads the named bind variables that filter this view object's query: the manager id and
 * name are set, and the worker and customary names are read back.
 */
package oracle.apps.hcm.performance.documents.uiModel.view;

import oracle.jbo.server.ViewObjectImpl;

/**
 * The performance documents of a manager's direct and indirect reports.
 */
public class MgrDocDirectIndirectVOImpl extends ViewObjectImpl {
    /**
     * A new value takes effect only on the view object's next executeQuery.
     */
    public void setpManagerId(Long value) {
        setNamedWhereClauseParam("pManagerId", value);
    }

    public void setpManagerName(String value) {
        setNamedWhereClauseParam("pManagerName", value);
    }

    public String getpWorkerName() {
        return (String)getNamedWhereClauseParam("pWorkerName");
    }

    public String getpCustomaryName() {
        return (String)getNamedWhereClauseParam("pCustomaryName");
    }
}
