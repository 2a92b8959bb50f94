package oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule;

/**
 * Model of the task completion status graph (TaskCompletionStatusVO by the header's manager,
 * period, department and task).
 */
public class TaskCompletionStatusUIAMImpl extends AnalyticsUIAMImpl {
}
