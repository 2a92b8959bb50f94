package oracle.apps.hcm.performance.documents.uiModel.view;

import oracle.jbo.server.ViewObjectImpl;

/**
 * The items of the current evaluation section.
 */
public class EvalItemVOImpl extends ViewObjectImpl {
}
