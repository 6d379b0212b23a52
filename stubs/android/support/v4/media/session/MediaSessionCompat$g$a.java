// Stand-in for the support library's remote-volume callback of the pre-21 MediaSessionCompat implementation (class
// MediaSessionCompat$g$a as the caller names it); val$a is the session implementation it reports to.
package android.support.v4.media.session;

public class MediaSessionCompat$g$a {
    public MediaSessionCompat.g val$a;
}
