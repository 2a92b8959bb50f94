package oracle.apps.hcm.talent.common.publicModel.utils;

public class EssJobSubmitUtil {
}
