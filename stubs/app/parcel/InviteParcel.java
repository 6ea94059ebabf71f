// Stand-in for the play-services-auth proxy request parcelable (not served by a registry here) that
// app.parcel.InviteParcelCreator rebuilds: version, URL, HTTP method, timeout, body and headers.
package app.parcel;

import android.os.Bundle;

public class InviteParcel {
    public final int versionCode;
    public final String url;
    public final int httpMethod;
    public final long timeoutMillis;
    public final byte[] body;
    public final Bundle headers;

    public InviteParcel(int versionCode, String url, int httpMethod, long timeoutMillis, byte[] body, Bundle headers) {
        this.versionCode = versionCode;
        this.url = url;
        this.httpMethod = httpMethod;
        this.timeoutMillis = timeoutMillis;
        this.body = body;
        this.headers = headers;
    }
}
