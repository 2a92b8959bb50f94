package oracle.apps.hcm.performance.documents.protectedUiModel.fuse.applicationModule;

import java.security.BasicPermission;

import oracle.adf.share.ADFContext;

/**
 * Model of printing a performance document from the work area: the print model of the document
 * pages, whose data control name it shares, so that each page's bean finds its own module type.
 */
public class PrintPerfDocUIAMImpl extends oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.PrintPerfDocUIAMImpl {
    /** Whether the user, neither the worker nor the manager, was granted printing the document report. */
    public Boolean checkIsReportSecured() {
        return ADFContext.getCurrent().getSecurityContext().hasPermission(new BasicPermission("PerformanceDocumentReport") {
        });
    }

    /** The rows of the view object whose attributes equal the name/value pairs. */
    private java.util.List<oracle.jbo.Row> matching(String vo, Object... where) {
        oracle.jbo.ViewObject all = findViewObject(vo + "99");
        all.executeQuery();
        java.util.List<oracle.jbo.Row> out = new java.util.ArrayList<oracle.jbo.Row>();
        for (oracle.jbo.Row r : all.getAllRowsInRange()) {
            boolean match = true;
            for (int i = 0; i < where.length; i += 2) {
                match &= oracle.jbo.server.ViewObjectImpl.same(r.getAttribute((String)where[i]), where[i + 1]);
            }
            if (match) {
                out.add(r);
            }
        }
        return out;
    }

    /** Whether the document of the worklist task (pEvaluationId) has an overall summary (OS) section. */
    public Boolean isExistOSSection() {
        return !matching("EvalSectionVO", "EvaluationId", ADFContext.getCurrent().getPageFlowScope().get("pEvaluationId"),
                         "SectionTypeCode", "OS").isEmpty();
    }

    /**
     * Whether the approval task (params: evaluationId, taskCode) comes before the manager
     * evaluation in the document's steps (EvalStepTaskVO: EvaluationId, StepCode, SequenceNumber).
     */
    public Boolean isApprovalTaskBeforeMgrEval(java.util.Map params) {
        Number task = null, mgrEval = null;
        for (oracle.jbo.Row step : matching("EvalStepTaskVO", "EvaluationId", params.get("evaluationId"))) {
            Number seq = (Number)step.getAttribute("SequenceNumber");
            task = params.get("taskCode") != null && params.get("taskCode").equals(step.getAttribute("StepCode")) ? seq : task;
            mgrEval = "MGREVAL".equals(step.getAttribute("StepCode")) ? seq : mgrEval;
        }
        return task != null && mgrEval != null && task.doubleValue() < mgrEval.doubleValue();
    }
}
