// Stand-in for the ORM's identity scope type under its obfuscated name (a greenDAO 1.x-shaped
// ORM). The session hands it to each DAO config; no entity cache is kept, so both kinds behave
// alike.
package a.a.a.b;

public enum d {
    Session,
    None
}
