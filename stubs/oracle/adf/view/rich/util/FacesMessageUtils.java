// Stand-in for the ADF Faces message utilities: turns a message into a confirmation (an
// information message).
package oracle.adf.view.rich.util;

import javax.faces.application.FacesMessage;

public final class FacesMessageUtils {
  private FacesMessageUtils() {
  }

  public static FacesMessage getConfirmationMessage(FacesMessage message) {
    message.setSeverity(FacesMessage.SEVERITY_INFO);
    return message;
  }
}
