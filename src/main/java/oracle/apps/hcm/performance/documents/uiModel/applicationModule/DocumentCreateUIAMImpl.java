package oracle.apps.hcm.performance.documents.uiModel.applicationModule;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;

import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of the creation of performance documents.
 */
public class DocumentCreateUIAMImpl extends ApplicationModuleImpl {
    public TalentViewObjectImpl getManagerVO() {
        return (TalentViewObjectImpl)findViewObject("ManagerVO");
    }

    public TalentViewObjectImpl getPerformanceDocumentPeriodHRSpecVO() {
        return (TalentViewObjectImpl)findViewObject("PerformanceDocumentPeriodHRSpecVO");
    }
}
