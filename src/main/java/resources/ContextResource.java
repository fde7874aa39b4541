/*
 * ContextHolder backed by Android resources: the constructor takes the Resources from the given
 * Context once, and getString resolves each id there, throwing Resources.NotFoundException for an
 * unknown id.
 */
package resources;

import android.content.Context;
import android.content.res.Resources;

import com.obvator.core.di.platform.AppContext;

public final class ContextResource implements ContextHolder {
    public final Resources resources;

    public ContextResource(@AppContext Context context) {
        this.resources = context.getResources();
    }

    @Override
    public final String getString(int id) {
        return this.resources.getString(id);
    }
}
