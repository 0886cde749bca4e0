// Stand-in for the ads SDK (play-services-ads is not served): the wrapper of one object.
package c6;

public class b_2<T> implements a_2 {
    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}
