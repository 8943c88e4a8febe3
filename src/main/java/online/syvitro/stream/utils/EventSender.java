/*
 * Declares an empty class whose annotation only silences a constant-condition inspection.
 */
package online.syvitro.stream.utils;

@SuppressWarnings("ConstantConditions")
public class EventSender {

}
