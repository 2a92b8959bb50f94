package oracle.apps.hcm.talent.common.publicUi.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the prompt string kept in page flow scope under biAdfPromptKeyValue, in the form
 * 'col1=v1;v2','col2=v3', where each value list is separated by ";" and each parameter by ",".
 */
public class HcmBIAnalysisIntegrationUtil {

    /**
     * Each row is source, parameter name and the quoted BI column. The source and name are joined
     * with "_" to form the lookup key, so HRG plus Goal_Id gives HRG_Goal_Id. When two rows share
     * a source and name, the later row wins.
     */
    private final static String[][] hcmBIAnalysisParamStore =
    {

        {
            "HRR", "Reviewee_Person_id", "\"Worker\".\"Person ID\""
        },
        {
            "HRR", "Reviewee_Assignment_id", "\"Worker\".\"Assignment ID\""
        },
        {
            "HRA", "Document_Id", "\"Performance Document Status Details\".\"Evaluation Id\""
        },
        {
            "HRA", "Document_Worker_Id", "\"Worker\".\"Person ID\""
        },
        {
            "HRA", "Document_Manager_Id",
            "\"Performance Document Status Details\".\"Performance Document Manager Identifier\""
        },
        {
            "HRA", "Document_Assignment_Id", "\"Worker\".\"Assignment ID\""
        },
        {
            "HRA", "Document_Period_Id", "\"Performance Document\".\"Template Period Id\""
        },
        {
            "HRA", "Document_Template_Id", "\"Performance Template\".\"Template Id\""
        },
        {
            "HRA", "Document_ReviewPeriod_Id", "\"Review Period\".\"Review Period Identifier\""
        },
        {
            "HRA", "Document_DocType_Id", "\"Document Type\".\"Document Type Id\""
        },
        {
            "HRA", "Document_Period_StartDate",
            "\"Performance Document Status Details\".\"Document Status Start Date\""
        },
        {
            "HRA", "Document_Period_EndDate", "\"Performance Document Status Details\".\"Document Status End Date\""
        },
        {
            "HRG", "Goal_Worker_Id", "\"Worker\".\"Person ID\""
        },
        {
            "HRG", "Goal_Assignment_Id", "\"Worker\".\"Assignment ID\""
        },
        {
            "HRG", "Review_Period_Id", "\"Review Period\".\"Review Period Identifier\""
        },
        {
            "HRG", "Goal_Plan_Id", "\"Performance Goal Plan\".\"Goal Plan Identifier\""
        },
        {
            "HRG", "Perf_Goal_Goal_Plan_Id", "\"Performance Goals - Additional Attributes\".\"Goal Plan Identifier\""
        },
        {
            "HRG", "Org_Goal_Plan_Id", "\"Organization Goals - Additional Attributes\".\"Goal Plan Identifier\""
        },
        {
            "HRG", "Goal_Plan_Set_Id", "\"Performance Goal Plan Set\".\"Goal Plan Set Identifier\""
        },
        {
            "HRG", "Manager_Id", "\"Worker\".\"Manager ID\""
        },
        {
            "HRG", "Goal_Id", "\"Performance Goals - Additional Attributes\".\"Goal Identifier\""
        },
        {
            "HRG", "Colleague_Goal_Id", "\"Colleague Goals\".\"Goal Identifier\""
        },
        {
            "HRG", "Manager_Goal_Id", "\"Manager Goals\".\"Goal Identifier\""
        },
        {
            "HRG", "Perf_Ver_Goal_Id", "\"Performance Goal Version - Identifiers\".\"Goal Identifier\""
        },
        {
            "HRG", "Organization_Id", "\"Organization Identifiers\".\"Organization Id\""
        },
        {
            "HRG", "Org_Id", "\"Organization Goals - Additional Attributes\".\"Organization Identifier\""
        },
        {
            "HRG", "perf_Goal_Org_Id", "\"Performance Goals - Additional Attributes\".\"Organization Identifier\""
        },
        {
            "HRG", "Manager_Goal_Org_Id", "\"Manager Goals\".\"Organization Identifier\""
        },
        {
            "HRG", "Colleague_Goal_Org_Id", "\"Colleague Goals\".\"Organization Identifier\""
        },
        {
            "HRG", "Mananger_Assignment_Id", "\"Worker\".\"Manager Assignment ID\""
        },
        {
            "HRG", "AssignedBy_Person_Id",
            "\"Performance Goals - Additional Attributes\".\"Assigned By Person Identifier\""
        },
        {
            "HRG", "Org_AssignedBy_Person_Id",
            "\"Organization Goals - Additional Attributes\".\"Assigned By Person Identifier\""
        },
        {
            "HRG", "Org_Assignment_Id", "\"Organization Goals - Additional Attributes\".\"Assignment Identifier\""
        },
        {
            "HRG", "Org_Person_Id", "\"Organization Goals - Additional Attributes\".\"Person Identifier\""
        },
        {
            "HRG", "Org_Goal_Id", "\"Organization Goals - Additional Attributes\".\"Goal Identifier\""
        },
        {
            "HRG", "Perf_Goal_Assignment_Id",
            "\"Performance Goals - Additional Attributes\".\"Assignment Identifier\""
        },
        {
            "HRG", "Perf_Goal_Person_Id", "\"Performance Goals - Additional Attributes\".\"Person Identifier\""
        },
        {
            "HRG", "Goal_Ver_Person_Id", "\"Performance Goal Version - Identifiers\".\"Person Identifier\""
        },
        {
            "HRG", "Goal_Ver_Assignment_Id", "\"Performance Goal Version - Identifiers\".\"Assignment Identifier\""
        },
        {
            "HRG", "Colleague_Goal_Assignment_Id", "\"Colleague Goals\".\"Assignment Identifier\""
        },
        {
            "HRG", "Manager_Goal_Assignment_Id", "\"Manager Goals\".\"Assignment Identifier\""
        },
        {
            "HRD", "Requester_Id", "\"Worker\".\"Manager ID\""
        },
        {
            "HRD", "Worker_Id", "\"Worker\".\"Person ID\""
        },
        {
            "HRD", "Role_Identifier", "\"Job\".\"Job Profile\""
        },
        {
            "HRD", "Goal_Id", "\"Development Goal - Identifiers\".\"Goal Identifier\""
        },
        {
            "HRD", "User_Id", "\"Worker\".\"Manager ID\""
        },
        {
            "HRR", "Meeting_Id", "\"Talent Review Meeting Details\".\"Meeting Id\""
        },
        {
            "HXT", "Start_Time", "\"Reported Time Cards\".\"Time Card Start Time\""
        },
        {
            "HXT", "Stop_Time", "\"Reported Time Cards\".\"Time Card Stop Time\""
        },
        {
            "HRM", "Person_Id", "\"Worker\".\"Person ID\""
        },
        {
            "HRM", "Succession_Plan_Id", "\"Succession Plan Details\".\"Plan Id\""
        },
        {
            "HRM", "Talent_Pool_Id", "\"Talent Pool Details\".\"Pool Id\""
        },
        {
            "HRM", "Succession_Incumbent_Person_Id", "\"Succession Plan Details\".\"Incumbent Person ID\""
        },
        {
            "CMP", "CMP_Person_Id", "\"Worker\".\"Person ID\""
        },
        {
            "CMP", "CMP_Assignment_Id", "\"Worker\".\"Assignment ID\""
        }


    };

