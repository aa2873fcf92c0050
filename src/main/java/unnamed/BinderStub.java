/*
 * Abstract Binder base for RemoteInterface whose static TRANSACTION_CODE is 0.
 */
package unnamed;

import android.os.Binder;

public abstract class BinderStub extends Binder implements RemoteInterface {
    public static final int TRANSACTION_CODE;

    static {
        TRANSACTION_CODE = 0;
    }
}
