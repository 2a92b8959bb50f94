package oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule;

/**
 * Model of the performance and potential graph of the work area: the box graph's model.
 */
public class PerformancePotentialGraphUIAMImpl extends PerformancePotentialUIAMImpl {
}
