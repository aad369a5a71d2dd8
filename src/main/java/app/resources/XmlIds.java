/*
 * Holds three int identifiers for XML entries, read as static fields.
 */
package app.resources;

public abstract class XmlIds {
    public static int default_remote_config=2132148226;
    public static int filepaths=2132148227;
    public static int network_security_config=2132148229;
}
