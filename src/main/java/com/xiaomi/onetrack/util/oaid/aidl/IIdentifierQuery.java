/*
 * Declares a Binder interface with no methods of its own. Its Proxy makes one call: it sends three
 * strings under transaction code 1 and reads a string back. asInterface returns a local
 * implementation when the binder has one and otherwise wraps the binder in the Proxy.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IIdentifierQuery extends IInterface {

    public abstract class Stub extends Binder implements IIdentifierQuery {
        public static IIdentifierQuery asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 165));
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IIdentifierQuery)) ? new Proxy(iBinder) : (IIdentifierQuery) queryLocalInterface;
        }

        public static class Proxy implements IIdentifierQuery {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public String query(String str, String str2, String str3) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The three strings are written in argument order after the token, so the
                    // receiving side must read them in that same order.
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 203));
                    data.writeString(str);
                    data.writeString(str2);
                    data.writeString(str3);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                // Reached only after the catch has run, so any transact or service error yields
                // null.
                return null;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
