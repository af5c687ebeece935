// Stand-in under the obfuscated name the app implements: an image load's listener, called by
// com.a.a.b.f_2 when the load starts (a), fails (b), completes (c) or is cancelled (d).
package com.a.a.b.f;

public interface a_2 {

    void a();

    void b();

    void c();

    void d();
}
