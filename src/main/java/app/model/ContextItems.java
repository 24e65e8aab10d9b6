/*
 * Holds a Context and a raw, untyped List together in two final fields set by the constructor.
 */
package app.model;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public final class ContextItems {

    public final Context context;

    public final List items;

    public ContextItems(@NonNull Context context, @NonNull List list) {
        this.context = context;
        this.items = list;
    }
}
