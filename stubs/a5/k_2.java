// Stand-in for the ads SDK (play-services-ads is not served): a load error; b is its message.
package a5;

public class k_2 extends a_2 {
}
