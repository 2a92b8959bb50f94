package oracle.apps.hcm.profiles.contentLibrary.publicUi.util;

public class FeedbackSuggestionReturnHandler {
}
