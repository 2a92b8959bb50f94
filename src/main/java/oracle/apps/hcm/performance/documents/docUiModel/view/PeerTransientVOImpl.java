package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

/**
 * The peers of the worker that may be asked for feedback.
 */
public class PeerTransientVOImpl extends TalentViewObjectImpl {
}
