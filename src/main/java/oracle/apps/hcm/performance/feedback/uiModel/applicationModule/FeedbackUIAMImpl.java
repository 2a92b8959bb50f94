package oracle.apps.hcm.performance.feedback.uiModel.applicationModule;

import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of the feedback request and response pages.
 */
public class FeedbackUIAMImpl extends ApplicationModuleImpl {
}
