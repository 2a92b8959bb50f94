// Stand-in for the ADF Business Components character large object domain: a text value.
package oracle.jbo.domain;

public class ClobDomain {
    private final String text;

    public ClobDomain() {
        this("");
    }

    public ClobDomain(String text) {
        this.text = text == null ? "" : text;
    }

    public ClobDomain(char[] chars) {
        this(new String(chars));
    }

    public char[] toCharArray() {
        return text.toCharArray();
    }

    /** length characters from position pos (the first is 1). */
    public String getSubString(long pos, int length) {
        int from = (int)pos - 1;
        return text.substring(from, Math.min(text.length(), from + length));
    }

    public long getLength() {
        return text.length();
    }

    public boolean equals(Object o) {
        return o instanceof ClobDomain && text.equals(o.toString());
    }

    public int hashCode() {
        return text.hashCode();
    }

    public String toString() {
        return text;
    }
}
