package miroto;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

/**
 * Binder interface of a wrapped object, identified by the
 * "com.google.android.gms.dynamic.IObjectWrapper" descriptor.
 */
public interface ObjectWrapper extends IInterface {
    public abstract static class Stub extends ipc.BinderStub implements ObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        @RecentlyNonNull
        public static ObjectWrapper asInterface(@RecentlyNonNull IBinder iBinder) {
            // A null binder maps straight to null.
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
                // A binder in the same process hands back its own ObjectWrapper, so calls skip
                // marshalling; any other binder is wrapped in an ObjectWrapperProxy.
                return (iInterface instanceof ObjectWrapper) ? (ObjectWrapper)iInterface : new ObjectWrapperProxy(iBinder);
            }
        }
    }
}
