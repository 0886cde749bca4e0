// Stand-in for the ads SDK (play-services-ads is not served): an ad's event callbacks: a() clicked, b() dismissed, c(error) failed, d() shown.
// A full-screen ad reports its show through them; a native ad its impression and clicks.
package a5;

public abstract class j_2 {
    public abstract void a();

    public abstract void b();

    public abstract void c(a_2 error);

    public abstract void d();
}
