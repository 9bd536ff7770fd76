package ipc.bankservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface BankService extends IInterface {

    public abstract String fetchToken(String s) throws RemoteException;

    public abstract Map fetchParams(String s, String s1) throws RemoteException;

    public abstract boolean isReady() throws RemoteException;

    public abstract byte[] encrypt(byte abyte0[]) throws RemoteException;

    public abstract byte[] signData(byte abyte0[], String s) throws RemoteException;

    public abstract boolean isInitialized() throws RemoteException;

    public abstract boolean verify(String s) throws RemoteException;

    public abstract byte[] decrypt(byte abyte0[]) throws RemoteException;

    public abstract String getVersion() throws RemoteException;

    public abstract String getDeviceId() throws RemoteException;

    public static abstract class BankServiceStub extends Binder implements BankService {

        public static BankService asInterface(IBinder ibinder) {
            BankService result = null;

            if (ibinder != null) {
                android.os.IInterface iinterface = ibinder.queryLocalInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                if (null != iinterface && (iinterface instanceof BankService)) {
                    result = (BankService) iinterface;
                } else {
                    result = new BankServiceProxy(ibinder);
                }
            }
            return result;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
                throws RemoteException {
            boolean result = true;

            switch (i) {
                default:
                    result = super.onTransact(i, parcel, parcel1, j);
                    break;
                case 1598968902: // '_NTF'
                    parcel1.writeString("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    break;
                case 1:
                    parcel.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    byte abyte0[] = encrypt(parcel.createByteArray());
                    parcel1.writeNoException();
                    parcel1.writeByteArray(abyte0);
                    break;
                case 2:
                    parcel.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    abyte0 = decrypt(parcel.createByteArray());
                    parcel1.writeNoException();
                    parcel1.writeByteArray(abyte0);
                    break;
                case 3:
                    parcel.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    String s1 = fetchToken(parcel.readString());
                    parcel1.writeNoException();
                    parcel1.writeString(s1);
                    break;
                case 4:
                    parcel.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    boolean isReady = isReady();
                    parcel1.writeNoException();
                    parcel1.writeInt(isReady ? 1 : 0);
                    break;
                case 5:
                    parcel.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    boolean isRouteInfoReady = isInitialized();
                    parcel1.writeNoException();
                    parcel1.writeInt(isRouteInfoReady ? 1 : 0);
                    break;
                case 6:
                    parcel.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    Map map = fetchParams(parcel.readString(), parcel.readString());
                    parcel1.writeNoException();
                    parcel1.writeMap(map);
                    break;
                case 7:
                    parcel.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    abyte0 = signData(parcel.createByteArray(), parcel.readString());
                    parcel1.writeNoException();
                    parcel1.writeByteArray(abyte0);
                    break;
                case 8:
                    parcel.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    boolean flag1 = verify(parcel.readString());
                    parcel1.writeNoException();
                    parcel1.writeInt(flag1 ? 1 : 0);
                    break;
                case 9:
                    parcel.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    s1 = getVersion();
                    parcel1.writeNoException();
                    parcel1.writeString(s1);
                    break;
                case 10:
                    parcel.enforceInterface("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    s1 = getDeviceId();
                    parcel1.writeNoException();
                    parcel1.writeString(s1);
                    break;

            }
            return result;
        }

        static final class BankServiceProxy implements BankService {

            private android.os.IBinder remote;

            public String fetchToken(String s)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("cn.gov.pbc.tsm.client.mobile.android.bank.service.IServiceForBank");
                    _data.writeString(s);
                    remote.transact(3, _data, _reply, 0);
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
                    remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            BankServiceProxy(IBinder ibinder) {
                remote = ibinder;
            }
        }
    }

}
