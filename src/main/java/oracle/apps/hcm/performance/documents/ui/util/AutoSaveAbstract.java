package oracle.apps.hcm.performance.documents.ui.util;

import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;

import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * Base for auto-save pollers. Subclasses implement autoSave; the poll interval is fixed at
 * construction and getPollInterval cannot be overridden.
 */
public abstract class AutoSaveAbstract {

    /**
     * Default RTE idle time before submit, in milliseconds, used until setRteIdleTimeSubmit
     * replaces it.
     */
    public static final Integer RTE_IDLE_TIME_SUBMIT = 30000;
    private Integer rteIdleTimeSubmit = RTE_IDLE_TIME_SUBMIT;

    //If the interval <= 0 auto save will be disabled.
    private Integer pollInterval = -1;
    private Integer pollTimeout = null;

    private String autoSavePopupFlag = "N";

    /**
     * Blocks construction without an interval source, so every instance starts from a profile or
     * an explicit interval.
     */
    private AutoSaveAbstract() {
    }

    /**
     @param profileOption: must be the name of a profile option with a validate Integer as value. If the value <= 0 auto save will be disabled.
    */
    public AutoSaveAbstract(String profileOption) {
        this(profileOption, null);
    }


    /**
     @param profileOption: must be the name of a profile option with a validate Integer as value. 
     @param popupFlagProfile: must be the name of a profile option
     If the value <= 0 auto save will be disabled.
    */
    public AutoSaveAbstract(String profileOption, String popupFlagProfile) {
        try {
            // A missing or non-numeric profile value throws here, and the catch leaves
            // pollInterval at -1 (disabled) and pollTimeout at null.
            pollInterval = Integer.valueOf(Profile.get(profileOption));
            // Example: a profile value of 5 gives a pollInterval of 300000 ms and a pollTimeout of
            // 360000 ms. Large values can overflow int.
            if (pollInterval > 0) {
                //convert minutes to miliseconds
                pollInterval = pollInterval * 1000 * 60;
                //Set the timeout to the poll interval plus one minute to make sure the response is received
                pollTimeout = pollInterval + 1000 * 60; //pollInterval + 1 mins
            } else {
                // Zero and negative values are normalized to -1, so callers only see a positive
                // interval or -1.
                pollInterval = -1;
            }
        } catch (Exception e) {
            //Log the error; the default value will be kept. 
            AppsLogger.write(this, "Error retrieving " + profileOption + ". Value is defined but it cannot be converted to integer. Autosave will be disabled.",
                       AppsLogger.FINER);
        }

        try{
            //Retrieve the Popup Flag.  
            autoSavePopupFlag=Profile.get(popupFlagProfile);
            // Any value other than exactly "Y" or "N", including null or lowercase, falls back to
            // "N".
            if ((autoSavePopupFlag==null) || (!"Y".equals(autoSavePopupFlag) && !"N".equals(autoSavePopupFlag)))
                autoSavePopupFlag="N";
        } catch (Exception e) {
            //Log the error; the default value will be kept. 
            AppsLogger.write(this, "Error retrieving " + profileOption + ". Value is defined but it cannot be converted to integer. Autosave will be disabled.",
                       AppsLogger.FINER);
        }        
    }

    /**
     @param pollInterval: the poll interval. If the value == -1 auto save will be disabled.
    */
    public AutoSaveAbstract(Integer pollInterval) {
        // Taken as given, with no unit conversion and no timeout; pollTimeout stays null with this
        // constructor.
        this.pollInterval = pollInterval;
    }

    /**
     * Called on each poll event.
     */
    public abstract void autoSave(PollEvent event);

    /**
     * Hook for subclasses that must push pending rich text editor content before saving. The
     * default does nothing.
     */
    public void autoApplyRTEValue(){
       //by default, auto save doesn't need to do anything
    }

    final public Integer getPollInterval() {
        return pollInterval;
    }

    public Integer getPollTimeout() {
        return pollTimeout;
    }

    public void setRteIdleTimeSubmit(Integer rteIdleTimeSubmit) {
        this.rteIdleTimeSubmit = rteIdleTimeSubmit;
    }

    public Integer getRteIdleTimeSubmit() {
        return rteIdleTimeSubmit;
    }

    public void setAutoSavePopupFlag(String autoSavePopupFlag) {
        this.autoSavePopupFlag = autoSavePopupFlag;
    }

    public String getAutoSavePopupFlag() {
        return autoSavePopupFlag;
    }
}
