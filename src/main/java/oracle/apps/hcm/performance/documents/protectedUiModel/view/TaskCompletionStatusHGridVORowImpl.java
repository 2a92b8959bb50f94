package oracle.apps.hcm.performance.documents.protectedUiModel.view;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;
import oracle.apps.hcm.talent.common.publicModel.utils.RowsUtil;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.domain.Array;

/**
 * Row of TaskCompletionStatusHGridVO: a manager of the organization tree (PersonId), with the task
 * completion of the documents he manages (PersonDocumentListVO by ManagerId, their steps in
 * DocumentTasksVO) as its transient attribute TaskCompletionStatusInfo.
 */
public class TaskCompletionStatusHGridVORowImpl extends TalentViewRowImpl {
    private static final String INFO = "TaskCompletionStatusInfo";

    public String[] getAttributeNames() {
        List<String> names = new ArrayList<String>(Arrays.asList(super.getAttributeNames()));
        names.add(INFO);
        return names.toArray(new String[names.size()]);
    }

    public Object getAttribute(String name) {
        return INFO.equals(name) ? getTaskCompletionStatusInfo() : super.getAttribute(name);
    }

    /** Per task code the number of documents whose step of that code is complete, and (TaskCode_PCNT) their percentage. */
    public Array getTaskCompletionStatusInfo() {
        ApplicationModule am = getViewObject().getApplicationModule();
        List<Row> documents = RowsUtil.rows(am, "PersonDocumentListVO", "ManagerId", getAttribute("PersonId"));
        HashMap<String, Integer> info = new HashMap<String, Integer>();
        for (Row document : documents) {
            for (Row step : RowsUtil.rows(am, "DocumentTasksVO", "EvaluationId", document.getAttribute("EvaluationId"))) {
                String code = (String)step.getAttribute("TaskCode");
                int completed = (info.containsKey(code) ? info.get(code) : 0) + ("COMP".equals(step.getAttribute("StepStatus")) ? 1 : 0);
                info.put(code, completed);
                info.put(code + "_PCNT", completed * 100 / documents.size());
            }
        }
        return new Array(new Object[] { info });
    }
}
