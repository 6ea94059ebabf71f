/*
 * StringProvider backed by an Android Context. It resolves string resources either by id with
 * format arguments or by a resource name looked up at runtime.
 */
package app.sbc;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ResourceStringProvider implements StringProvider {
    private Context context;

    public ResourceStringProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getString(int resourceId, Object... formatArgs) {
        return context.getString(resourceId, formatArgs);
    }

    @Override
    public String getStringByName(String name) {
        // getIdentifier returns 0 when the app package has no string resource with this name.
        int resourceId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (resourceId == 0) {
            // Throws instead of returning a placeholder, and the message quotes the requested
            // name.
            throw new RuntimeException("Brak string dla nation: [" + name + "]");
        }
        return context.getString(resourceId);
    }

}
