package signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import signin.c_2;

import t4.e_2;
import t4.h_2;
import t4.l_2;

import z3.k0_2;
import z3.m0_2;

public class SignInCallbacksStub extends Binder implements IInterface
{
  public SignInCallbacksStub()
  {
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
    // Codes above 16777215 are outside the range of user transaction codes. They go to Binder's
    // own handling first, and only unhandled ones fall through to the switch.
    if (paramInt1 > 16777215) {
      if (super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2)) {
        return true;
      }
      
    } else {
      // The caller's interface token must match the descriptor attached in the constructor, or
      // enforceInterface throws before any argument is read.
      paramParcel1.enforceInterface(getInterfaceDescriptor());
    }
    // This cast assumes the runtime object is an e_2, and for code 8 also an m0_2. A plain
    // SignInCallbacksStub would throw ClassCastException here.
    e_2 signInClient = (e_2)this;
    // Code 5 and unknown codes return false without writing a reply. Every code that reads its
    // arguments returns true with an empty, exception-free reply.
    switch (paramInt1)
    {
    case 5:
    default:
      return false;
    case 3:
      x3.b_2 authCredential = c_2.a(paramParcel1, x3.b_2.CREATOR);
      t4.b_2 signInOptions = c_2.a(paramParcel1, t4.b_2.CREATOR);
      
      break;
    case 4:
      Status status3 = c_2.a(paramParcel1, Status.CREATOR);
      
      break;
    case 6:
      Status status2 = c_2.a(paramParcel1, Status.CREATOR);
      
      break;
    case 9:
      h_2 responseData = c_2.a(paramParcel1, h_2.CREATOR);
      
      break;
    case 8:
      l_2 signInResultData = c_2.a(paramParcel1, l_2.CREATOR);
      
      // Hand the result over to the handler's thread
      m0_2 signInHandler = (m0_2)signInClient;
      // post() returns at once, so the reply is written before the handler processes the result.
      signInHandler.t.post(new k0_2(signInHandler, signInResultData));
      break;
    case 7:
      Status status = c_2.a(paramParcel1, Status.CREATOR);
      GoogleSignInAccount googleSignInAccount = c_2.a(paramParcel1, GoogleSignInAccount.CREATOR);
    }

    paramParcel2.writeNoException();
    return true;
  }
}
