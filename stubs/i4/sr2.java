// Stand-in for Google Mobile Ads: the callback of a load on the SDK's second load path.
package i4;

public final class sr2 {
}
