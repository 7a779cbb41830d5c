// Stand-in for com.jcminarro.philology.Philology (Philology, not served by any registry). wrap(context) gives
// a context whose resources answer each string resource with the text that the repository for the current
// locale holds under the resource's entry name, and fall back to the app's own string otherwise.
package com.jcminarro.philology;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.util.Locale;

public final class Philology {
    public static final Philology INSTANCE = new Philology();

    private PhilologyRepositoryFactory repositoryFactory;
    private ViewTransformerFactory viewTransformerFactory;

    private Philology() {
    }

    public void init(PhilologyRepositoryFactory repositoryFactory, ViewTransformerFactory viewTransformerFactory) {
        this.repositoryFactory = repositoryFactory;
        this.viewTransformerFactory = viewTransformerFactory;
    }

    public Context wrap(Context base) {
        return new PhilologyContextWrapper(base);
    }

    ViewTransformer getViewTransformer(android.view.View view) {
        return viewTransformerFactory != null ? viewTransformerFactory.getViewTransformer(view) : null;
    }

    private CharSequence repositoryText(Resources resources, int id) {
        if (repositoryFactory == null) {
            return null;
        }
        Locale locale = resources.getConfiguration().locale;
        PhilologyRepository repository = repositoryFactory.getPhilologyRepository(locale);
        return repository != null ? repository.getText(resources.getResourceEntryName(id)) : null;
    }

    private final class PhilologyContextWrapper extends ContextWrapper {
        private Resources resources;

        PhilologyContextWrapper(Context base) {
            super(base);
        }

        @Override
        public Resources getResources() {
            if (resources == null) {
                resources = new PhilologyResources(getBaseContext().getResources());
            }
            return resources;
        }
    }

    private final class PhilologyResources extends Resources {
        private final Resources base;

        // Takes the base's class loader and implementation (the older constructor would load drawable classes
        // through the system class loader).
        PhilologyResources(Resources base) {
            super(base.getClassLoader());
            setImpl(base.getImpl());
            this.base = base;
        }

        @Override
        public CharSequence getText(int id) throws NotFoundException {
            CharSequence text = repositoryText(base, id);
            return text != null ? text : base.getText(id);
        }

        @Override
        public String getString(int id) throws NotFoundException {
            return getText(id).toString();
        }

        @Override
        public String getString(int id, Object... formatArgs) throws NotFoundException {
            return String.format(base.getConfiguration().locale, getString(id), formatArgs);
        }
    }
}
