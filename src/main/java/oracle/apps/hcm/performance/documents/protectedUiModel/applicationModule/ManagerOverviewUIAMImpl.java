package oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.apps.hcm.performance.documents.protectedUiModel.view.WorkerListVOImpl;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

/**
 * Model of the manager's directs evaluations work area: the workers (WorkerListVO: PersonId,
 * ManagerId, TerminatedFlag) with their documents and steps, as in the worker's work area, the
 * manager's filter in the header row (OverviewHeaderVO: TemplatePeriodIds, WorkerIds,
 * IncludeTerminateWorker). The operations are found by name across the modules: the work area
 * operations of both are those of the worker's module.
 */
public class ManagerOverviewUIAMImpl extends WorkerOverviewUIAMImpl {
    /** Workers shown per batch of the list. */
    private static final Integer WORKER_LIST_BATCH_SIZE = 5;

    public WorkerListVOImpl getWorkerListVO() {
        return (WorkerListVOImpl)findViewObject("WorkerListVO");
    }

    /** The manager may still edit the evaluation while its MGREVAL step is not complete. */
    public Boolean mgrEvaluationTaskEditable(Long evaluationId) {
        // Only the first MGREVAL step decides the result. A document with no MGREVAL step is not
        // editable.
        for (Row r : steps(evaluationId)) {
            if ("MGREVAL".equals(r.getAttribute("TaskCode"))) {
                return !"COMP".equals(r.getAttribute("StepStatus"));
            }
        }
        return false;
    }

    /** Y when the worker and manager evaluations of the document run at the same time. */
    public String getConcurrentConfig(Long evaluationId) {
        Row d = document(evaluationId);
        return d == null ? null : (String)d.getAttribute("ConcurrentEvalsFlag");
    }

    /**
     * Per template period of the manager's documents, per step: TaskCode and Statuses, the number of
     * documents (Count) at each StepStatus.
     */
    public ArrayList<ArrayList> getPerfDocProgressData() {
        Map<Object, Map<Object, Map<Object, Integer>>> periods = new LinkedHashMap<Object, Map<Object, Map<Object, Integer>>>();
        // The linked maps keep periods, tasks and statuses in the order they are first met. For
        // example, two documents of one period whose SELF steps are COMP and NOTSTR give
        // [[{TaskCode SELF, Statuses [{COMP,1},{NOTSTR,1}]}]].
        for (Row d : rows("PersonDocumentListVO", "ManagerId", pageFlow("pManagerId"))) {
            Map<Object, Map<Object, Integer>> tasks = periods.get(d.getAttribute("TmplPeriodId"));
            if (tasks == null) {
                tasks = new LinkedHashMap<Object, Map<Object, Integer>>();
                periods.put(d.getAttribute("TmplPeriodId"), tasks);
            }
            for (Row s : steps((Long)d.getAttribute("EvaluationId"))) {
                Map<Object, Integer> counts = tasks.get(s.getAttribute("TaskCode"));
                if (counts == null) {
                    counts = new LinkedHashMap<Object, Integer>();
                    tasks.put(s.getAttribute("TaskCode"), counts);
                }
                Integer n = counts.get(s.getAttribute("StepStatus"));
                counts.put(s.getAttribute("StepStatus"), n == null ? 1 : n + 1);
            }
        }
        ArrayList<ArrayList> data = new ArrayList<ArrayList>();
        // Period ids are dropped from the output. Only the order of the outer list tells the
        // periods apart.
        for (Map<Object, Map<Object, Integer>> tasks : periods.values()) {
            ArrayList<HashMap> period = new ArrayList<HashMap>();
            for (Map.Entry<Object, Map<Object, Integer>> t : tasks.entrySet()) {
                ArrayList<HashMap> statuses = new ArrayList<HashMap>();
                for (Map.Entry<Object, Integer> c : t.getValue().entrySet()) {
                    HashMap s = new HashMap();
                    s.put("StepStatus", c.getKey());
                    s.put("Count", c.getValue());
                    statuses.add(s);
                }
                HashMap task = new HashMap();
                task.put("TaskCode", t.getKey());
                task.put("Statuses", statuses);
                period.add(task);
            }
            data.add(period);
        }
        return data;
    }

    /** Keeps the chosen template periods and workers in the header. */
    public void setFilterValues(String templatePeriodIds, String workerIds) {
        single("OverviewHeaderVO").setAttribute("TemplatePeriodIds", templatePeriodIds);
        single("OverviewHeaderVO").setAttribute("WorkerIds", workerIds);
    }

    public Integer getWorkerListBatchSize() {
        return WORKER_LIST_BATCH_SIZE;
    }

    public Boolean applyManagerOverviewFilters() {
        return applyWorkerOverviewFilters();
    }

    /** Lists the terminated workers too when the page's IncludeTerminateWorker is Y. */
    public void applyIncludeTerminatedFilter() {
        Object include = pageValue("IncludeTerminateWorker");
        single("OverviewHeaderVO").setAttribute("IncludeTerminateWorker", include);
        ViewObject vo = findViewObject("WorkerListVO");
        // Y binds null to the terminated flag so terminated workers are not excluded. Any other
        // value, null included, binds N.
        vo.setNamedWhereClauseParam("bindTerminatedFlag", "Y".equals(include) ? null : "N");
        vo.executeQuery();
    }

    public HashMap findNextTemplatePeriodDetail() {
        return nextPeriod();
    }
}
