package oracle.apps.hcm.performance.documents.protectedUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;

/**
 * Row of DocumentTasksVO: a step of a performance document.
 */
public class DocumentTasksVORowImpl extends TalentViewRowImpl {
}
