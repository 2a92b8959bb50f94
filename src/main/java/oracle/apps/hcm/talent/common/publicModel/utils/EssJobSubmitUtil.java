package oracle.apps.hcm.talent.common.publicModel.utils;

import oracle.as.scheduler.RuntimeService;

/**
 * Submits a scheduled (ESS) job of the given definition and package with its parameters, in
 * their order, on behalf of the submitter.
 */
public class EssJobSubmitUtil {
    public enum EssJobTypes {
        JAVA
    }

    private final String jobDefnName;
    private final String jobPackageName;
    private final Object[] params;
    private final EssJobTypes jobType;
    private final String submitter;

    public EssJobSubmitUtil(String jobDefnName, String jobPackageName, Object[] params, EssJobTypes jobType,
                            String submitter) {
        this.jobDefnName = jobDefnName;
        this.jobPackageName = jobPackageName;
        // A null array becomes an empty one, so the job gets no parameters. An array that is
        // passed is kept, not copied.
        this.params = params == null ? new Object[0] : params;
        this.jobType = jobType;
        this.submitter = submitter;
    }

    /** The request id of the submitted job. */
    public Long submitEssJob() {
        // String.valueOf gives the enum's name, e.g. JAVA; a null job type gives "null".
        return new RuntimeService().submitRequest(jobDefnName, jobPackageName, String.valueOf(jobType), submitter,
                                                  params);
    }
}
