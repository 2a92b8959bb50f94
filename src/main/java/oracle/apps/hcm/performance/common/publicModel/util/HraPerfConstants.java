package oracle.apps.hcm.performance.common.publicModel.util;

/**
 * Constants of the performance model.
 */
public class HraPerfConstants {
}
