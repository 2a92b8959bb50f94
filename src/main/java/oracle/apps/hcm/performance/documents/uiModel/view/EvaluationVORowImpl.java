package oracle.apps.hcm.performance.documents.uiModel.view;

import oracle.jbo.server.ViewRowImpl;

public class EvaluationVORowImpl extends ViewRowImpl {
}
