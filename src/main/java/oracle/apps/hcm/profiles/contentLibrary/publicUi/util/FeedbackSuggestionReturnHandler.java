package oracle.apps.hcm.profiles.contentLibrary.publicUi.util;

/**
 * Carries the feedback suggestions that the suggestions popup returns to the page that opened
 * it: the popup sets them through #{pageFlowScope.pFBSuggestionReturnHandler.selectedSuggestions}.
 */
public class FeedbackSuggestionReturnHandler {
    /**
     * Null until the popup sets it; the text is kept as the popup sends it, unparsed.
     */
    private String selectedSuggestions;

    public String getSelectedSuggestions() {
        return selectedSuggestions;
    }

    public void setSelectedSuggestions(String selectedSuggestions) {
        this.selectedSuggestions = selectedSuggestions;
    }
}
