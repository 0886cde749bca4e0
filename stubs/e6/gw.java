// Stand-in for the ads SDK (play-services-ads is not served): the mediation adapter creator handed to loaders.
package e6;

public class gw {
}
