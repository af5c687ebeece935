// Stand-in for the ORM's identity scope under an obfuscated name: no entities are cached, so
// clearing it has nothing to drop.
package a.a.a.b;

public final class c {

    /** Clears the scope. */
    public void a() {
    }
}
