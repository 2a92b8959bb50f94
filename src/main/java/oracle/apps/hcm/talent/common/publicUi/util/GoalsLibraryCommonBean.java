/*
 * Serves the header template, data template, filter attributes and display attributes of the
 * "devLibraryGoalsLOV" list of values to pages. Each getter asks HcmRestLovSearchUtil for that
 * LOV's attributes again on every call and stores the result in its field, so a field holds only
 * the value from the last call.
 */
package oracle.apps.hcm.talent.common.publicUi.util;

import java.util.ArrayList;
import java.util.List;

import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmRestLovSearchUtil;

public class GoalsLibraryCommonBean {

    private String libraryGoalHeaderTemplate;
    private String libraryGoalDataTemplate;
    private List<String> libraryGoalFilterAttributes = new ArrayList<String>();
    private List<String> libraryGoalDisplayAttributes = new ArrayList<String>();


    public GoalsLibraryCommonBean() {
        super();
    }

    public String getLibraryGoalHeaderTemplate() {

        // Reads the "headerTemplate" entry from the LOV attribute lookup; the cast requires that
        // entry to be a String.
        libraryGoalHeaderTemplate =
                (String) HcmRestLovSearchUtil.getLovAttributes("devLibraryGoalsLOV").get("headerTemplate");
        return libraryGoalHeaderTemplate;
    }

    public String getLibraryGoalDataTemplate() {

        libraryGoalDataTemplate = (String) (HcmRestLovSearchUtil.getLovAttributes("devLibraryGoalsLOV")).get("dataTemplate");
        return libraryGoalDataTemplate;
    }

    public List<String> getLibraryGoalFilterAttributes() {

        // Replaces the field's initial empty list with whatever the lookup holds under
        // "filterAttributes"; if that entry is absent, the getter returns null.
        libraryGoalFilterAttributes =
                (List<String>) HcmRestLovSearchUtil.getLovAttributes("devLibraryGoalsLOV").get("filterAttributes");
        return libraryGoalFilterAttributes;
    }

    public List<String> getLibraryGoalDisplayAttributes() {

        libraryGoalDisplayAttributes =
                (List<String>) HcmRestLovSearchUtil.getLovAttributes("devLibraryGoalsLOV").get("displayAttributes");
        return libraryGoalDisplayAttributes;
    }


}
