// Stand-in for the Zendesk Messaging SDK (a chat service, not served): an engine of the screen.
package zendesk.messaging;

public interface Engine {
}
