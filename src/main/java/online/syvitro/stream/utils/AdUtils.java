/*
 * Declares an empty utility class with no fields or methods yet.
 */
package online.syvitro.stream.utils;

public class AdUtils {

}
