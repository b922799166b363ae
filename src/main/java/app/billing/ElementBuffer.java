/*
 * Raw storage of sixteen Object slots with head and tail indexes starting at zero.
 */
package app.billing;

public class ElementBuffer<T>
{
    public int head;
    public int tail;
    public Object[] elements;
    
    public ElementBuffer() {
        this.elements = new Object[16];
    }
}
