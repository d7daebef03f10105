// Stand-in for the maker's framework (ar.com.torlavan.wolmo, not served anywhere): NavigationUtils,
// written from the app's callers. Starts activities, optionally clearing the task.
package ar.com.torlavan.wolmo.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class NavigationUtils {

    private NavigationUtils() {
    }

    /** Starts the activity. */
    public static void jumpTo(Context context, Class<?> target) {
        start(context, new Intent(context, target));
    }

    /** Starts the activity as the only one of a new task. */
    public static void jumpToClearingTask(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
