package oracle.apps.hcm.performance.documents.docUi.util;

/**
 * Names of the task flow binding attributes of the performance document flows.
 */
public class PerfTaskFlowBindingAttributes {
}
