package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

/**
 * The people searched for as participants of a document.
 */
public class ParticipantTransientSearchVOImpl extends TalentViewObjectImpl {
}
