package oracle.apps.hcm.careerDevelopment.common.publicModelFuse.applicationModule;

import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Data security checks of career development.
 */
public class CareerDevDataSecurityAMImpl extends ApplicationModuleImpl {
}
