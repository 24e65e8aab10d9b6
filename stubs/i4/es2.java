// Stand-in for Google Mobile Ads: the dispatcher of the SDK's second load path. The stand-in SDK
// loads only through gz, so s dispatches nothing.
package i4;

public final class es2 {
    public void s(Object a, Object b, nr2 params, sr2 callback) {
    }
}
