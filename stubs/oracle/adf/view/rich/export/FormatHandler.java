// Stand-in for the ADF Faces export format handler: collects the cell texts written to an
// export; toString() gives them.
package oracle.adf.view.rich.export;

public class FormatHandler {
  private final StringBuilder _text = new StringBuilder();

  public void writeText(ExportContext context, String text, String style) {
    _text.append(text);
  }

  public String toString() {
    return _text.toString();
  }
}
