// Stand-in for the ads SDK (play-services-ads is not served): a wrapped object handed across the service boundary.
package c6;

public interface a_2 {
}
