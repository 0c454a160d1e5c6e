/*
 * Builds Context and Resources variants whose configuration carries a chosen font scale; each
 * copies the current Configuration first, so the original object is never changed.
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public class FontScaleUtils {
    // 包装Context
    public static Context withFontScale(Context context, float fontScale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = fontScale;
        return context.createConfigurationContext(configuration);
    }

    // 包装Resources
    public static Resources resourcesWithFontScale(Context base, Resources res, float fontScale) {
        Configuration config = new Configuration(res.getConfiguration());
        // This is an exact float comparison: a matching scale returns the given Resources
        // unchanged and creates no new context.
        if (config.fontScale != fontScale) { // 仅当必要时创建
            config.fontScale = fontScale;
            Context newContext = base.createConfigurationContext(config);
            return newContext.getResources();
        }
        return res;
    }

    public static void recreateActivity(Activity activity) {
        activity.recreate();
    }
}
