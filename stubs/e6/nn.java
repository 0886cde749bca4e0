// Stand-in for the ads SDK (play-services-ads is not served): the fallback loader, which reports failure to p.p.
package e6;

import android.os.RemoteException;

public class nn extends nl {
    public final Holder p = new Holder();

    public nn(on options) {
    }

    public static class Holder {
        public Listener p;
    }

    public interface Listener {
        void C(int code) throws RemoteException;
    }
}