    private HashMap hcmParamStore = new HashMap();

    public HcmBIAnalysisIntegrationUtil() {

        for (String[] paraminfo : hcmBIAnalysisParamStore) {
            // Because of the "_" join, a source and name that split differently but concatenate to
            // the same text would collide on one key.
            String paramKey = paraminfo[0].concat("_").concat(paraminfo[1]);
            hcmParamStore.put(paramKey, paraminfo[2]);
        }
    }


    private String getBIAnalysisParamName(String source, String paramName) {
        String paramKey = source + "_" + paramName;
        // Returns null for an unknown source or name, and callers pass that null on to the string
        // lookups.
        return (String) hcmParamStore.get(paramKey);
    }


    /**
     * Methods to set Place Holder String for BI Analysis Integration
     * This method always set default place holder String
     * This is added to invalidate all the parameter values while launching a new BI Analysis Integration
     */

    public void setBIAnalysisPlaceHolderParam() {
        // This placeholder is checked by containment in cleanBIAnalysisPlaceHolderParam, so both
        // literals must stay identical.
        String placeHolderParam = "'\"dummyTable\".\"dummyColumn\"=dummyValue'";
        // Get the pageflowscope map to clean up existing BI Analysis Parameters
        Map pageFlowScope = GoalUIUtil.getPageFlowScope();
        // Setting the placeHolder value
        pageFlowScope.put("biAdfPromptKeyValue", placeHolderParam);
    }


