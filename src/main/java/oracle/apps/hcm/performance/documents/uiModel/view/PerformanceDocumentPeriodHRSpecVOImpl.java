package oracle.apps.hcm.performance.documents.uiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

/**
 * The review period, template and dates chosen when HR creates performance documents.
 */
public class PerformanceDocumentPeriodHRSpecVOImpl extends TalentViewObjectImpl {
}
