// Stand-in for the ads SDK (play-services-ads is not served): a preload's tracking entry.
package e6;

public class z40 {
}
