/*
 * Marker interface with no members, implemented by HttpRequestSender and ThrottledRequestSender.
 */
package app.rpc.client;

public interface RequestTag {
}
