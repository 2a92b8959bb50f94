package oracle.apps.hcm.performance.setup.publicEssModel.applicationModule;

import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of the document eligibility scheduled-process parameter pages.
 */
public class DocEligibilityAMImpl extends ApplicationModuleImpl {
}