    /**
     * Methods to clean Place Holder String in BI Analysis Integration
     * This method always checks if place holder exist then remove it by setting null
     */

    private void cleanBIAnalysisPlaceHolderParam() {
        String placeHolderParam = "'\"dummyTable\".\"dummyColumn\"=dummyValue'";

        // Get the pageflowscope map to clean up existing BI Analysis Parameters
        Map pageFlowScope = GoalUIUtil.getPageFlowScope();
        String biParamString = (String) pageFlowScope.get("biAdfPromptKeyValue");

        if (biParamString != null) {
            if (biParamString.contains(placeHolderParam)) {
                // Drops the whole prompt string, including any real parameters held alongside the
                // placeholder.
                pageFlowScope.put("biAdfPromptKeyValue", null);
            }
        }
    }


    /**
    	 * BI Analysis Utility Methods
     * This method is to set value in the session based on set and add value call
    	 * This inturn calls either addnewparam if params does not exist or
     * call to addvaluetoparam. addvaluetoparam is called to update the value
    	 * of existing param
    	 * @param source - the Source String like HRG
    	 * @param paramName - the param String like Goal_Id
    	 * @param value - Param value
     */

    public void setBIAnalysisParam(String source, String paramName, String value) {
        // Clears the placeholder first, so a new analysis starts from an empty prompt instead of
        // appending to the dummy value.
        cleanBIAnalysisPlaceHolderParam();
        String analysisParamName = getBIAnalysisParamName(source, paramName);
        if (isParamNamePresent(analysisParamName)) {
            addValueToParam(analysisParamName, value);
        } else {
            addNewParam(analysisParamName, value);
        }
    }


    /**
     * Methods to add new parameter to BIAnalysis param string
     * @param paramName
     * @param value
     */

    private void addNewParam(String paramName, String value) {
        // Produces one quoted entry, for example HRG Goal_Id with value 42 gives '"Performance
        // Goals - Additional Attributes"."Goal Identifier"=42'.
        String paramFormat = "\'" + paramName + "=" + value + "\'";

        Map pageFlowScope = GoalUIUtil.getPageFlowScope();
        String biParamString = (String) pageFlowScope.get("biAdfPromptKeyValue");

        if (biParamString == null || "".equals(biParamString)) {
            biParamString = paramFormat;
        } else {
            biParamString = biParamString + "," + paramFormat;
        }
        pageFlowScope.put("biAdfPromptKeyValue", biParamString);
    }

    /**
    * Methods to check if new parameter name already exists in the BIAnalysis param string
    * @param paramName
    * @return boolean
    */

