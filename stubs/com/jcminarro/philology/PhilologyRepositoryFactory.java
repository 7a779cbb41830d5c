// Stand-in for com.jcminarro.philology.PhilologyRepositoryFactory (Philology, not served by any registry).
package com.jcminarro.philology;

import java.util.Locale;

public interface PhilologyRepositoryFactory {
    /** The repository for the locale, or null when there is none. */
    PhilologyRepository getPhilologyRepository(Locale locale);
}
