package oracle.apps.hcm.talent.common.publicModel;

import oracle.jbo.server.ViewRowImpl;

/**
 * Base class of the talent view rows.
 */
public class TalentViewRowImpl extends ViewRowImpl {
}
