package com.elrorio.ftpapplet;

import java.applet.Applet;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Defines methods for returning the correct items from the message resource.
 *
 * <p>
 * Provides the single-most common method of extracting messages from the
 * localized resource.
 */
public class ResourceMessages {
    /**
     * The locale-specific bundle in which to access Resource values.
     */
    private ResourceBundle bundle;

    Applet applet = null;

  /**
   * Constructor without an applet.
   * @param resourceName the relative path & name of the resource without the extension
   * @param language the language to set as the default locale, if not blank
   **/
  public ResourceMessages(String resourceName, String language){
      this(null, resourceName, language);
  }

    /**
     * Constructor.
     *
     * <p>
     * Sets the default locale from the given language when it is not blank,
     * then loads the resource bundle.
     *
     * @param resourceName the relative path + name of the resource, w/o the file extension
     * @param language the language to set as the default locale, if not blank
     */
    public ResourceMessages(Applet applet, String resourceName, String language) {
        this.applet = applet;
        if ((language != null) && (!language.trim().isEmpty())) {
            Locale loc = new Locale(language);
            Locale.setDefault(loc);
        }
        bundle = ResourceBundle.getBundle(resourceName, new ResourceLoaderControl(this));
    }

    /**
     * Gets the value associated with a key from the resource bundle.
     *
     * @param key used to identify the entry to return
     * @return the value associated with the key from the resource bundle
     */
    public String getString(String key) {
        return bundle.getString(key);
    }

    /**
     * Gets the value associated with a key from the resource bundle,
     * returning the default value if no value exists or null is returned.
     *
     * @param key          used to identify the entry to return
     * @param defaultValue default value to return if no value exists
     * @return the value associated with the key from the resource bundle
     */
    public String getStringOrDefault(String key, String defaultValue) {
        String value;
        try {
            value = bundle.getString(key);
        } catch (MissingResourceException e) {
            return defaultValue;
        }

        return value != null ? value : defaultValue;
    }

    // Callers' name for getString.
    public String getMessage(String key) { return getString(key); }
    public String lookup(String key) { return getString(key); }
}
