// Stand-in for Google Mobile Ads: a flag, i, that e() reads; on.
package i4;

public final class qs {
    public static final qs i = new qs();

    public Object e() {
        return Boolean.TRUE;
    }
}
