// Stand-in for the ads SDK (play-services-ads is not served): a listener.
package e6;

public interface qf0 {
    void zza();
}
