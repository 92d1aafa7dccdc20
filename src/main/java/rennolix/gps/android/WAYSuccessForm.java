package rennolix.gps.android;

import rennolix.gps.android.forms.Success;

/**
 * Shown once the device is registered.
 */
public class WAYSuccessForm extends Success {
}
