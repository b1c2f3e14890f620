/*
 * Holds one game login record (type, two time values, account name, token, nickname, avatar URL,
 * status, open id and flag) and moves it between a JSONObject, an Android Parcel and a readable
 * string. Data enters through the JSON constructor, the Parcel CREATOR, the setters or the static
 * assign helpers, and leaves through the getters, writeToParcel and toString. Several methods
 * first call PatchProxy.proxy with their own numeric index; when the result reports isSupported,
 * that result is returned and the method's own body is skipped.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONObject;

public class GameLastLoginInfo implements Parcelable {
    /**
     * Passed to every PatchProxy.proxy call made by this class's own methods; the nested CREATOR
     * has a separate field of the same name for its calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int type;
    private long timestamp;
    private String accountName;
    private String token;
    /**
     * Only a Parcel read or assignLastLoginTime sets this; the JSON constructor leaves it at 0.
     */
    private long lastLoginTime;
    private String nickname;
    private String avatarUrl;
    private int status;
    private String openId;
    private int flag;

    public static final Creator<GameLastLoginInfo> CREATOR = new Creator<GameLastLoginInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Reads fields in exactly the order and types that writeToParcel writes them: int, long,
        // two strings, long, two strings, int, string, int. Adding, removing or reordering a field
        // on one side only misaligns every later read.
        public GameLastLoginInfo readFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 999, new Class[]{Parcel.class}, GameLastLoginInfo.class);
            if (proxy.isSupported) {
                return (GameLastLoginInfo)proxy.result;
            } else {
                GameLastLoginInfo info = new GameLastLoginInfo();
                info.type = in.readInt();
                info.timestamp = in.readLong();
                info.accountName = in.readString();
                info.token = in.readString();
                info.lastLoginTime = in.readLong();
                info.nickname = in.readString();
                info.avatarUrl = in.readString();
                info.status = in.readInt();
                info.openId = in.readString();
                info.flag = in.readInt();
                return info;
            }
        }

        // When not redirected, this hands off to readFromParcel, so one unparcel runs two proxy
        // checks, index 1001 and then 999.
        public GameLastLoginInfo createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 1001, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? (GameLastLoginInfo)proxy.result : readFromParcel(in);
        }

        // The new array holds size null slots; the caller fills them.
        public GameLastLoginInfo[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 1000, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (GameLastLoginInfo[])proxy.result : new GameLastLoginInfo[size];
        }
    };

    public GameLastLoginInfo() {
    }

    /**
     * Each key comes from a decrypt call. optInt and optLong yield 0, and optString yields an
     * empty string, when a key is absent, so a sparse object still builds without throwing. A null
     * jobj throws NullPointerException on the first lookup.
     */
    public GameLastLoginInfo(JSONObject jobj) {
        this.type = jobj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 250));
        this.timestamp = jobj.optLong(HexDecryptUtils.decrypt(new byte[]{}, 14));
        this.accountName = jobj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 163));
        this.token = jobj.optString(HexDecryptUtils.decrypt(new byte[]{}, 158));
        this.nickname = jobj.optString(HexDecryptUtils.decrypt(new byte[]{}, 209));
        this.avatarUrl = jobj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 199));
        this.status = jobj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 184));
        this.openId = jobj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 85));
        this.flag = jobj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 112));
    }

    /**
     * Returns 0 because only primitives and strings are written, with no file descriptors or other
     * special objects.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with readFromParcel field for field. The flags argument is not used. Null
     * strings are written as null markers, and readString turns them back into null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 997, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeInt(this.type);
        dest.writeLong(this.timestamp);
        dest.writeString(this.accountName);
        dest.writeString(this.token);
        dest.writeLong(this.lastLoginTime);
        dest.writeString(this.nickname);
        dest.writeString(this.avatarUrl);
        dest.writeInt(this.status);
        dest.writeString(this.openId);
        dest.writeInt(this.flag);
    }

    /**
     * Joins a decrypted label before each field's value, and adds a quote character after the
     * account name, token, nickname, avatar URL, status, open id and flag. The token is included
     * in the result.
     */
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 998, new Class[0], String.class);
        return proxy.isSupported ? (String)proxy.result : Base64DecryptUtils.decrypt(new byte[]{}, 194) + this.type
                + Base64DecryptUtils.decrypt(new byte[]{}, 70) + this.timestamp
                + Base64DecryptUtils.decrypt(new byte[]{}, 43) + this.accountName
                + '\'' + Base64DecryptUtils.decrypt(new byte[]{}, 151) + this.token
                + '\'' + HexDecryptUtils.decrypt(new byte[]{}, 206) + this.lastLoginTime
                + HexDecryptUtils.decrypt( new byte[] {}, 217) + this.nickname
                + '\'' + Base64DecryptUtils.decrypt(new byte[]{}, 235) + this.avatarUrl
                + '\'' + HexDecryptUtils.decrypt(new byte[]{}, 252) + this.status
                + '\'' + Base64DecryptUtils.decrypt(new byte[]{}, 44) + this.openId
                + '\'' + HexDecryptUtils.decrypt(new byte[]{}, 237) + this.flag
                + '\'' + '}';
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getLastLoginTime() {
        return this.lastLoginTime;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOpenId() {
        return this.openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Writes the field directly, with no proxy check, and returns the same value so a caller can
     * assign and use it in one expression. For example, assignType(info, 3) sets type to 3 and
     * evaluates to 3.
     */
    public static int assignType(GameLastLoginInfo info, int value) {
        info.type = value;
        return value;
    }

    /**
     * The only way besides a Parcel to change timestamp on an existing instance, as it has no
     * setter.
     */
    public static long assignTimestamp(GameLastLoginInfo info, long value) {
        info.timestamp = value;
        return value;
    }

    /**
     * Account name, nickname and avatar URL have no setters either, so code outside the JSON and
     * Parcel paths changes them through these helpers.
     */
    public static String assignAccountName(GameLastLoginInfo info, String value) {
        info.accountName = value;
        return value;
    }

    public static String assignToken(GameLastLoginInfo info, String value) {
        info.token = value;
        return value;
    }

    /**
     * Together with the Parcel path, this is the only way lastLoginTime gets a non-zero value.
     */
    public static long assignLastLoginTime(GameLastLoginInfo info, long value) {
        info.lastLoginTime = value;
        return value;
    }

    public static String assignNickname(GameLastLoginInfo info, String value) {
        info.nickname = value;
        return value;
    }

    public static String assignAvatarUrl(GameLastLoginInfo info, String value) {
        info.avatarUrl = value;
        return value;
    }

    public static int assignStatus(GameLastLoginInfo info, int value) {
        info.status = value;
        return value;
    }

    public static String assignOpenId(GameLastLoginInfo info, String value) {
        info.openId = value;
        return value;
    }

    public static int assignFlag(GameLastLoginInfo info, int value) {
        info.flag = value;
        return value;
    }
}
