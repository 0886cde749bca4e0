// Stand-in for the ads SDK (play-services-ads is not served): an ad error; b is its message.
package a5;

public class a_2 {
    public String b;
}
