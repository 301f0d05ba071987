package push2;

/** Common supertype of the messages the push channel hands over; it holds no fields of its own. */
public abstract class BaseMessage {
}
