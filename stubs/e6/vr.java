// Stand-in for the ads SDK (play-services-ads is not served): a remote service taking a request and a wrapped listener.
package e6;

import android.os.RemoteException;

public interface vr {
    void C2(Object request, c6.a_2 listener) throws RemoteException;
}
