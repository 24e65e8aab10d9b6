// Stand-in for Google Mobile Ads: the client's flag reader, d.c.a(flag).
package i3;

import i4.gr;

public final class p_2 {
    public static final p_2 d = new p_2();
    public final Reader c = new Reader();

    public static final class Reader {
        public Object a(gr flag) {
            return flag.value;
        }
    }
}
