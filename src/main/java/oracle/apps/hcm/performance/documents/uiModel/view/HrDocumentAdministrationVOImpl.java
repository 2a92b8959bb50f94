package oracle.apps.hcm.performance.documents.uiModel.view;

import oracle.jbo.server.ViewObjectImpl;

/**
 * The performance documents that HR administers; its bind variables filter them.
 */
public class HrDocumentAdministrationVOImpl extends ViewObjectImpl {
    /**
     * Only the bind value is set; it takes effect at the next executeQuery.
     */
    public void setpWorkerId(Long value) {
        setNamedWhereClauseParam("pWorkerId", value);
    }

    /**
     * The values read are those of the bind variables as last set.
     */
    public String getpWorkerName() {
        return (String)getNamedWhereClauseParam("pWorkerName");
    }

    public String getpCustomaryName() {
        return (String)getNamedWhereClauseParam("pCustomaryName");
    }
}
