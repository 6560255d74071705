/*
 * Pairs an int code with a payload that may be null; the payload has no getter and is read through
 * the field.
 */
package app.module.shared.core.util.event;

/**
 * A message on the EventBus: a code that tells its meaning and an optional object.
 */
public class EventMessage {
    public int code;
    public Object object;

    public EventMessage(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }
}
