package com.mivorio.dev680484.app745432;

import android.content.Context;

/** The photo index kept in the app's preferences. */
final class IndexStore {

    private IndexStore() {
    }

    /** The last index kept, or -1 when none is. */
    static int getLastIndex(Context context) {
        // -1 is what getInt returns when "lastIndex" has never been stored.
        return context.getSharedPreferences("IndexStore", Context.MODE_PRIVATE).getInt("lastIndex", -1);
    }
}
