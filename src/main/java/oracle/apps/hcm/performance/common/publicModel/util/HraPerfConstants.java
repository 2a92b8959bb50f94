package oracle.apps.hcm.performance.common.publicModel.util;

/**
 * Constants of the performance model: the seeded ids that profile items are matched on.
 */
public class HraPerfConstants {
    /** Profile type of a person profile. */
    public static final Long PERSON_PROFILE_TYPE_ID = 1L;
    /** Content type of competencies in a profile. */
    public static final Long PROFILE_CONTENT_TYPE_COMPETENCY = 124L;
    /** Source id of profile items that a performance document added. */
    public static final Long PERFORMANCE_SOURCE_ID = 1L;
}
