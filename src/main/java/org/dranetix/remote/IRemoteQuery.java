/*
 * A binder interface with one three-string query, plus the client plumbing to call it across
 * processes. Stub.asInterface returns an in-process implementation registered under the interface
 * descriptor. Otherwise it wraps the binder in Proxy2, which writes the token and the arguments
 * into a Parcel, runs the first transaction and reads back one string.
 */
package org.dranetix.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IRemoteQuery extends IInterface {
  
  public static abstract class Stub extends Binder implements IRemoteQuery {
    // Returns the local implementation if present, otherwise a proxy over the binder.
    public static IRemoteQuery asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      IInterface iInterface = binder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[] {}, 176));
      if (iInterface != null && iInterface instanceof IRemoteQuery)
        return (IRemoteQuery)iInterface; 
      return new Proxy2(binder);
    }
    
    public static class Proxy2 implements IRemoteQuery {
      public IBinder remote;
      
      public Proxy2(IBinder binder) {
        this.remote = binder;
      }
      
      @Override
      public IBinder asBinder() {
        return this.remote;
      }
      
      public String query(String firstArg, String secondArg, String thirdArg) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = HexDecryptUtils.decrypt(new byte[] {}, 77);
        try {
          data.writeInterfaceToken(descriptor);
          // The argument order here must match the order in which the receiving side reads the
          // strings.
          data.writeString(firstArg);
          data.writeString(secondArg);
          data.writeString(thirdArg);
          this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
          // Rethrows any exception the remote side recorded in the reply, before the result string
          // is read.
          reply.readException();
          return reply.readString();
        } finally {
          // Both parcels are recycled even when transact or readException throws.
          reply.recycle();
          data.recycle();
        } 
      }
    }
  }
}
