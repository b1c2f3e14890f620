/*
 * Defines a Binder interface for reading a device identifier, a per-package identifier and a
 * limited flag. A Stub serves those calls and a Proxy makes them. Both sides agree on transaction
 * codes 1 for getId, 3 for isLimited and 4 for getIdForPackage. They also agree on the order: the
 * interface token first, then any argument, then an exception header ahead of the result. The
 * Proxy turns a failure into null for the string calls and false for isLimited, so callers must
 * treat those values as not available.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IDeviceIdService extends IInterface {
    String getId();

    String getIdForPackage(String packageName);

    boolean isLimited();

    public static abstract class Stub extends Binder implements IDeviceIdService {
        /**
         * A null binder yields null. A binder that already holds a local implementation of this
         * interface is returned directly, so calls skip parceling. Any other binder is wrapped in
         * a Proxy that goes through transact.
         */
        public static IDeviceIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 92));
            return (iInterface == null || !(iInterface instanceof IDeviceIdService)) ? new Proxy(binder) : (IDeviceIdService) iInterface;
        }

        // 对远程请求进行事务处理
        // 获取接口名称
        // 根据操作码处理不同请求
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This descriptor is used both to check callers' tokens and as the reply to
            // INTERFACE_TRANSACTION, so it must equal the token the proxies write.
            String descriptor = Base64DecryptUtils.decrypt(new byte[]{}, 253);

            // The nested checks route code 1 to getId at the bottom, 3 to isLimited and 4 to
            // getIdForPackage; any other code except INTERFACE_TRANSACTION goes to
            // Binder.onTransact.
            if (code != 1) {
                if (code != 3) {
                    if (code != 4) {
                        if (code != IBinder.INTERFACE_TRANSACTION) {
                            return super.onTransact(code, data, reply, flags);
                        }
                        reply.writeString(descriptor);
                        return true;
                    }
                    // enforceInterface rejects a request whose token differs from the descriptor
                    // before the argument is read.
                    data.enforceInterface(descriptor);
                    String idForPackage = getIdForPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(idForPackage);
                    return true;
                }
                data.enforceInterface(descriptor);
                boolean isLimited = isLimited();
                reply.writeNoException();
                // The boolean travels as an int, 1 or 0, and the proxy treats any nonzero value as
                // true.
                reply.writeInt(isLimited ? 1 : 0);
                return true;
            }
            data.enforceInterface(descriptor);
            String id = getId();
            reply.writeNoException();
            reply.writeString(id);
            return true;
        }

        public static class Proxy implements IDeviceIdService {
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return null;
            }

            // 从远程服务获取OAID
            // 创建一个Parcel对象data用于向服务端发送数据
            // 创建一个Parcel对象reply用于从服务端接收数据
            // 写入接口名和回应
            // 发送数据到服务端并等待回应
            // 读取服务端返回的字符串
            // 处理异常
            // 返回获取到的OAID
            @Override
            public String getId() {
                // 创建一个Parcel对象用来序列化和反序列化数据
                Parcel data = Parcel.obtain();
                // 创建另一个Parcel对象用来接收返回的数据
                Parcel reply = Parcel.obtain();
                // The finally block recycles both parcels after readString has produced the return
                // value, so they are released on success and on failure alike.
                try {
                    // 写入接口名和回应
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 91));
                    // 发送data中的数据并等待回应
                    this.remote.transact(1, data, reply, 0);
                    // 处理可能发生的异常
                    reply.readException();
                    // 读取返回的字符串
                    return reply.readString();
                } catch (Exception e) {
                    // 打印异常堆栈信息
                    e.printStackTrace();
                    // Any failure ends here as null, including an exception the service reported
                    // through readException.
                    return null;
                } finally {
                    // 回收
                    reply.recycle();
                    data.recycle();
                }
            }

            // 判断是否受限追踪
            // 创建一个Parcel对象data用于向服务端发送数据
            // 创建一个Parcel对象reply用于从服务端接收数据
            // 写入接口名和回应
            // 发送数据到服务端并等待回应
            // 读取服务端返回的整型数据并判断是否受限追踪
            // 处理异常
            // 返回是否受限追踪
            @Override
            public boolean isLimited() {
                // 创建一个Parcel对象用来序列化和反序列化数据
                Parcel data = Parcel.obtain();
                // 创建另一个Parcel对象用来接收返回的数据
                Parcel reply = Parcel.obtain();
                // 初始化返回值为false
                boolean result = false;
                try {
                    // 写入接口名和回应
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 217));
                    // 发送data中的数据并等待回应
                    this.remote.transact(3, data, reply, 0);
                    // 处理可能发生的异常
                    reply.readException();
                    // 读取返回的整型数据并判断是否受限追踪
                    result = reply.readInt() != 0;
                } catch (Throwable th) {
                    // 忽略异常，返回默认值
                } finally {
                    // 回收
                    reply.recycle();
                    data.recycle();
                }
                // Stays false unless a reply arrived and held a nonzero int, because errors are
                // swallowed by the empty catch.
                return result;
            }

            // 从远程服务获取OAID
            // 创建一个Parcel对象data用于向服务端发送数据
            // 创建一个Parcel对象reply用于从服务端接收数据
            // 写入接口名和包名
            // 发送data中的数据并等待回应
            // 读取服务端返回的字符串
            // 处理异常
            // 返回获取到的OAID
            @Override
            public String getIdForPackage(String packageName) {
                // 创建一个Parcel对象用来序列化和反序列化数据
                Parcel data = Parcel.obtain();
                // 创建另一个Parcel对象用来接收返回的数据
                Parcel reply = Parcel.obtain();
                try {
                    // 写入接口名和包名
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 85));
                    // The package name must follow the token, because the stub reads it right
                    // after enforceInterface.
                    data.writeString(packageName);
                    // 发送data中的数据并等待回应
                    this.remote.transact(4, data, reply, 0);
                    // 处理可能发生的异常
                    reply.readException();
                    // 读取返回的字符串
                    return reply.readString();
                } catch (Exception e) {
                    // 打印异常堆栈信息
                    e.printStackTrace();
                    return null;
                } finally {
                    // 回收
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
