package com.ixnolin.faceet.eid.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Sets the language of a context's resources.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    /**
     * language is a Configuration.Locale name, "FA" or "EN".
     */
    public static void applyLocale(Context context, String language) {
        Locale locale = new Locale(language.toLowerCase(Locale.ROOT));
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
