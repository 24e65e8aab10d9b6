// Stand-in for Google Mobile Ads: the response info of a loaded ad (the placeholder has none).
package c3;

public class r_2 {
}
