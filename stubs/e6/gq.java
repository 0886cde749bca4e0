// Stand-in for the ads SDK (play-services-ads is not served): native ad options.
package e6;

public class gq {
    public gq(int version, boolean returnUrlsForImageAssets, int imageOrientation,
            boolean requestMultipleImages, int adChoicesPlacement, Object videoOptions,
            boolean customMuteThisAd, int mediaAspectRatio) {
    }
}
