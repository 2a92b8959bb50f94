// Stand-in for the ADF Business Components array domain: a value holding an array of elements.
package oracle.jbo.domain;

public class Array {
    private final Object[] elements;

    public Array(Object[] elements) {
        this.elements = elements;
    }

    public Object getArray() {
        return elements;
    }

    public int getLength() {
        return elements == null ? 0 : elements.length;
    }
}
