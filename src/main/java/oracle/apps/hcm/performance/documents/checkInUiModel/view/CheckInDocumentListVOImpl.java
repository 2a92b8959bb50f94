package oracle.apps.hcm.performance.documents.checkInUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

/**
 * The check-in documents of a person.
 */
public class CheckInDocumentListVOImpl extends TalentViewObjectImpl {
}
