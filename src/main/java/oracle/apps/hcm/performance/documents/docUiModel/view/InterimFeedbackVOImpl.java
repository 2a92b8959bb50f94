package oracle.apps.hcm.performance.documents.docUiModel.view;

/**
 * The interim feedback of an item, as the ui model's view object of that name gives it.
 */
public class InterimFeedbackVOImpl extends oracle.apps.hcm.performance.documents.uiModel.view.InterimFeedbackVOImpl {
}
