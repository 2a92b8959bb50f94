/*
 * Reads the header of one evaluation. initHeader queries HeaderVO by evaluation id, and each
 * getter then reads its attribute from the first row of that result, so the getters show the
 * latest initHeader call.
 */
package oracle.apps.hcm.performance.documents.uiModel.applicationModule;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of the header of a performance document: the evaluation (HeaderVO) that initHeader chose.
 */
public class HeaderUIAMImpl extends ApplicationModuleImpl {
    /**
     * Gives null when HeaderVO has no first row, so every getter then returns null rather than
     * failing.
     */
    private Object value(String name) {
        Row r = findViewObject("HeaderVO").first();
        return r == null ? null : r.getAttribute(name);
    }

    public void initHeader(Long evaluationId) {
        ViewObject vo = findViewObject("HeaderVO");
        vo.setNamedWhereClauseParam("bindEvaluationId", evaluationId);
        vo.executeQuery();
    }

    public String getWorkerName() {
        return (String)value("WorkerName");
    }

    public String getCustomaryName() {
        return (String)value("CustomaryName");
    }

    public String getEvaluationName() {
        return (String)value("EvaluationName");
    }
}
