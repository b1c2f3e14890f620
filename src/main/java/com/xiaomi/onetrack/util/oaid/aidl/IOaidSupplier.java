/*
 * Provides a client-side Proxy over a remote Binder service with two calls. getId uses transaction
 * code 1 and returns a string; isTrackingLimited uses code 2 and returns a boolean carried as an
 * int. Each call writes only the interface token, then checks the reply's exception header before
 * reading the result. Any Throwable is absorbed and turned into null or false.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface IOaidSupplier extends IInterface {
    String getId();

    boolean isTrackingLimited();

    public static final class Proxy implements IOaidSupplier {
        private IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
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
            // Stays null unless readString completes, so the catch returns null for every failure.
            String id = null;
            // 创建一个Parcel对象用来序列化和反序列化数据
            Parcel data = Parcel.obtain();
            // 创建另一个Parcel对象用来接收返回的数据
            Parcel reply = Parcel.obtain();
            try {
                // 写入接口名
                data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 171));
                // 发送data中的数据并等待回应
                this.remote.transact(1, data, reply, 0);
                // 处理可能发生的异常
                reply.readException();
                // 读取返回的字符串
                id = reply.readString();
            } catch (Throwable th) {
                // 回收资源
                data.recycle();
                reply.recycle();
                th.printStackTrace();
                return id;
            }
            data.recycle();
            reply.recycle();
            // 返回OAID
            return id;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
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
        public boolean isTrackingLimited() {
            // 创建一个Parcel对象用来序列化和反序列化数据
            Parcel data = Parcel.obtain();
            // 创建另一个Parcel对象用来接收返回的数据
            Parcel reply = Parcel.obtain();
            // 初始化返回值为false
            boolean isTrackingLimited = false;
            // The flag reads true only for a nonzero int. An error anywhere leaves the default
            // false, which callers cannot tell apart from a real "not limited" answer.
            try {
                // 写入接口名
                data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 89));
                // 发送data中的数据并等待回应
                this.remote.transact(2, data, reply, 0);
                // 处理可能发生的异常
                reply.readException();
                // 读取返回的整型数据并判断是否受限追踪
                isTrackingLimited = reply.readInt() != 0;
            } catch (Throwable th) {
                // 回收
                data.recycle();
                reply.recycle();
                return isTrackingLimited;
            }
            // Both branches recycle the two parcels themselves since there is no finally block, so
            // any new exit path needs the same pair of calls.
            data.recycle();
            reply.recycle();
            // 返回是否受限追踪
            return isTrackingLimited;
        }
    }
}
