/*
 * Receives sign-in callbacks over Binder under the ISignInCallbacks descriptor. For codes above
 * LAST_CALL_TRANSACTION, onTransact first offers the call to the base Binder. For all other codes
 * it checks the interface token. It then unparcels arguments by code, and only code 8 passes its
 * data on, to the zae client. Codes 3, 4, 6, 7, 8 and 9 end with an exception-free reply and
 * return true.
 */
package signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zae;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

public class SignInCallbacksStub extends Binder implements IInterface
{
  public SignInCallbacksStub()
  {
    // Registers this object as the local interface for the descriptor, so a caller in the same
    // process gets this object from queryLocalInterface instead of a proxy.
    attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
  }

  @Override
  public final IBinder asBinder()
  {
    return this;
  }

  @Override
  public final boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2) throws RemoteException
  {
    // A code in this range that the base Binder doesn't handle reaches the default case and
    // returns false.
    if (paramInt1 > IBinder.LAST_CALL_TRANSACTION) {
      if (super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2)) {
        return true;
      }
      
    } else {
      // enforceInterface throws SecurityException when the caller's interface token doesn't match
      // the descriptor.
      paramParcel1.enforceInterface(getInterfaceDescriptor());
    }
    // This cast assumes the runtime object is a zae, the client that the sign-in API hands in. A
    // plain SignInCallbacksStub would throw ClassCastException here.
    zae signInClient = (zae)this;
    switch (paramInt1)
    {
    case 5:
    default:
      return false;
    case 3:
      ConnectionResult authCredential = (ConnectionResult) zac.zaa(paramParcel1, ConnectionResult.CREATOR);
      zaa signInOptions = (zaa) zac.zaa(paramParcel1, zaa.CREATOR);
      
      break;
    case 4:
      Status status3 = (Status) zac.zaa(paramParcel1, Status.CREATOR);
      
      break;
    case 6:
      Status status2 = (Status) zac.zaa(paramParcel1, Status.CREATOR);
      
      break;
    case 9:
      zag responseData = (zag) zac.zaa(paramParcel1, zag.CREATOR);
      
      break;
    case 8:
      zak signInResultData = (zak) zac.zaa(paramParcel1, zak.CREATOR);
      
      // The client hands the result over to its own thread, so the reply is written before the
      // result is processed.
      signInClient.zab(signInResultData);
      break;
    case 7:
      Status status = (Status) zac.zaa(paramParcel1, Status.CREATOR);
      GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) zac.zaa(paramParcel1, GoogleSignInAccount.CREATOR);
    }

    paramParcel2.writeNoException();
    return true;
  }
}
