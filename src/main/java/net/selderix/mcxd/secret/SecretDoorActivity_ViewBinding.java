/*
 * Connects SecretDoorActivity's three public view fields to its layout and releases them again.
 * The constructor looks each id up in the source view and assigns the matching field, and unbind
 * sets the fields back to null.
 */
package net.selderix.mcxd.secret;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public final class SecretDoorActivity_ViewBinding implements Unbinder {

    private SecretDoorActivity target;

    @UiThread
    public SecretDoorActivity_ViewBinding(SecretDoorActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name appears in that error.
        target.tokenEditText = Utils.findRequiredViewAsType(source, R.id.tokenEditText, "field 'tokenEditText'", EditText.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", Button.class);
        target.changeEnvButton = Utils.findRequiredViewAsType(source, R.id.changeEnvButton, "field 'changeEnvButton'", Button.class);
    }

    @Override
    public void unbind() {
        SecretDoorActivity target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tokenEditText = null;
        target.loginButton = null;
        target.changeEnvButton = null;
    }
}
