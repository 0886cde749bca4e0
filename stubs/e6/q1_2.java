// Stand-in for the ads SDK (play-services-ads is not served): a task target with nothing to run.
package e6;

public class q1_2 {
}
