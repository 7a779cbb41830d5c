// Stand-in for com.jcminarro.philology.PhilologyRepository (Philology, not served by any registry): the
// strings of one locale, by resource entry name.
package com.jcminarro.philology;

public interface PhilologyRepository {
    /** The text for the string resource named key, or null to keep the app's own. */
    CharSequence getText(String key);
}
