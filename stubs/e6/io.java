// Stand-in for the ads SDK (play-services-ads is not served): a flag with its default value.
package e6;

public class io<T> {
    public final T a;

    public io(T a) {
        this.a = a;
    }

    public T n() {
        return a;
    }
}
