/*
 * Supplies configuration for five REST-backed search lists of values (jobs, positions,
 * departments, workers and locations), plus checks used around them. Each getter fetches the named
 * list's attribute map from HcmRestLovSearchUtil on every call, casts one entry, stores it in the
 * matching field and returns it. So the fields hold only the last value read and nothing is cached
 * between calls. isElasticSearchEnabled decides from profile options whether a list uses search,
 * and the two static methods test task flow and region privileges through the security context,
 * answering false when evaluation fails.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.component.rich.input.RichInputSearch;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmRestLovSearchUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

public class PerformanceBasebean {
    
    /**
     * Each field mirrors one getter's last result; the list fields start as empty ArrayLists but
     * are replaced by whatever the lookup returns on the first call.
     */
    private String jobHeaderTemplate;
    private String jobDataTemplate;
    private List<String> jobsLovFilterAttributes =new ArrayList<String>();
    private String jobsLovDataUrl;
    private String jobsLovFilterMode;
    private List<String> jobsLovDisplayAttributes = new ArrayList<String>();
    private String workerHeaderTemplate;
    private String workerDataTemplate;
    private List<String> workersLovFilterAttributes = new ArrayList<String>();
    private String workersLovDataUrl;
    private String workersLovFilterMode;
    private List<String> workersLovDisplayAttributes =new ArrayList<String>();
    /**
     * These three exist only for the workers list; the criteria, recent item count and recent item
     * template are read from the workersLov map alone.
     */
    private RichInputSearch.Criteria workersLovCriteria;
    private Integer workerRecentItemsCount;
    private String workerRecentItemsTemplate;
    private String positionHeaderTemplate;
    private String positionDataTemplate;
    private List<String> positionsLovFilterAttributes =new ArrayList<String>();
    private String positionsLovDataUrl;
    private String positionsLovFilterMode;
    private List<String> positionsLovDisplayAttributes =new ArrayList<String>();
    private String departmentHeaderTemplate;
    private String departmentDataTemplate;
    private List<String> departmentsLovFilterAttributes =new ArrayList<String>();
    private String departmentsLovDataUrl;
    private String departmentsLovFilterMode;
    private List<String> departmentsLovDisplayAttributes =new ArrayList<String>();
    private String locationHeaderTemplate;
    private String locationDataTemplate;
    private List<String> locationsLovFilterAttributes =new ArrayList<String>();
    private String locationsLovDataUrl;
    private String locationsLovFilterMode;
    private List<String> locationsLovDisplayAttributes =new ArrayList<String>();

    public PerformanceBasebean()
    {
        super();
    }

    /**
     * Reads headerTemplate from the jobsLov map; a value of another type in that entry throws
     * ClassCastException at the cast.
     */
    public String getJobHeaderTemplate() {
        // The whole attribute map is fetched again for this single entry, so reading all six job
        // values makes six lookups.
        jobHeaderTemplate = (String)HcmRestLovSearchUtil.getLovAttributes("jobsLov").get("headerTemplate");
        return jobHeaderTemplate;
    }

    /**
     * Same lookup as the header template, taking the dataTemplate entry of jobsLov.
     */
    public String getJobDataTemplate() {
        jobDataTemplate = (String)HcmRestLovSearchUtil.getLovAttributes("jobsLov").get("dataTemplate");
        return jobDataTemplate;
    }

    /**
     * The cast to List<String> is unchecked, so a list holding other element types passes here and
     * fails only where an element is used as a String.
     */
    public List<String> getJobsLovFilterAttributes() {
        jobsLovFilterAttributes = (List<String>)HcmRestLovSearchUtil.getLovAttributes("jobsLov").get("filterAttributes");
        return jobsLovFilterAttributes;
    }

    /**
     * Fetches the dataURL entry of jobsLov; the entry and exit messages are written only when
     * FINER logging is enabled, while the lookup runs either way.
     */
    public String getJobsLovDataUrl() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getJobsLovDataUrl $$$$$$", AppsLogger.FINER);}
        jobsLovDataUrl = (String)HcmRestLovSearchUtil.getLovAttributes("jobsLov").get("dataURL");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getJobsLovDataUrl $$$$$$", AppsLogger.FINER);}
        return jobsLovDataUrl;
    }

    /**
     * Returns the filterMode entry of jobsLov, bracketed by the same FINER entry and exit
     * messages.
     */
    public String getJobsLovFilterMode() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getJobsLovFilterMode $$$$$$", AppsLogger.FINER);}
        jobsLovFilterMode = (String)HcmRestLovSearchUtil.getLovAttributes("jobsLov").get("filterMode");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getJobsLovFilterMode $$$$$$", AppsLogger.FINER);}
        return jobsLovFilterMode;
    }

    /**
     * Display attributes for jobsLov, cast unchecked to List<String> like the filter attributes.
     */
    public List<String> getJobsLovDisplayAttributes() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getJobsLovDisplayAttributes $$$$$$", AppsLogger.FINER);}       
        jobsLovDisplayAttributes = (List<String>)HcmRestLovSearchUtil.getLovAttributes("jobsLov").get("displayAttributes");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getJobsLovDisplayAttributes $$$$$$", AppsLogger.FINER);}       
        return jobsLovDisplayAttributes;
    }

    /**
     * Position getters follow the job pattern with the positionsLov key: header and data
     * templates, filter attributes, then data URL, filter mode and display attributes with FINER
     * tracing.
     */
    public String getPositionHeaderTemplate() {
        positionHeaderTemplate = (String)HcmRestLovSearchUtil.getLovAttributes("positionsLov").get("headerTemplate");
        return positionHeaderTemplate;
    }

    public String getPositionDataTemplate() {
        positionDataTemplate = (String)HcmRestLovSearchUtil.getLovAttributes("positionsLov").get("dataTemplate");
        return positionDataTemplate;
    }

    /**
     * Unchecked cast, as with the job filter attributes; the list returned is whatever object the
     * lookup holds under filterAttributes.
     */
    public List<String> getPositionsLovFilterAttributes() {
        positionsLovFilterAttributes = (List<String>)HcmRestLovSearchUtil.getLovAttributes("positionsLov").get("filterAttributes");
        return positionsLovFilterAttributes;
    }

    public String getPositionsLovDataUrl() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getPositionsLovDataUrl $$$$$$", AppsLogger.FINER);}
        positionsLovDataUrl = (String)HcmRestLovSearchUtil.getLovAttributes("positionsLov").get("dataURL");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getPositionsLovDataUrl $$$$$$", AppsLogger.FINER);}
        return positionsLovDataUrl;
    }

    public String getPositionsLovFilterMode() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getPositionsLovFilterMode $$$$$$", AppsLogger.FINER);}
        positionsLovFilterMode = (String)HcmRestLovSearchUtil.getLovAttributes("positionsLov").get("filterMode");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getPositionsLovFilterMode $$$$$$", AppsLogger.FINER);}
        return positionsLovFilterMode;
    }

    public List<String> getPositionsLovDisplayAttributes() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getPositionsLovDisplayAttributes $$$$$$", AppsLogger.FINER);}
        // Display attributes for positionsLov, again an unchecked List<String> cast.
        positionsLovDisplayAttributes = (List<String>)HcmRestLovSearchUtil.getLovAttributes("positionsLov").get("displayAttributes");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getPositionsLovDisplayAttributes $$$$$$", AppsLogger.FINER);}
        return positionsLovDisplayAttributes;
    }

    /**
     * Department getters use the departmentsLov key; each repeats its own lookup, so the order in
     * which the page calls them does not change the values returned.
     */
    public String getDepartmentHeaderTemplate() {
        departmentHeaderTemplate = (String)HcmRestLovSearchUtil.getLovAttributes("departmentsLov").get("headerTemplate");
        return departmentHeaderTemplate;
    }

    public String getDepartmentDataTemplate() {
        departmentDataTemplate = (String)HcmRestLovSearchUtil.getLovAttributes("departmentsLov").get("dataTemplate");
        return departmentDataTemplate;
    }

    /**
     * Data URL for departmentsLov, traced at FINER on entry and exit.
     */
    public String getDepartmentsLovDataUrl() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getDepartmentsLovDataUrl $$$$$$", AppsLogger.FINER);}
        departmentsLovDataUrl = (String)HcmRestLovSearchUtil.getLovAttributes("departmentsLov").get("dataURL");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getDepartmentsLovDataUrl $$$$$$", AppsLogger.FINER);}
        return departmentsLovDataUrl;
    }

    public String getDepartmentsLovFilterMode() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getDepartmentsLovFilterMode $$$$$$", AppsLogger.FINER);}
        departmentsLovFilterMode = (String)HcmRestLovSearchUtil.getLovAttributes("departmentsLov").get("filterMode");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getDepartmentsLovFilterMode $$$$$$", AppsLogger.FINER);}
        return departmentsLovFilterMode;
    }

    public List<String> getDepartmentsLovDisplayAttributes() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getDepartmentsLovDisplayAttributes $$$$$$", AppsLogger.FINER);}
        departmentsLovDisplayAttributes = (List<String>)HcmRestLovSearchUtil.getLovAttributes("departmentsLov").get("displayAttributes");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getDepartmentsLovDisplayAttributes $$$$$$", AppsLogger.FINER);}
        return departmentsLovDisplayAttributes;
    }

    /**
     * Declared after the other department getters but independent of them; it makes its own
     * departmentsLov lookup.
     */
    public List<String> getDepartmentsLovFilterAttributes() {
        departmentsLovFilterAttributes = (List<String>)HcmRestLovSearchUtil.getLovAttributes("departmentsLov").get("filterAttributes");
        return departmentsLovFilterAttributes;
    }

    /**
     * Worker getters read workersLov, which also carries criteria, recentItemsCount and
     * recentItemsTemplate entries that the other lists are not asked for here.
     */
    public String getWorkerHeaderTemplate() {
        workerHeaderTemplate = (String)HcmRestLovSearchUtil.getLovAttributes("workersLov").get("headerTemplate");
        return workerHeaderTemplate;
    }

    public String getWorkerDataTemplate() {
        workerDataTemplate = (String)HcmRestLovSearchUtil.getLovAttributes("workersLov").get("dataTemplate");
        return workerDataTemplate;
    }

    /**
     * Filter attributes for workersLov, cast unchecked to List<String>.
     */
    public List<String> getWorkersLovFilterAttributes() {
        workersLovFilterAttributes = (List<String>)HcmRestLovSearchUtil.getLovAttributes("workersLov").get("filterAttributes");
        return workersLovFilterAttributes;
    }

    public String getWorkersLovDataUrl() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getWorkersLovDataUrl $$$$$$", AppsLogger.FINER);}
        workersLovDataUrl = (String)HcmRestLovSearchUtil.getLovAttributes("workersLov").get("dataURL");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getWorkersLovDataUrl $$$$$$", AppsLogger.FINER);}
        return workersLovDataUrl;
    }

    public String getWorkersLovFilterMode() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getWorkersLovFilterMode $$$$$$", AppsLogger.FINER);}
        workersLovFilterMode = (String)HcmRestLovSearchUtil.getLovAttributes("workersLov").get("filterMode");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getWorkersLovFilterMode $$$$$$", AppsLogger.FINER);}
        return workersLovFilterMode;
    }

    public List<String> getWorkersLovDisplayAttributes() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getWorkersLovDisplayAttributes $$$$$$", AppsLogger.FINER);}
        workersLovDisplayAttributes = (List<String>)HcmRestLovSearchUtil.getLovAttributes("workersLov").get("displayAttributes");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getWorkersLovDisplayAttributes $$$$$$", AppsLogger.FINER);}
        return workersLovDisplayAttributes;
    }

    /**
     * Returns the criteria entry typed as RichInputSearch.Criteria, the only getter here that
     * yields a component-specific type.
     */
    public RichInputSearch.Criteria getWorkersLovCriteria() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getWorkersLovCriteria $$$$$$", AppsLogger.FINER);}
        workersLovCriteria = (RichInputSearch.Criteria)HcmRestLovSearchUtil.getLovAttributes("workersLov").get("criteria");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getWorkersLovCriteria $$$$$$", AppsLogger.FINER);}
        return workersLovCriteria;
    }

    /**
     * recentItemsCount must be stored as an Integer; a Long or String in that entry throws
     * ClassCastException rather than being converted.
     */
    public Integer getWorkerRecentItemsCount() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getWorkerRecentItemsCount $$$$$$", AppsLogger.FINER);}
        workerRecentItemsCount = (Integer)HcmRestLovSearchUtil.getLovAttributes("workersLov").get("recentItemsCount");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getWorkerRecentItemsCount $$$$$$", AppsLogger.FINER);}
        return workerRecentItemsCount;
    }

    /**
     * Template for the recent items, read from the same workersLov map with FINER tracing.
     */
    public String getWorkerRecentItemsTemplate() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getWorkerRecentItemsTemplate $$$$$$", AppsLogger.FINER);}
        workerRecentItemsTemplate = (String)HcmRestLovSearchUtil.getLovAttributes("workersLov").get("recentItemsTemplate");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getWorkerRecentItemsTemplate $$$$$$", AppsLogger.FINER);}
        return workerRecentItemsTemplate;
    }

    /**
     * Location getters repeat the pattern for locationsLov, one fresh lookup per call.
     */
    public String getLocationHeaderTemplate() {
        locationHeaderTemplate = (String)HcmRestLovSearchUtil.getLovAttributes("locationsLov").get("headerTemplate");
        return locationHeaderTemplate;
    }

    public String getLocationDataTemplate() {
        locationDataTemplate = (String)HcmRestLovSearchUtil.getLovAttributes("locationsLov").get("dataTemplate");
        return locationDataTemplate;
    }

    public List<String> getLocationsLovFilterAttributes() {
        locationsLovFilterAttributes = (List<String>)HcmRestLovSearchUtil.getLovAttributes("locationsLov").get("filterAttributes");
        return locationsLovFilterAttributes;
    }

    /**
     * Data URL for locationsLov, traced at FINER like the other list URLs.
     */
    public String getLocationsLovDataUrl() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getLocationsLovDataUrl $$$$$$", AppsLogger.FINER);}
        locationsLovDataUrl = (String)HcmRestLovSearchUtil.getLovAttributes("locationsLov").get("dataURL");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getLocationsLovDataUrl $$$$$$", AppsLogger.FINER);}
        return locationsLovDataUrl;
    }

    public String getLocationsLovFilterMode() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getLocationsLovFilterMode $$$$$$", AppsLogger.FINER);}
        locationsLovFilterMode = (String)HcmRestLovSearchUtil.getLovAttributes("locationsLov").get("filterMode");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getLocationsLovFilterMode $$$$$$", AppsLogger.FINER);}
        return locationsLovFilterMode;
    }

    public List<String> getLocationsLovDisplayAttributes() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Entering method getLocationsLovDisplayAttributes $$$$$$", AppsLogger.FINER);}
        locationsLovDisplayAttributes = (List<String>)HcmRestLovSearchUtil.getLovAttributes("locationsLov").get("displayAttributes");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this, "$$$$$$ Exiting method getLocationsLovDisplayAttributes $$$$$$", AppsLogger.FINER);}
        return locationsLovDisplayAttributes;
    }
    
    /**
     * This method writes a log message at FINER level to the diagnostic log
     * @param logMessage
    */
    private void writeFinerLog (String logMessage)
    {
        // Checks isEnabled first, so nothing is written unless FINER is on.
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, logMessage, AppsLogger.FINER);}
    }
    
    /**
     * True only when the global HRC_ELASTIC_SEARCH_ENABLED profile and the profile chosen for the
     * list both equal "Y" exactly. For example "Worker" with both set to Y gives true, while "y"
     * or an unset profile gives false, since equals is called on the literal. Names match exactly
     * and case-sensitively, so "job" selects no list profile.
     */
    public boolean isElasticSearchEnabled(String attributeName){
        String profileName = "";
        if("Job".equals(attributeName)){
            profileName = "ORA_PER_ORACLE_SEARCH_JOBSLOV_ENABLED";
        }else if("Department".equals(attributeName)){
            profileName = "ORA_PER_ORACLE_SEARCH_DEPARTMENTSLOV_ENABLED";
        }else if("Worker".equals(attributeName)){
            profileName = "ORA_PER_ORACLE_SEARCH_WORKERSLOV_ENABLED";
        }else if("Position".equals(attributeName)){
            profileName = "ORA_PER_ORACLE_SEARCH_POSITIONSLOV_ENABLED";
        }else if("Location".equals(attributeName)){
            profileName = "ORA_PER_ORACLE_SEARCH_LOCATIONSLOV_ENABLED";
        }
        String elasticSearchEnabled = Profile.get("HRC_ELASTIC_SEARCH_ENABLED");
        String oracleSearchEnabled = Profile.get(profileName);
        // Both profiles are read on every call, so no answer is kept between calls.
        return ("Y".equals(elasticSearchEnabled) && "Y".equals(oracleSearchEnabled));
    }
    
    /**
     * Asks the security context whether the user may view the task flow named by privilege,
     * placing the name in single quotes inside the EL expression. Any exception from evaluation or
     * the Boolean cast is logged at FINER and answered with false, while a null result passes the
     * cast and is returned as null.
     */
    public static Boolean checkUserHasTaskFlowPrivilege(String privilege) {
        try {
            final Object checkPriv = TalentUIUtil.evaluateEL("#{securityContext.taskflowViewable['" + privilege + "']}");
            return (Boolean)checkPriv;
        }
        catch (Exception e) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(PerformanceBasebean.class, "Could not check privilege: " + privilege + " exception: " + e, AppsLogger.FINER);
            }
            return false;
        }
    }


    /**
     * The same check against regionViewable for a region rather than a task flow, with the same
     * false on exception and null pass-through.
     */
    public static Boolean checkUserHasRegionPrivilege(String privilege) {
        try {
            final Object checkPriv = TalentUIUtil.evaluateEL("#{securityContext.regionViewable['" + privilege + "']}");
            return (Boolean)checkPriv;
        }
        catch (Exception e) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(PerformanceBasebean.class, "Could not check privilege: " + privilege + " exception: " + e, AppsLogger.FINER);
            }
            return false;
        }
    }
}
