package oracle.apps.hcm.talent.common.publicModel;

import oracle.jbo.server.ViewObjectImpl;

/**
 * Base class of the talent view objects.
 */
public class TalentViewObjectImpl extends ViewObjectImpl {
}
