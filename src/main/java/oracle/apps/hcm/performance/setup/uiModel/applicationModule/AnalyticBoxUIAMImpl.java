package oracle.apps.hcm.performance.setup.uiModel.applicationModule;

import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of the analytic box setup page.
 */
public class AnalyticBoxUIAMImpl extends ApplicationModuleImpl {
}
