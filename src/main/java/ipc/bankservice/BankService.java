/*
 * Defines a Binder IPC contract of ten calls covering encryption, decryption, signing,
 * verification, token and parameter retrieval, and readiness, version and device-id queries, with
 * the usual stub and proxy pair. A client proxy writes the interface descriptor token and the
 * arguments into a Parcel, sends it under a fixed transaction code, and reads the reply. On the
 * service side, the stub's onTransact checks the token, reads the arguments in the same order,
 * calls the implementation, and writes the result. Codes 1 to 10 map to encrypt, decrypt,
 * fetchToken, isReady, isInitialized, fetchParams, signData, verify, getVersion and getDeviceId.
 * Both sides must keep these codes, the argument order and the descriptor string identical.
 */
package ipc.bankservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface BankService extends IInterface {

    String fetchToken(String s) throws RemoteException;

    Map fetchParams(String s, String s1) throws RemoteException;

    boolean isReady() throws RemoteException;

    byte[] encrypt(byte[] data) throws RemoteException;

    byte[] signData(byte[] data, String signAlg) throws RemoteException;

    boolean isInitialized() throws RemoteException;

    boolean verify(String s) throws RemoteException;

    byte[] decrypt(byte[] data) throws RemoteException;

    String getVersion() throws RemoteException;

    String getDeviceId() throws RemoteException;

    /**
     * Service implementations extend this class and supply the ten methods. Incoming transactions
     * reach them through onTransact.
     */
    public static abstract class BankServiceStub extends Binder implements BankService {

        /**
         * A null binder gives null. An object that queryLocalInterface returns and that implements
         * this interface is used directly, with no marshalling. Anything else is wrapped in a
         * proxy that sends every call across Binder.
         */
        public static BankService asInterface(IBinder ibinder) {
            BankService result = null;

            if (ibinder != null) {
                IInterface iinterface = ibinder.queryLocalInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                if (null != iinterface && (iinterface instanceof BankService)) {
                    result = (BankService) iinterface;
                } else {
                    result = new BankServiceProxy(ibinder);
                }
            }
            return result;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            boolean result = true;

            // Unknown codes fall to Binder's own handling, and the result it returns is passed on.
            // The default label is placed first, but Java switch matching does not depend on label
            // order.
            switch (code) {
                default:
                    result = super.onTransact(code, data, reply, flags);
                    break;
                // This answers a descriptor query with the interface name, so a client can check
                // which interface the remote binder serves.
                case INTERFACE_TRANSACTION:
                    reply.writeString("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    break;
                case 1:
                    // enforceInterface throws a SecurityException when the caller's token differs
                    // from the descriptor. A mismatched call is therefore rejected before any
                    // argument is read.
                    data.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    byte[] bytes = encrypt(data.createByteArray());
                    // The no-exception header is written before the result. The proxy's
                    // readException consumes it first and only then reads the payload.
                    reply.writeNoException();
                    reply.writeByteArray(bytes);
                    break;
                case 2:
                    data.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    // bytes and text are declared in earlier cases and reused here. All cases
                    // share one scope inside the switch.
                    bytes = decrypt(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(bytes);
                    break;
                case 3:
                    data.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    String text = fetchToken(data.readString());
                    reply.writeNoException();
                    reply.writeString(text);
                    break;
                case 4:
                    data.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    boolean isReady = isReady();
                    reply.writeNoException();
                    // Booleans travel as int 1 or 0. The proxy treats any non-zero value as true.
                    reply.writeInt(isReady ? 1 : 0);
                    break;
                case 5:
                    data.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    boolean isRouteInfoReady = isInitialized();
                    reply.writeNoException();
                    reply.writeInt(isRouteInfoReady ? 1 : 0);
                    break;
                case 6:
                    data.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    // The two strings are read in the order the proxy writes them: s first, then
                    // s1.
                    Map map = fetchParams(data.readString(), data.readString());
                    reply.writeNoException();
                    // The map is written with writeMap, and the proxy reads it back with
                    // readHashMap.
                    reply.writeMap(map);
                    break;
                case 7:
                    data.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    // The byte array is read before the algorithm string, matching the order in
                    // which signData writes them.
                    bytes = signData(data.createByteArray(), data.readString());
                    reply.writeNoException();
                    reply.writeByteArray(bytes);
                    break;
                case 8:
                    data.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    boolean verified = verify(data.readString());
                    reply.writeNoException();
                    reply.writeInt(verified ? 1 : 0);
                    break;
                case 9:
                    data.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    text = getVersion();
                    reply.writeNoException();
                    reply.writeString(text);
                    break;
                case 10:
                    data.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    text = getDeviceId();
                    reply.writeNoException();
                    reply.writeString(text);
                    break;

            }
            // Every handled code returns true. Only the default branch can return something else,
            // taken from Binder.
            return result;
        }

        /**
         * This is the client-side implementation. It holds the remote binder and turns each call
         * into one synchronous transaction.
         */
        static final class BankServiceProxy implements BankService {

            private IBinder remote;

            public String fetchToken(String s)
                    throws RemoteException {
                // Every proxy method takes two pooled parcels and recycles both in finally, even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    _data.writeString(s);
                    // Flag 0 makes this a two-way call, so the thread blocks until the service
                    // replies.
                    remote.transact(3, _data, _reply, 0);
                    // readException rethrows any exception the service wrote into the reply. Only
                    // after that is the result read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public Map fetchParams(String s, String s1)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Map _result;
                try {
                    _data.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    _data.writeString(s);
                    _data.writeString(s1);
                    remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    // readHashMap uses the proxy's class loader to rebuild any values that need
                    // class lookup.
                    _result = _reply.readHashMap(getClass().getClassLoader());
                } finally {

                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public boolean isReady()
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Boolean isReady = false;
                try {
                    _data.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int reads as true, matching the 1 or 0 that onTransact writes.
                    isReady = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return isReady;
            }

            public byte[] encrypt(byte[] data)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] result;
                try {
                    _data.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    _data.writeByteArray(data);
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    // createByteArray returns null when the service wrote a null array, so callers
                    // can receive null.
                    result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            public byte[] signData(byte[] data, String signAlg)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] result;
                try {
                    _data.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    _data.writeByteArray(data);
                    _data.writeString(signAlg);
                    remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            /**
             * The remote binder is returned, so asInterface on it again builds a new proxy rather
             * than finding a local object.
             */
            public IBinder asBinder() {
                return remote;
            }

            public boolean isInitialized()
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Boolean isReady = false;
                try {
                    _data.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    // isInitialized uses code 5, which the stub dispatches to isInitialized on the
                    // service.
                    isReady = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return isReady;
            }

            public boolean verify(String s)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Boolean flag = false;
                try {
                    _data.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    _data.writeString(s);
                    remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                    // verify sends a single string under code 8 and reads back an int flag.
                    flag = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return flag;
            }

            public byte[] decrypt(byte[] data)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] result;
                try {
                    _data.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    _data.writeByteArray(data);
                    // decrypt mirrors encrypt under code 2: one byte array in, one byte array out.
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            public String getVersion()
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    // Only the interface token is sent under code 9. The reply carries a single
                    // string.
                    remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public String getDeviceId()
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    // Code 10 returns the device id as a single string, read the same way as the
                    // version.
                    remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The proxy does not check the binder, and asInterface only constructs it with a
             * non-null one.
             */
            BankServiceProxy(IBinder ibinder) {
                remote = ibinder;
            }
        }
    }

}
