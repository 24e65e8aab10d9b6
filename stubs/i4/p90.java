// Stand-in for Google Mobile Ads: the SDK's background executor, b.
package i4;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class p90 {
    public static final Executor b = Executors.newSingleThreadExecutor();
}
