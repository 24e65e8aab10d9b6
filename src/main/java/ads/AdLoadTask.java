/*
 * Captures four untyped arguments and a selector so that a load call can run later, as
 * AdLoader.load does on its background executor. run() chooses the branch from kind. Kind 0 reads
 * the objects as a Context, an ad unit id, an AdRequest and a LoadCallback. Any other value reads
 * them as ds2, es2, nr2 and sr2 objects. Objects that don't match the chosen kind fail with
 * ClassCastException.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import i4.b50;
import i4.ds2;
import i4.es2;
import i4.gz;
import i4.nr2;
import i4.sr2;

public final class AdLoadTask implements Runnable
{
  public AdLoadTask(Object paramObject1, Object paramObject2, Object paramObject3, Object paramObject4, int paramInt)
  {
    this.kind = paramInt; this.first = paramObject1; this.second = paramObject2; this.third = paramObject3; this.fourth = paramObject4; 
  }
  
  @Override
  public final void run() {
    switch (this.kind)
    {
    default:
      ds2 localPendingLoad = (ds2)this.first;
      es2 localLoadDispatcher = (es2)this.second;
      nr2 locLoadParams = (nr2)this.third;
      sr2 paramLoadCallbackStub = (sr2)this.fourth;
      localLoadDispatcher.s(localPendingLoad.a, localPendingLoad.b, locLoadParams, paramLoadCallbackStub);
      break;
    case 0:
      Context paramContext = (Context)this.first;
      String paramString = (String)this.second;
      AdRequest request = (AdRequest)this.third;
      LoadCallback callback = (LoadCallback)this.fourth;
      try {
        new gz(paramContext, paramString).f(request.a(), callback);
      } catch (IllegalStateException e) {
        // An IllegalStateException is reported here rather than thrown, because the task runs on
        // an executor thread with no caller waiting for it.
        b50.a(paramContext).c(e, "InterstitialAd.load");
      }
    }
  }

  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;
}
