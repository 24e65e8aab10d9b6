// Stand-in for Google Mobile Ads: the parameters of a load on the SDK's second load path.
package i4;

public final class nr2 {
}