    private boolean isParamNamePresent(String paramName) {
        // Get the pageflowscope map to clean up existing BI Analysis Parameters
        Map pageFlowScope = GoalUIUtil.getPageFlowScope();
        String biParamString = (String) pageFlowScope.get("biAdfPromptKeyValue");
        if (biParamString != null && !"".equals(biParamString)) {
            // This is a plain substring test, so a column name contained inside a longer one also
            // counts as present.
            if (biParamString.contains(paramName)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Methods to add new parameter value to BIAnalysis param string
     * @param paramName
     * @param value
     */

    private void addValueToParam(String paramName, String value) {

        int paramStart;
        int valueStart;
        int valueEnd;


        // Get the pageflowscope map to clean up existing BI Analysis Parameters
        Map pageFlowScope = GoalUIUtil.getPageFlowScope();
        String biParamString = (String) pageFlowScope.get("biAdfPromptKeyValue");
        if (biParamString == null || "".equals(biParamString)) {
            return;
        }

        // Find the param posn where paramName=TestGoalId is present
        paramStart = biParamString.indexOf(paramName);

        if (paramStart == -1) {
            return;
        }

        // Existing Value start position
        valueStart = paramStart + paramName.length() + 1;

        // Existing Value end position
        valueEnd = biParamString.indexOf("'", valueStart);

        // Fetch existing value in String
        String existingValue = biParamString.substring(valueStart, valueEnd);

        // Check if value is already present
        if ((";" + existingValue + ";").contains(";" + value + ";")) {
            return;
        }

        // Append the string to param
        String biStartStr = biParamString.substring(0, valueEnd);
        String biEndStr = biParamString.substring(valueEnd);
        // Inserts ";value" just before the closing quote, so "1;2" becomes "1;2;3" when 3 is
        // added.
        biParamString = biStartStr + ";" + value + biEndStr;
        pageFlowScope.put("biAdfPromptKeyValue", biParamString);

    }


    /**
     * Methods to remove parameter Value from the BI Analysis Integration
     * @param source - the Source String like HRG
     * @param paramName - the param String like Goal_Id
     * @param value - Param value
     */

    public void removeBIAnalysisParamValue(String source, String paramName, String value) {

        int paramStart;
        int valueStart;
        int valueEnd;
        int currentValueIndex;

        String analysisParamName = getBIAnalysisParamName(source, paramName);

        if (!isParamNamePresent(analysisParamName)) {
            return;
        }

        // Get the pageflowscope map to clean up existing BI Analysis Parameters
        Map pageFlowScope = GoalUIUtil.getPageFlowScope();
        String biParamString = (String) pageFlowScope.get("biAdfPromptKeyValue");

        if (biParamString == null || "".equals(biParamString)) {
            return;
        }

        // Find the param posn where paramName=TestGoalId is present
        paramStart = biParamString.indexOf(analysisParamName);

        if (paramStart == -1) {
            return;
        }

        // Existing Value start position
        valueStart = paramStart + analysisParamName.length() + 1;

        // Existing Value end position
        valueEnd = biParamString.indexOf("'", valueStart);

        // Fetch existing value in String
        String existingValue = biParamString.substring(valueStart, valueEnd);

        // check if current value is present in the string; the leading ";" keeps the index aligned with existingValue
        currentValueIndex = (";" + existingValue + ";").indexOf(";" + value + ";");

        if (currentValueIndex == -1) {
            return;
        }

        // Check the condition of single value in parameter
        if (existingValue != null && existingValue.equals(value)) {
            removeBIAnalysisParam(source, paramName);
        } else {
            String newValue = existingValue;
            // currentValueIndex points at the value's start within existingValue. For example,
            // removing 2 from "1;2;3" gives index 2 and the prefix "1;".
            newValue = existingValue.substring(0, currentValueIndex);
            if ((currentValueIndex + value.length()) != existingValue.length()) {
                // The + 1 also skips the trailing ";", so the example above leaves "1;3".
                newValue = newValue + existingValue.substring(currentValueIndex + value.length() + 1);
            } else {
                if (newValue != null && !"".equals(newValue)) {
                    // For a last value, the prefix ends with ";", which is trimmed: removing 3
                    // from "1;3" leaves "1".
                    newValue = newValue.substring(0, newValue.length() - 1);
                }
            }
            biParamString =
                    biParamString.substring(0, valueStart) + newValue + biParamString.substring(valueEnd);
            pageFlowScope.put("biAdfPromptKeyValue", biParamString);
        }
    }

    /**
     * Methods to remove parameter from the BI Analysis Integration
     * @param source - the Source String like HRG
     * @param paramName - the param String like Goal_Id
     */

    public void removeBIAnalysisParam(String source, String paramName) {

        int paramStart;
        int valueEnd;

        String analysisParamName = getBIAnalysisParamName(source, paramName);
        if (!isParamNamePresent(analysisParamName)) {
            return;
        }

        // Get the pageflowscope map to clean up existing BI Analysis Parameters
        Map pageFlowScope = GoalUIUtil.getPageFlowScope();
        String biParamString = (String) pageFlowScope.get("biAdfPromptKeyValue");

        if (biParamString == null || "".equals(biParamString)) {
            return;
        }

        // Find the param posn where paramName=TestGoalId is present
        paramStart = biParamString.indexOf(analysisParamName);

        // A match at 0 has no leading quote before it, so a match is only accepted from index 1
        // onward.
        if (paramStart <= 0) {
            return;
        }

        // Get the String till deleted param
        valueEnd = biParamString.indexOf("'", paramStart);

        // paramStart - 1 drops the opening quote of the removed entry.
        String newBiParamString = biParamString.substring(0, paramStart - 1);

        // Check if string contains multiple param or only one
        if (valueEnd == (biParamString.length() - 1)) {
            // Param is last but not single, removing comma from end of new string
            if (newBiParamString != null && !"".equals(newBiParamString)) {
                newBiParamString = newBiParamString.substring(0, newBiParamString.length() - 1);
            }
        } else {
            // valueEnd + 2 skips the closing quote and the following comma.
            newBiParamString = newBiParamString + biParamString.substring(valueEnd + 2);
        }

        if ("".equals(newBiParamString)) {
            // An empty result is stored as null so later checks treat the prompt as unset.
            newBiParamString = null;
        }

        pageFlowScope.put("biAdfPromptKeyValue", newBiParamString);
        return;
    }


}
