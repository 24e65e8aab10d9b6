/*
 * Drives SignInCallbacksStub through Binder-style transact calls on a parcel. It checks that code
 * 8 hands a parsed sign-in result to the client's zab, which transaction codes are accepted or
 * refused, and that a wrong interface token makes the caller read a SecurityException from the
 * reply.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zae;
import com.google.android.gms.signin.internal.zak;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class SignInCallbacksStubTest {

    /** The client that the sign-in API hands in: it keeps the result it gets. */
    static final class Client extends SignInCallbacksStub implements zae {
        zak result;

        @Override
        public void zab(zak result) {
            this.result = result;
        }
    }

    /**
     * Writes the interface token followed by one int per argument, with 0 marking an absent
     * argument. It then rewinds so that transact reads from the start.
     */
    private static Parcel call(String token, int... nullFlags) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(token);
        for (int flag : nullFlags) {
            data.writeInt(flag);
        }
        data.setDataPosition(0);
        return data;
    }

    private static final String TOKEN = "com.google.android.gms.signin.internal.ISignInCallbacks";

    @Test
    public void aSignInResultReachesTheClient() throws Exception {
        // The constructor is not public, so it is opened by reflection to build a result to send.
        Constructor<zak> constructor = zak.class.getDeclaredConstructor(int.class, ConnectionResult.class, zav.class);
        constructor.setAccessible(true);
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(TOKEN);
        // The 1 marks the argument as present, and the result's own fields follow it.
        data.writeInt(1);
        constructor.newInstance(1, new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED), null).writeToParcel(data, 0);
        data.setDataPosition(0);
        Client client = new Client();
        assertTrue(client.transact(8, data, Parcel.obtain(), 0));
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, client.result.zaa().getErrorCode());
    }

    @Test
    public void codesAreAnsweredByTheirRules() throws Exception {
        Client client = new Client();
        // Each of these codes, given two absent arguments, is accepted and answered with only the
        // 4-byte no-exception header.
        for (int code : new int[] {3, 4, 6, 7, 9}) {
            Parcel reply = Parcel.obtain();
            assertTrue(client.transact(code, call(TOKEN, 0, 0), reply, 0));
            reply.setDataPosition(0);
            reply.readException();
            assertEquals(4, reply.dataSize());
        }
        // Code 5 and an unknown code are both refused with false.
        assertFalse(client.transact(5, call(TOKEN), Parcel.obtain(), 0));
        assertFalse(client.transact(42, call(TOKEN), Parcel.obtain(), 0));
        // A wrong token is refused: the caller reads a SecurityException from the reply.
        Parcel refused = Parcel.obtain();
        client.transact(8, call("wrong.token", 0), refused, 0);
        refused.setDataPosition(0);
        // readException must rethrow the SecurityException written to the reply; if it returns
        // normally, fail() ends the test.
        try {
            refused.readException();
            fail();
        } catch (SecurityException expected) {
        }
    }
}
