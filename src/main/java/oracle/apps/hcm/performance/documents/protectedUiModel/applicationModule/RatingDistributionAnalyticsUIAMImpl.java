package oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule;

/**
 * Model of the rating distribution analytics of the work area: the rating distribution graph's model.
 */
public class RatingDistributionAnalyticsUIAMImpl extends RatingDistributionUIAMImpl {
}
