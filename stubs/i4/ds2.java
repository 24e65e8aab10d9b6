// Stand-in for Google Mobile Ads: a pending load (its a and b) for the SDK's second load path.
package i4;

public final class ds2 {
    public Object a;
    public Object b;
}
