// Stand-in for the ads SDK (play-services-ads is not served): an adapter state handed to its handler D.
package e6;

public class ec {
    public boolean U;
    public Handler D;

    public interface Handler {
        void a(ec state);
    }
}
